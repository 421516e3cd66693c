/*
 * Looks up the thirteen views that MyOrderActivity declares and stores each into its field. These
 * are the title bar views, two radio tabs and their group, two indicator views, a LinearLayout and
 * the fragment container. unbind clears the same thirteen fields. Each lookup carries the field
 * description that ButterKnife reports if the view is missing or has the wrong type.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

/**
 * Accepts MyOrderActivity or a subclass, so fields inherited from it are filled as well.
 */
public class MyOrderActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every pair requires the view to exist in source before casting it to the field's type;
    // otherwise ButterKnife throws and names the field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.iv_title_more, "field 'ivTitleMore'");
    target.ivTitleMore = finder.castView(view, R.id.iv_title_more, "field 'ivTitleMore'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.include_top_layout, "field 'includeTopLayout'");
    target.includeTopLayout = finder.castView(view, R.id.include_top_layout, "field 'includeTopLayout'");
    view = finder.findRequiredView(source, R.id.rb_left, "field 'rbLeft'");
    target.rbLeft = finder.castView(view, R.id.rb_left, "field 'rbLeft'");
    view = finder.findRequiredView(source, R.id.rb_right, "field 'rbRight'");
    target.rbRight = finder.castView(view, R.id.rb_right, "field 'rbRight'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    // The two indicator fields are declared as plain View, so the found view is stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.order_select_buttom_left, "field 'orderSelectButtomLeft'");
    target.orderSelectButtomLeft = view;
    view = finder.findRequiredView(source, R.id.order_select_buttom_right, "field 'orderSelectButtomRight'");
    target.orderSelectButtomRight = view;
    view = finder.findRequiredView(source, R.id.line_below, "field 'lineBelow'");
    target.lineBelow = finder.castView(view, R.id.line_below, "field 'lineBelow'");
    view = finder.findRequiredView(source, R.id.fragement_container, "field 'fragementContainer'");
    target.fragementContainer = finder.castView(view, R.id.fragement_container, "field 'fragementContainer'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.rbLeft = null;
    target.rbRight = null;
    target.rg = null;
    target.orderSelectButtomLeft = null;
    target.orderSelectButtomRight = null;
    target.lineBelow = null;
    target.fragementContainer = null;
  }
}
