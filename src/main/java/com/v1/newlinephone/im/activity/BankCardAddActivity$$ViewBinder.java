/*
 * Fills the four view fields of a BankCardAddActivity by id, and unbind sets them back to null. No
 * click handlers are wired here; the activity attaches its own in setListener.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class BankCardAddActivity$$ViewBinder<T extends BankCardAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted field text if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'mTvTitleName'");
    target.mTvTitleName = finder.castView(view, R.id.tv_title_name, "field 'mTvTitleName'");
    view = finder.findRequiredView(source, R.id.et_card_num, "field 'mEtCardNum'");
    target.mEtCardNum = finder.castView(view, R.id.et_card_num, "field 'mEtCardNum'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
  }

  @Override public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitleName = null;
    target.mEtCardNum = null;
    target.mBtnNextStep = null;
  }
}
