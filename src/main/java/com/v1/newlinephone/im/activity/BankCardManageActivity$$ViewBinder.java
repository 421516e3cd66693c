/*
 * Binds the card-management screen's back text, title text and swipe list into the activity by id;
 * findRequiredView fails fast if any of them is absent. unbind clears the same three fields. No
 * click listeners are added here, so the activity wires up the back button itself.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class BankCardManageActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.BankCardManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'mTvTitleName'");
    target.mTvTitleName = finder.castView(view, R.id.tv_title_name, "field 'mTvTitleName'");
    view = finder.findRequiredView(source, R.id.lv_manage_bank_card, "field 'lv_manage_bank_card'");
    target.lv_manage_bank_card = finder.castView(view, R.id.lv_manage_bank_card, "field 'lv_manage_bank_card'");
  }

  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitleName = null;
    target.lv_manage_bank_card = null;
  }
}
