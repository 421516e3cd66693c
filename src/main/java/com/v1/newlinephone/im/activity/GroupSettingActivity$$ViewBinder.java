/*
 * Connects each bound field of GroupSettingActivity to its view in a layout and later releases
 * those links. bind looks up every id in the given source through the Finder and casts the view to
 * the field's declared type. unbind sets the same fields back to null. bind must run before the
 * activity reads any bound field, and after unbind those fields stay null until bind runs again.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

/**
 * The type parameter lets the same binder fill a GroupSettingActivity or any subclass, because it
 * writes to the fields directly.
 */
public class GroupSettingActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.GroupSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, and each field takes two steps: find the
    // view, then cast it.
    View view;
    // findRequiredView throws rather than returning null when the id is absent from source. The
    // quoted text names the field in that error message, so it must match the field it describes.
    view = finder.findRequiredView(source, R.id.blur_iv, "field 'blurIv'");
    // castView casts to the type of the field on the left. If the layout holds a different view
    // class under this id, binding fails here.
    target.blurIv = finder.castView(view, R.id.blur_iv, "field 'blurIv'");
    view = finder.findRequiredView(source, R.id.iv_mengban, "field 'ivMengban'");
    target.ivMengban = finder.castView(view, R.id.iv_mengban, "field 'ivMengban'");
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
    view = finder.findRequiredView(source, R.id.group_header_layout, "field 'groupHeaderLayout'");
    target.groupHeaderLayout = finder.castView(view, R.id.group_header_layout, "field 'groupHeaderLayout'");
    // The id and the field name differ, and the description text follows the field name,
    // GroupMemberNum, as written.
    view = finder.findRequiredView(source, R.id.tv_group_member_num, "field 'GroupMemberNum'");
    target.GroupMemberNum = finder.castView(view, R.id.tv_group_member_num, "field 'GroupMemberNum'");
    view = finder.findRequiredView(source, R.id.group_member_num_rl, "field 'groupMemberNumRl'");
    target.groupMemberNumRl = finder.castView(view, R.id.group_member_num_rl, "field 'groupMemberNumRl'");
    view = finder.findRequiredView(source, R.id.iv_avatar_group, "field 'iv_avatar_group'");
    target.iv_avatar_group = finder.castView(view, R.id.iv_avatar_group, "field 'iv_avatar_group'");
    view = finder.findRequiredView(source, R.id.tv_group_cardname_set, "field 'tv_group_cardname_set'");
    target.tv_group_cardname_set = finder.castView(view, R.id.tv_group_cardname_set, "field 'tv_group_cardname_set'");
    view = finder.findRequiredView(source, R.id.tv_act_info_name, "field 'tv_act_info_name'");
    target.tv_act_info_name = finder.castView(view, R.id.tv_act_info_name, "field 'tv_act_info_name'");
    view = finder.findRequiredView(source, R.id.tv_dissolve, "field 'tv_dissolve'");
    target.tv_dissolve = finder.castView(view, R.id.tv_dissolve, "field 'tv_dissolve'");
    view = finder.findRequiredView(source, R.id.gv_group_members, "field 'gv_group_members'");
    target.gv_group_members = finder.castView(view, R.id.gv_group_members, "field 'gv_group_members'");
    view = finder.findRequiredView(source, R.id.iv_delete_group_members, "field 'iv_delete_group_members'");
    target.iv_delete_group_members = finder.castView(view, R.id.iv_delete_group_members, "field 'iv_delete_group_members'");
    view = finder.findRequiredView(source, R.id.iv_add_group_members, "field 'iv_add_group_members'");
    target.iv_add_group_members = finder.castView(view, R.id.iv_add_group_members, "field 'iv_add_group_members'");
    view = finder.findRequiredView(source, R.id.group_card_set_rl, "field 'group_card_set_rl'");
    target.group_card_set_rl = finder.castView(view, R.id.group_card_set_rl, "field 'group_card_set_rl'");
  }

  /**
   * Every field assigned in bind is cleared here in the same order. A new binding needs a line in
   * both methods, or its view reference survives unbind.
   */
  @Override
  public void unbind(T target) {
    target.blurIv = null;
    target.ivMengban = null;
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.groupHeaderLayout = null;
    target.GroupMemberNum = null;
    target.groupMemberNumRl = null;
    target.iv_avatar_group = null;
    target.tv_group_cardname_set = null;
    target.tv_act_info_name = null;
    target.tv_dissolve = null;
    target.gv_group_members = null;
    target.iv_delete_group_members = null;
    target.iv_add_group_members = null;
    target.group_card_set_rl = null;
  }
}
