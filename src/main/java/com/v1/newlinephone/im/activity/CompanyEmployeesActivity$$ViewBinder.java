/*
 * Connects the company member screen's views to the activity's fields by resource id, and clears
 * those fields again when the screen is unbound.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;

/**
 * Fills the seven view fields of a CompanyEmployeesActivity. It attaches no click listeners,
 * because that activity sets its own listeners in setListener.
 */
public class CompanyEmployeesActivity$$ViewBinder<T extends CompanyEmployeesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, and castView fails on a view of the wrong type. The quoted field text
   * is used in the error message, so a layout without one of these ids stops binding at that
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.include_top_layout, "field 'includeTopLayout'");
    target.includeTopLayout = finder.castView(view, R.id.include_top_layout, "field 'includeTopLayout'");
    view = finder.findRequiredView(source, R.id.company_employees_listview, "field 'companyEmployeesListview'");
    target.companyEmployeesListview = finder.castView(view, R.id.company_employees_listview, "field 'companyEmployeesListview'");
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tv_apply'");
    target.tv_apply = finder.castView(view, R.id.tv_apply, "field 'tv_apply'");
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit'");
    target.tv_exit = finder.castView(view, R.id.tv_exit, "field 'tv_exit'");
  }

  /**
   * Sets every bound field to null so the activity no longer holds references to its views. The
   * order matches bind.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.includeTopLayout = null;
    target.companyEmployeesListview = null;
    target.tv_apply = null;
    target.tv_exit = null;
  }
}
