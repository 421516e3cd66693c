/*
 * Wires the SMS-verification screen's views into its activity. bind looks up six required views by
 * id from the source, stores each one in the matching target field, and adds click forwarding for
 * three of them; unbind clears the same six fields. The target's onClick is the only click
 * handler, so it must tell the three clickable views apart by their id.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;

public class BankCardCheckSMSActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.BankCardCheckSMSActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each result is cast and assigned before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    // ButterKnife's debouncing listener ignores rapid repeat taps before it forwards to
    // target.onClick, so a double tap on back, send or next step is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'mTvTitleName'");
    target.mTvTitleName = finder.castView(view, R.id.tv_title_name, "field 'mTvTitleName'");
    view = finder.findRequiredView(source, R.id.et_yzm_num, "field 'mEtYzmNum'");
    target.mEtYzmNum = finder.castView(view, R.id.et_yzm_num, "field 'mEtYzmNum'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'onClick'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
  }

  /**
   * Nulls exactly the fields that bind set, so the views can be released; the click listeners stay
   * on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mTvBack = null;
    target.mTvTitleName = null;
    target.mEtYzmNum = null;
    target.mBtnSend = null;
    target.mBtnNextStep = null;
    target.mTvPhone = null;
  }
}
