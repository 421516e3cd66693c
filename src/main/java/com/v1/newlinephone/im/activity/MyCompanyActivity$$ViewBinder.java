/*
 * Connects the company screen's six view fields to the views in its layout and releases them
 * again. bind finds each id under source, casts it to the field's type and assigns it to the
 * target. unbind nulls the same fields. The target must not read these fields before bind or after
 * unbind.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class MyCompanyActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.MyCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.include_top_layout, "field 'includeTopLayout'");
    target.includeTopLayout = finder.castView(view, R.id.include_top_layout, "field 'includeTopLayout'");
    view = finder.findRequiredView(source, R.id.my_company_listview, "field 'myCompanyListview'");
    target.myCompanyListview = finder.castView(view, R.id.my_company_listview, "field 'myCompanyListview'");
  }

  @Override
  public void unbind(T target) {
    // After these assignments the target keeps no references to the views.
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.myCompanyListview = null;
  }
}
