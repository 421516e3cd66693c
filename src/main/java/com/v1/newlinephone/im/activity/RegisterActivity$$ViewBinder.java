/*
 * Binds the registration screen's views to RegisterActivity's fields by resource id and routes
 * four clicks to its methods. bind looks up each view through finder, casts it to the field's type
 * and, where a handler is declared, attaches a debounced click listener that calls the matching
 * activity method. unbind clears the fields that bind set. Both back(), getVerrificationCode() and
 * doRegister() also need their views stored here, while the terms text only gets a listener.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class RegisterActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required, so a layout without one of these views makes bind fail rather than leave
   * a field null. The local view is reused: a listener must be attached before the next lookup
   * replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // back calls finish() once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.include_top_layout, "field 'includeTopLayout'");
    target.includeTopLayout = finder.castView(view, R.id.include_top_layout, "field 'includeTopLayout'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivTopLine'");
    target.ivTopLine = finder.castView(view, R.id.iv_line, "field 'ivTopLine'");
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'etRegisterPhone'");
    target.etRegisterPhone = finder.castView(view, R.id.et_register_phone, "field 'etRegisterPhone'");
    view = finder.findRequiredView(source, R.id.et_register_verification_code, "field 'etRegisterVerificationCode'");
    target.etRegisterVerificationCode = finder.castView(view, R.id.et_register_verification_code, "field 'etRegisterVerificationCode'");
    // Clicking the code label calls getVerrificationCode, which validates the phone and starts the
    // countdown that makes this same view unclickable.
    view = finder.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'getVerrificationCode'");
    target.tvVerificationCode = finder.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.getVerrificationCode();
        }
      });
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'etRegisterPassword'");
    target.etRegisterPassword = finder.castView(view, R.id.et_register_password, "field 'etRegisterPassword'");
    // The register button is enabled and disabled by the activity's text watcher, so this listener
    // only fires once all three inputs are non-empty.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'doRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.doRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.password_if_show, "field 'ifChecked'");
    target.ifChecked = finder.castView(view, R.id.password_if_show, "field 'ifChecked'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    // Only a click handler is bound here, with no field, so unbind has nothing to clear for this
    // view.
    view = finder.findRequiredView(source, R.id.terms_and_privacy_tv, "method 'jumpToUserTerms'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.jumpToUserTerms();
        }
      });
  }

  /**
   * Nulls the twelve fields assigned in bind so the activity stops holding the views. Listeners
   * set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.includeTopLayout = null;
    target.ivTopLine = null;
    target.etRegisterPhone = null;
    target.etRegisterVerificationCode = null;
    target.tvVerificationCode = null;
    target.etRegisterPassword = null;
    target.btnRegister = null;
    target.ifChecked = null;
    target.sv = null;
  }
}
