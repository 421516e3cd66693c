/*
 * Binds the password-setting screen's five views into the activity's fields and wires the back
 * image's click to goBack. bind looks up each required view in source through the finder, casts it
 * to the field's type and assigns it. If a view is missing or has the wrong type, the finder
 * reports it using the description string. unbind clears the same five fields.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.MyOtherAutoCompleteTextView;

public class PasswordSetActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.PasswordSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the goBack method, so a failure for iv_back names
    // both things that depend on it.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'goBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Clicks go through ButterKnife's debouncing listener, which filters rapid repeated taps
    // before goBack is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_loginlable, "field 'tvLoginlable'");
    target.tvLoginlable = (TextView) finder.castView(view, R.id.tv_loginlable, "field 'tvLoginlable'");
    view = (View) finder.findRequiredView(source, R.id.et_input_password, "field 'etInputPassword'");
    target.etInputPassword = (MyOtherAutoCompleteTextView) finder.castView(view, R.id.et_input_password, "field 'etInputPassword'");
    view = (View) finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep'");
    target.btnNextStep = (Button) finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    view = (View) finder.findRequiredView(source, R.id.password_if_show, "field 'ifChecked'");
    target.ifChecked = (CheckBox) finder.castView(view, R.id.password_if_show, "field 'ifChecked'");
  }

  @Override
  public void unbind(T target) {
    // The list of fields here must match the fields that bind assigns. A field assigned there but
    // not cleared here would keep its view reachable after unbind.
    target.ivBack = null;
    target.tvLoginlable = null;
    target.etInputPassword = null;
    target.btnNextStep = null;
    target.ifChecked = null;
  }
}
