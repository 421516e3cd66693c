/*
 * Connects the views of the company verification screen to the activity's fields, then releases
 * them. bind looks up each of the ten views by its resource id in source through the Finder, casts
 * it to the field's type, and stores it on the target. unbind sets the same ten fields to null.
 * bind must run before the fields are read, and after unbind they stay null until bind runs again.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class MyCompanyAuthActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.MyCompanyAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines is the same step: a required lookup, then a cast to the field's declared
    // type. ButterKnife raises an error if the id is not found, and the quoted string names the
    // field in that error.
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
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'mEtCompanyName'");
    target.mEtCompanyName = finder.castView(view, R.id.et_company_name, "field 'mEtCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.iv_work_card, "field 'mIvWorkCard'");
    target.mIvWorkCard = finder.castView(view, R.id.iv_work_card, "field 'mIvWorkCard'");
    view = finder.findRequiredView(source, R.id.tv_submit_auth, "field 'mTvSubmitAuth'");
    target.mTvSubmitAuth = finder.castView(view, R.id.tv_submit_auth, "field 'mTvSubmitAuth'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.mEtCompanyName = null;
    target.mTvAddress = null;
    target.mIvWorkCard = null;
    target.mTvSubmitAuth = null;
  }
}
