/*
 * Connects the account-detail screen's view fields to the views in its layout and releases them
 * again. bind finds each id under source through the finder, casts the view to the field's type
 * and stores it on the target. unbind sets the same eight fields back to null. bind has to run
 * before the target reads any of these fields, and after unbind they stay null until the next
 * bind.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class MyAccountDetail$$ViewBinder<T extends com.v1.newlinephone.im.activity.MyAccountDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from source; the
    // quoted string names the field in that error message.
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
    // includeTopLayout is the container of the title bar views bound just above.
    target.includeTopLayout = finder.castView(view, R.id.include_top_layout, "field 'includeTopLayout'");
    view = finder.findRequiredView(source, R.id.my_order_listview, "field 'myOrderListview'");
    target.myOrderListview = finder.castView(view, R.id.my_order_listview, "field 'myOrderListview'");
    view = finder.findRequiredView(source, R.id.ll_null_space_status, "field 'llNullSpaceStatus'");
    target.llNullSpaceStatus = finder.castView(view, R.id.ll_null_space_status, "field 'llNullSpaceStatus'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views; any later access fails until
    // bind runs again.
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.myOrderListview = null;
    target.llNullSpaceStatus = null;
  }
}
