/*
 * Binds the group name editor's views into a GroupEditName. bind finds each required view by id
 * and casts it into the matching field, and unbind nulls the same five fields. No click handlers
 * are attached here, since GroupEditName registers its own in setListener.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class GroupEditName$$ViewBinder<T extends GroupEditName> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so all five
    // ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.et_group_card_name, "field 'etGroupCardName'");
    target.etGroupCardName = finder.castView(view, R.id.et_group_card_name, "field 'etGroupCardName'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
  }

  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.etGroupCardName = null;
    target.iv_close = null;
  }
}
