/*
 * Connects the activity's view fields to views in its layout and later clears them. bind finds
 * each required view by resource ID in source, casts it to the field's type and assigns it,
 * filling fourteen fields. unbind sets those same fourteen fields to null. bind has to run before
 * the activity reads any of these fields, and after unbind they are all null again.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

/**
 * The type parameter lets the same binder serve RealNameAuthenticationActivity or any subclass,
 * because it only writes fields declared on that activity.
 */
public class RealNameAuthenticationActivity$$ViewBinder<T extends RealNameAuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because each view is needed only until it has been cast
    // and stored in its field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_realname_state_reason, "field 'tvRealnameStateReason'");
    target.tvRealnameStateReason = finder.castView(view, R.id.tv_realname_state_reason, "field 'tvRealnameStateReason'");
    view = finder.findRequiredView(source, R.id.et_input_real_name, "field 'etInputRealName'");
    target.etInputRealName = finder.castView(view, R.id.et_input_real_name, "field 'etInputRealName'");
    view = finder.findRequiredView(source, R.id.et_input_id_number, "field 'etInputIdNumber'");
    target.etInputIdNumber = finder.castView(view, R.id.et_input_id_number, "field 'etInputIdNumber'");
    view = finder.findRequiredView(source, R.id.iv_card_one, "field 'ivCardOne'");
    target.ivCardOne = finder.castView(view, R.id.iv_card_one, "field 'ivCardOne'");
    view = finder.findRequiredView(source, R.id.iv_card_two, "field 'ivCardTwo'");
    target.ivCardTwo = finder.castView(view, R.id.iv_card_two, "field 'ivCardTwo'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.ll_top_back, "field 'llTopBack'");
    target.llTopBack = finder.castView(view, R.id.ll_top_back, "field 'llTopBack'");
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
    view = finder.findRequiredView(source, R.id.tv_submit_auth, "field 'tvSubmitAuth'");
    target.tvSubmitAuth = finder.castView(view, R.id.tv_submit_auth, "field 'tvSubmitAuth'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds references to views of a
   * layout that has been torn down.
   */
  @Override
  public void unbind(T target) {
    target.tvRealnameStateReason = null;
    target.etInputRealName = null;
    target.etInputIdNumber = null;
    target.ivCardOne = null;
    target.ivCardTwo = null;
    target.ivBack = null;
    target.tvBack = null;
    target.llTopBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.tvSubmitAuth = null;
  }
}
