/*
 * Connects each annotated view field of GroupSelectMembersActivity to its view in the inflated
 * layout, and disconnects them again. bind looks up every required id through the finder, casts
 * the view to the field's type and stores it on the target. The back button view also gets a click
 * listener that calls goBack. unbind sets the same twelve fields back to null, so bind and unbind
 * must stay in step with the @Bind fields declared on the activity.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.city.SideBar;

public class GroupSelectMembersActivity$$ViewBinder<T extends GroupSelectMembersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and the method, so the error says which binding failed.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'goBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on back
    // normally calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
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
    view = finder.findRequiredView(source, R.id.group_select_member_gv, "field 'groupSelectMemberGv'");
    target.groupSelectMemberGv = finder.castView(view, R.id.group_select_member_gv, "field 'groupSelectMemberGv'");
    view = finder.findRequiredView(source, R.id.group_select_member_ll, "field 'groupSelectMemberLl'");
    target.groupSelectMemberLl = finder.castView(view, R.id.group_select_member_ll, "field 'groupSelectMemberLl'");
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
   * Clears the same fields that bind assigned, so the activity no longer holds the views after
   * unbinding. The back button's click listener is left on its view.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.groupSelectMemberGv = null;
    target.groupSelectMemberLl = null;
    target.ivMemberSearch = null;
    target.etMemberSearch = null;
    target.contactFriendLv = null;
    target.contactFriendSidebar = null;
  }
}
