/*
 * Binds the register screen's views into RegisterNewActivity's fields by resource id and wires two
 * click handlers. Each findRequiredView call throws if its id is missing from the layout, and the
 * description string is what that error message names. The back icon and the next-step button get
 * debouncing listeners that drop rapid repeat clicks before calling goBack or goToNext. unbind
 * clears all five fields so the activity stops referencing the views, but the listeners stay
 * attached to the views themselves.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;

public class RegisterNewActivity$$ViewBinder<T extends RegisterNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'goBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_loginlable, "field 'tvLoginlable'");
    target.tvLoginlable = finder.castView(view, R.id.tv_loginlable, "field 'tvLoginlable'");
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'etInputPhone'");
    target.etInputPhone = finder.castView(view, R.id.et_input_phone, "field 'etInputPhone'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'goToNext'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goToNext();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_label_terms, "field 'tvLabelTerms'");
    target.tvLabelTerms = finder.castView(view, R.id.tv_label_terms, "field 'tvLabelTerms'");
  }

  /**
   * Only fields are reset here; it does not remove the click listeners set in bind.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvLoginlable = null;
    target.etInputPhone = null;
    target.btnNextStep = null;
    target.tvLabelTerms = null;
  }
}
