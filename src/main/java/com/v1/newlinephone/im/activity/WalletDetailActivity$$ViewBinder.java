/*
 * Looks up ten views of a WalletDetailActivity by resource id and assigns each to the matching
 * field of the target. It later clears those same fields. bind has to run before the activity
 * touches any of these fields. After unbind, the fields read as null again.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class WalletDetailActivity$$ViewBinder<T extends WalletDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent from source, and its error
    // message includes the quoted field description. A layout that drops one of these ids
    // therefore fails at bind time, not later with a null field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    // castView casts the found view to the field's declared type and reports the field description
    // if the cast fails. The Java type in the layout must therefore match the declared type, for
    // example a TextView for tv_back.
    target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = (TextView) finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = (TextView) finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.iv_title_more, "field 'ivTitleMore'");
    target.ivTitleMore = (ImageView) finder.castView(view, R.id.iv_title_more, "field 'ivTitleMore'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = (ImageView) finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.include_top_layout, "field 'includeTopLayout'");
    target.includeTopLayout = (RelativeLayout) finder.castView(view, R.id.include_top_layout, "field 'includeTopLayout'");
    view = finder.findRequiredView(source, R.id.tv_act_wallet_detail_money, "field 'tvActWalletDetailMoney'");
    target.tvActWalletDetailMoney = (TextView) finder.castView(view, R.id.tv_act_wallet_detail_money, "field 'tvActWalletDetailMoney'");
    view = finder.findRequiredView(source, R.id.tv_act_wallet_detail_creattime, "field 'tvActWalletDetailCreattime'");
    target.tvActWalletDetailCreattime = (TextView) finder.castView(view, R.id.tv_act_wallet_detail_creattime, "field 'tvActWalletDetailCreattime'");
    view = finder.findRequiredView(source, R.id.tv_act_wallet_detail_tridtype, "field 'tvActWalletDetailTridtype'");
    target.tvActWalletDetailTridtype = (TextView) finder.castView(view, R.id.tv_act_wallet_detail_tridtype, "field 'tvActWalletDetailTridtype'");
    view = finder.findRequiredView(source, R.id.tv_act_wallet_detail_tridnum, "field 'tvActWalletDetailTridnum'");
    target.tvActWalletDetailTridnum = (TextView) finder.castView(view, R.id.tv_act_wallet_detail_tridnum, "field 'tvActWalletDetailTridnum'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the ten fields assigned in bind, so the activity stops holding these view
    // references. Any field added to bind needs a matching line here.
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.tvActWalletDetailMoney = null;
    target.tvActWalletDetailCreattime = null;
    target.tvActWalletDetailTridtype = null;
    target.tvActWalletDetailTridnum = null;
  }
}
