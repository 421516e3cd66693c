/*
 * Generated ButterKnife binder for GroupFoundActivity: bind looks up seven views in the source by
 * id, casts each into the activity's matching field, and attaches click listeners that call goBack
 * and doInviteMembers. unbind clears the same seven fields. findRequiredView throws when an id is
 * missing, so the layout must contain every listed view.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;

public class GroupFoundActivity$$ViewBinder<T extends GroupFoundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'goBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener drops a repeat click arriving before the previous click has been
    // processed, so a quick double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction' and method 'doInviteMembers'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    // Same debounced wiring for the next-step button, which reaches doInviteMembers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doInviteMembers();
      }
    });
    view = finder.findRequiredView(source, R.id.include_top_layout, "field 'includeTopLayout'");
    target.includeTopLayout = finder.castView(view, R.id.include_top_layout, "field 'includeTopLayout'");
    view = finder.findRequiredView(source, R.id.iv_avatar_group, "field 'ivAvatarGroup'");
    target.ivAvatarGroup = finder.castView(view, R.id.iv_avatar_group, "field 'ivAvatarGroup'");
    view = finder.findRequiredView(source, R.id.et_group_name, "field 'etGroupName'");
    target.etGroupName = finder.castView(view, R.id.et_group_name, "field 'etGroupName'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.includeTopLayout = null;
    target.ivAvatarGroup = null;
    target.etGroupName = null;
    target.iv_close = null;
  }
}
