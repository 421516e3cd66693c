/*
 * Connects the views of an AgeSetActivity to its fields and click methods, and clears those fields
 * again. bind looks up each view by id with the Finder, casts it into the matching field, and
 * attaches a debouncing listener for each view that forwards taps to a target method. unbind sets
 * the six view fields back to null but leaves the listeners on the views.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.PickerUI.PickerUI;

public class AgeSetActivity$$ViewBinder<T extends AgeSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given field or method text when the
    // source has no view with this id, so every id used here must exist in the layout.
    view = finder.findRequiredView(source, R.id.gender_info_iv, "field 'genderInfoIv'");
    target.genderInfoIv = finder.castView(view, R.id.gender_info_iv, "field 'genderInfoIv'");
    // age_tv_set both fills a field and forwards taps to getAgeSet, so the same view is cast and
    // then given a listener.
    view = finder.findRequiredView(source, R.id.age_tv_set, "field 'ageTvSet' and method 'getAgeSet'");
    target.ageTvSet = finder.castView(view, R.id.age_tv_set, "field 'ageTvSet'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick call, so getAgeSet
    // is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.getAgeSet();
      }
    });
    view = finder.findRequiredView(source, R.id.picker_ui_view, "field 'mPickerUI'");
    target.mPickerUI = finder.castView(view, R.id.picker_ui_view, "field 'mPickerUI'");
    view = finder.findRequiredView(source, R.id.age_set_rl, "field 'ageSetRl'");
    target.ageSetRl = finder.castView(view, R.id.age_set_rl, "field 'ageSetRl'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction' and method 'confirm'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivTopLine'");
    target.ivTopLine = finder.castView(view, R.id.iv_line, "field 'ivTopLine'");
    // tv_back, tv_finish and tv_cancel get only a click listener and no field, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finish, "method 'setAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setAge();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancleAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cancleAge();
      }
    });
  }

  /**
   * Only fields are cleared here; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.genderInfoIv = null;
    target.ageTvSet = null;
    target.mPickerUI = null;
    target.ageSetRl = null;
    target.tvFunction = null;
    target.ivTopLine = null;
  }
}
