/*
 * Binds the activity's annotated view fields to views in its layout and later clears them. bind
 * looks up each id with findRequiredView, casts the view to the field's declared type with
 * castView, and stores it on the target. unbind sets the same thirteen fields back to null. The
 * activity's setup and listener code reads these fields directly, so they hold views only between
 * bind and unbind.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.city.SideBar;

/**
 * The type parameter lets one binder fill any subclass of GroupInviteMemberActivity, because it
 * writes only the fields that class declares.
 */
public class GroupInviteMemberActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.GroupInviteMemberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines resolves one id. findRequiredView throws, using the quoted text in its
   * message, when the id is missing from source, and castView converts the view to the field's
   * type. The pairs don't depend on each other, so their order carries no meaning.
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
    // The quoted text names the field, gridView, not the layout id, so a failure message points at
    // the Java field that could not be filled.
    view = finder.findRequiredView(source, R.id.group_select_member_gv, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.group_select_member_gv, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.group_select_member_ll, "field 'groupSelectMemberLl'");
    target.groupSelectMemberLl = finder.castView(view, R.id.group_select_member_ll, "field 'groupSelectMemberLl'");
    view = finder.findRequiredView(source, R.id.dynamic_layout_scrollview, "field 'dynamicLayoutScrollview'");
    target.dynamicLayoutScrollview = finder.castView(view, R.id.dynamic_layout_scrollview, "field 'dynamicLayoutScrollview'");
    view = finder.findRequiredView(source, R.id.iv_member_search, "field 'ivMemberSearch'");
    target.ivMemberSearch = finder.castView(view, R.id.iv_member_search, "field 'ivMemberSearch'");
    view = finder.findRequiredView(source, R.id.et_member_search, "field 'etMemberSearch'");
    target.etMemberSearch = finder.castView(view, R.id.et_member_search, "field 'etMemberSearch'");
    view = finder.findRequiredView(source, R.id.contact_friend_lv, "field 'contactFriendLv'");
    target.contactFriendLv = finder.castView(view, R.id.contact_friend_lv, "field 'contactFriendLv'");
    view = finder.findRequiredView(source, R.id.contact_friend_sidebar, "field 'contactFriendSidebar'");
    target.contactFriendSidebar = finder.castView(view, R.id.contact_friend_sidebar, "field 'contactFriendSidebar'");
  }

  /**
   * Nulling every bound field stops the activity from holding the view hierarchy after unbind. Any
   * later read of these fields sees null, not a stale view.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.gridView = null;
    target.groupSelectMemberLl = null;
    target.dynamicLayoutScrollview = null;
    target.ivMemberSearch = null;
    target.etMemberSearch = null;
    target.contactFriendLv = null;
    target.contactFriendSidebar = null;
  }
}
