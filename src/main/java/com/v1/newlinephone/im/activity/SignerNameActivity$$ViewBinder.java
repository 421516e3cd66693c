/*
 * Binds eleven views of the sign-name editing screen onto the target's fields. These cover the
 * title bar, the long-text editor with its character counter, and the nickname editor with its
 * clear button. No click handlers are attached here; the activity wires its own listeners. unbind
 * nulls each field again.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class SignerNameActivity$$ViewBinder<T extends SignerNameActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in title-bar order and then in content order. Each lookup is required, so
   * a layout without any one of these ids fails during bind.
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
    // etActSignName and tvTotalNum belong to the long-text container rl_act_sign_name. et_name and
    // iv_close, bound below, belong to rl_name.
    view = finder.findRequiredView(source, R.id.et_act_sign_name, "field 'etActSignName'");
    target.etActSignName = finder.castView(view, R.id.et_act_sign_name, "field 'etActSignName'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tvTotalNum'");
    target.tvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'tvTotalNum'");
    view = finder.findRequiredView(source, R.id.rl_act_sign_name, "field 'rl_act_sign_name'");
    target.rl_act_sign_name = finder.castView(view, R.id.rl_act_sign_name, "field 'rl_act_sign_name'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rl_name'");
    target.rl_name = finder.castView(view, R.id.rl_name, "field 'rl_name'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
  }

  /**
   * Clears exactly the eleven fields assigned in bind, so a view reference does not outlive the
   * layout.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.etActSignName = null;
    target.tvTotalNum = null;
    target.rl_act_sign_name = null;
    target.rl_name = null;
    target.et_name = null;
    target.iv_close = null;
  }
}
