/*
 * Binds the views of a MyResourceActivity layout to its fields and nulls them again on unbind.
 * bind resolves each id from the source with the finder, then casts it explicitly to the field
 * type. That includes the CustomExpandableListview and the PullToRefreshScrollView that
 * MyResourceActivity configures in initView and initData. unbind clears the same eight fields, so
 * the activity no longer holds the views.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.CustomExpandableListview;

public class MyResourceActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.MyResourceActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Lookups run in field order. A missing id makes the required lookup throw with the quoted field
   * description, so a layout lacking either list view fails here rather than later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_expandablelistview, "field 'mainExpandablelistview'");
    // The explicit casts must match the field types declared in MyResourceActivity; changing a
    // field's type requires changing the cast here.
    target.mainExpandablelistview = (CustomExpandableListview) finder.castView(view, R.id.main_expandablelistview, "field 'mainExpandablelistview'");
    view = finder.findRequiredView(source, R.id.pullto_vic_resouce_scroll, "field 'pulltoVicResouceScroll'");
    target.pulltoVicResouceScroll = (PullToRefreshScrollView) finder.castView(view, R.id.pullto_vic_resouce_scroll, "field 'pulltoVicResouceScroll'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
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
  }

  /**
   * Nulls every field that bind assigned, so each bound view can be released.
   */
  @Override
  public void unbind(T target) {
    target.mainExpandablelistview = null;
    target.pulltoVicResouceScroll = null;
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
  }
}
