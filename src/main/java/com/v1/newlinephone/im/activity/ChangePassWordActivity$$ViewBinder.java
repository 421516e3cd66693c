/*
 * Fills the view fields of a ChangePassWordActivity from a layout and clears them again. bind
 * finds each of the eleven required ids through the ButterKnife Finder, casts the view to the
 * field's type and assigns it to the target. unbind nulls the same eleven fields.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class ChangePassWordActivity$$ViewBinder<T extends ChangePassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description, and a view of
    // the wrong widget type makes castView fail, so the layout and the fields must agree.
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
    // The current-password field is bound from et_act_change_now_pass even though the field name
    // says Old. Renaming either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.et_act_change_now_pass, "field 'etActChangeOldPass'");
    target.etActChangeOldPass = finder.castView(view, R.id.et_act_change_now_pass, "field 'etActChangeOldPass'");
    view = finder.findRequiredView(source, R.id.et_act_change_new_pass, "field 'etActChangeNewPass'");
    target.etActChangeNewPass = finder.castView(view, R.id.et_act_change_new_pass, "field 'etActChangeNewPass'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    // password_if_show is a CheckBox field, so the view under this id has to be a CheckBox or a
    // subclass.
    view = finder.findRequiredView(source, R.id.password_if_show, "field 'password_if_show'");
    target.password_if_show = finder.castView(view, R.id.password_if_show, "field 'password_if_show'");
    view = finder.findRequiredView(source, R.id.iv_close_new, "field 'iv_close_new'");
    target.iv_close_new = finder.castView(view, R.id.iv_close_new, "field 'iv_close_new'");
    view = finder.findRequiredView(source, R.id.password_if_show_new, "field 'password_if_show_new'");
    target.password_if_show_new = finder.castView(view, R.id.password_if_show_new, "field 'password_if_show_new'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all eleven fields drops the references to the views, and code in the activity that
    // runs after unbinding sees null.
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.etActChangeOldPass = null;
    target.etActChangeNewPass = null;
    target.iv_close = null;
    target.password_if_show = null;
    target.iv_close_new = null;
    target.password_if_show_new = null;
  }
}
