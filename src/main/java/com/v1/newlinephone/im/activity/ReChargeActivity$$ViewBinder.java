/*
 * Wires each view field of a ReChargeActivity to the view found under its layout id, and clears
 * those fields again. bind looks up every id through the Butter Knife Finder as a required view
 * and casts it to the type the field declares, so a missing id or a wrong view type fails while
 * binding instead of later at first use. unbind sets the same fourteen fields back to null so the
 * activity no longer holds references to its views.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class ReChargeActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.ReChargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the one local view variable; source is whatever the Finder searches
   * in, and the quoted description only feeds the error message when the lookup or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // Although the id starts with et_, the target field is declared as a TextView, and castView
    // casts to the declared field type, not to what the id suggests.
    view = finder.findRequiredView(source, R.id.et_act_recharge_type, "field 'etActRechargeType'");
    target.etActRechargeType = finder.castView(view, R.id.et_act_recharge_type, "field 'etActRechargeType'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.et_act_change_new_pass, "field 'etActChangeNewPass'");
    target.etActChangeNewPass = finder.castView(view, R.id.et_act_change_new_pass, "field 'etActChangeNewPass'");
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep'");
    target.tvNextStep = finder.castView(view, R.id.tv_next_step, "field 'tvNextStep'");
    // The description and the field name keep the underscore form ll_type because they must match
    // the activity's field exactly.
    view = finder.findRequiredView(source, R.id.ll_type, "field 'll_type'");
    target.ll_type = finder.castView(view, R.id.ll_type, "field 'll_type'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_recharge_name, "field 'tvRechargeName'");
    target.tvRechargeName = finder.castView(view, R.id.tv_recharge_name, "field 'tvRechargeName'");
    view = finder.findRequiredView(source, R.id.tv_recharge_des, "field 'tvRechargeDes'");
    target.tvRechargeDes = finder.castView(view, R.id.tv_recharge_des, "field 'tvRechargeDes'");
  }

  /**
   * unbind must null the same set of fields that bind filled; a field added to bind but left out
   * here would keep its view reachable after the activity is gone.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.etActRechargeType = null;
    target.tvMoney = null;
    target.etActChangeNewPass = null;
    target.tvNextStep = null;
    target.ll_type = null;
    target.ivIcon = null;
    target.tvRechargeName = null;
    target.tvRechargeDes = null;
  }
}
