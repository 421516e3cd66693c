/*
 * Connects the complaint screen's title bar and text box to the activity's fields by resource id.
 * It wires the back and submit title views to goback and dosubmit, and clears the fields on
 * unbind.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;

public class ComplaintActivity$$ViewBinder<T extends ComplaintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view fills tvBack and
    // also triggers goback.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'goback'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The debouncing listener stops rapid repeat taps from calling the handler twice. goback and
    // dosubmit are package-private, which works because this binder is in the same package.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goback();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction' and method 'dosubmit'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    // Each tap on the title's function view submits through dosubmit.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.dosubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_title_more, "field 'ivTitleMore'");
    target.ivTitleMore = finder.castView(view, R.id.iv_title_more, "field 'ivTitleMore'");
    view = finder.findRequiredView(source, R.id.include_top_layout, "field 'includeTopLayout'");
    target.includeTopLayout = finder.castView(view, R.id.include_top_layout, "field 'includeTopLayout'");
    view = finder.findRequiredView(source, R.id.et_complaint, "field 'etComplaint'");
    target.etComplaint = finder.castView(view, R.id.et_complaint, "field 'etComplaint'");
  }

  /**
   * Clears all six view fields. The click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.includeTopLayout = null;
    target.etComplaint = null;
  }
}
