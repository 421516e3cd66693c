/*
 * Looks up each of the eight views that the login screen's bound fields point at, by resource id
 * in the given source, casts it to the field's declared type and stores it on the target; unbind
 * sets the same eight fields back to null. The activity code uses these fields as non-null once
 * binding has run.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.MyOtherAutoCompleteTextView;

/**
 * Bounded by LoginActivity, so this binder accepts that activity or any subclass of it as the
 * target.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from the source, so
    // a layout missing any of these views stops binding at that view.
    view = finder.findRequiredView(source, R.id.button_login_getnum, "field 'buttonLoginGetnum'");
    target.buttonLoginGetnum = finder.castView(view, R.id.button_login_getnum, "field 'buttonLoginGetnum'");
    view = finder.findRequiredView(source, R.id.button_login_register, "field 'buttonLoginRegister'");
    target.buttonLoginRegister = finder.castView(view, R.id.button_login_register, "field 'buttonLoginRegister'");
    view = finder.findRequiredView(source, R.id.forget_password_text, "field 'forgetPasswordText'");
    target.forgetPasswordText = finder.castView(view, R.id.forget_password_text, "field 'forgetPasswordText'");
    view = finder.findRequiredView(source, R.id.login_et_username, "field 'loginEtUsername'");
    target.loginEtUsername = finder.castView(view, R.id.login_et_username, "field 'loginEtUsername'");
    view = finder.findRequiredView(source, R.id.login_et_password, "field 'loginEtPassword'");
    target.loginEtPassword = finder.castView(view, R.id.login_et_password, "field 'loginEtPassword'");
    view = finder.findRequiredView(source, R.id.password_if_show, "field 'isChecked'");
    target.isChecked = finder.castView(view, R.id.password_if_show, "field 'isChecked'");
    view = finder.findRequiredView(source, R.id.tv_loginlable, "field 'tvLoginlable'");
    target.tvLoginlable = finder.castView(view, R.id.tv_loginlable, "field 'tvLoginlable'");
    view = finder.findRequiredView(source, R.id.tv_loginpwd, "field 'tvLoginpwd'");
    target.tvLoginpwd = finder.castView(view, R.id.tv_loginpwd, "field 'tvLoginpwd'");
  }

  /**
   * Drops each reference bind set, covering the same eight fields, so the target no longer holds
   * the views.
   */
  @Override public void unbind(T target) {
    target.buttonLoginGetnum = null;
    target.buttonLoginRegister = null;
    target.forgetPasswordText = null;
    target.loginEtUsername = null;
    target.loginEtPassword = null;
    target.isChecked = null;
    target.tvLoginlable = null;
    target.tvLoginpwd = null;
  }
}
