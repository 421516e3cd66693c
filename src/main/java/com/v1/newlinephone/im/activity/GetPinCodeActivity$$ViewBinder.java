/*
 * Binds the verification-code screen's views into a GetPinCodeActivity. bind looks up each
 * required view by resource id and casts it into the matching field. It also attaches debounced
 * click handlers: the back icon calls goBack and the countdown text calls getPinCodeAgain. unbind
 * nulls the same nine fields. The activity uses these fields directly in its setup and listeners,
 * so bind has to run before any of them is read.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;

public class GetPinCodeActivity$$ViewBinder<T extends GetPinCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks iv_back, so every
    // id below must exist in the inflated layout. castView then casts the view to the field's
    // declared type, here ImageView.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'goBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.EditText01, "field 'editText1'");
    target.editText1 = finder.castView(view, R.id.EditText01, "field 'editText1'");
    view = finder.findRequiredView(source, R.id.EditText02, "field 'editText2'");
    target.editText2 = finder.castView(view, R.id.EditText02, "field 'editText2'");
    view = finder.findRequiredView(source, R.id.EditText03, "field 'editText3'");
    target.editText3 = finder.castView(view, R.id.EditText03, "field 'editText3'");
    view = finder.findRequiredView(source, R.id.EditText04, "field 'editText4'");
    target.editText4 = finder.castView(view, R.id.EditText04, "field 'editText4'");
    // The countdown text is both a bound field and a click target. While the activity's timer
    // runs, its setClickable(false) blocks these clicks.
    view = finder.findRequiredView(source, R.id.time_count_number, "field 'timeCountVer' and method 'getPinCodeAgain'");
    target.timeCountVer = finder.castView(view, R.id.time_count_number, "field 'timeCountVer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getPinCodeAgain();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pincode_lable, "field 'tvPincodeLable'");
    target.tvPincodeLable = finder.castView(view, R.id.tv_pincode_lable, "field 'tvPincodeLable'");
    view = finder.findRequiredView(source, R.id.tv_pin_input_label, "field 'tvPinInputLabel'");
    target.tvPinInputLabel = finder.castView(view, R.id.tv_pin_input_label, "field 'tvPinInputLabel'");
  }

  /**
   * Nulls exactly the nine fields set in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvPhoneNumber = null;
    target.editText1 = null;
    target.editText2 = null;
    target.editText3 = null;
    target.editText4 = null;
    target.timeCountVer = null;
    target.tvPincodeLable = null;
    target.tvPinInputLabel = null;
  }
}
