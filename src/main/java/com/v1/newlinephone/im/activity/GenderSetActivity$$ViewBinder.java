/*
 * Binds GenderSetActivity's four view fields and two click handlers to its inflated layout. Views
 * are found by id through the Finder and cast to each field's type. The next-step and back buttons
 * get DebouncingOnClickListeners that call jumpToNext and back, which drop rapid repeat taps.
 * unbind nulls the four fields but leaves the click listeners on the views.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;

public class GenderSetActivity$$ViewBinder<T extends GenderSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.men_checked, "field 'menChecked'");
    target.menChecked = finder.castView(view, R.id.men_checked, "field 'menChecked'");
    view = finder.findRequiredView(source, R.id.female_checked, "field 'femaleChecked'");
    target.femaleChecked = finder.castView(view, R.id.female_checked, "field 'femaleChecked'");
    view = finder.findRequiredView(source, R.id.gender_radio_group, "field 'GenderRedioGroup'");
    target.GenderRedioGroup = finder.castView(view, R.id.gender_radio_group, "field 'GenderRedioGroup'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivTopLine'");
    target.ivTopLine = finder.castView(view, R.id.iv_line, "field 'ivTopLine'");
    // The button is not stored in a field. The quoted text names the method, and that is what an
    // error for a missing view would report.
    view = finder.findRequiredView(source, R.id.btn_next_step, "method 'jumpToNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.jumpToNext();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.menChecked = null;
    target.femaleChecked = null;
    target.GenderRedioGroup = null;
    target.ivTopLine = null;
  }
}
