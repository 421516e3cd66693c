/*
 * Connects MyOrderRightFragment's two view fields to its layout: bind finds each required view by
 * id, casts it to the field's type and assigns it, and unbind nulls both fields so the fragment no
 * longer references them.
 */
package com.v1.newlinephone.im.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class MyOrderRightFragment$$ViewBinder<T extends MyOrderRightFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, findRequiredView fails and names the field in its error message.
    view = finder.findRequiredView(source, R.id.my_order_listview, "field 'myOrderListview'");
    target.myOrderListview = finder.castView(view, R.id.my_order_listview, "field 'myOrderListview'");
    view = finder.findRequiredView(source, R.id.ll_null_space_status, "field 'llNullSpaceStatus'");
    target.llNullSpaceStatus = finder.castView(view, R.id.ll_null_space_status, "field 'llNullSpaceStatus'");
  }

  @Override public void unbind(T target) {
    target.myOrderListview = null;
    target.llNullSpaceStatus = null;
  }
}
