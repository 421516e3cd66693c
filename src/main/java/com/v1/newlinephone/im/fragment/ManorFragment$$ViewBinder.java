/*
 * Connects four views in an inflated ManorFragment layout to its fields by view id, and clears
 * those fields again when the fragment is unbound.
 */
package com.v1.newlinephone.im.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;

public class ManorFragment$$ViewBinder<T extends ManorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up by id and then cast to the field's type. If the view is
   * missing or has another type, the finder fails, and the quoted field name identifies which
   * binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_contacts, "field 'ivContacts'");
    target.ivContacts = (ImageView) finder.castView(view, R.id.iv_contacts, "field 'ivContacts'");
    view = finder.findRequiredView(source, R.id.tv_current_address, "field 'tvCurrentAddress'");
    target.tvCurrentAddress = (TextView) finder.castView(view, R.id.tv_current_address, "field 'tvCurrentAddress'");
    view = finder.findRequiredView(source, R.id.iv_point, "field 'ivPoint'");
    target.ivPoint = (ImageView) finder.castView(view, R.id.iv_point, "field 'ivPoint'");
    view = finder.findRequiredView(source, R.id.lv_manor, "field 'lvManor'");
    target.lvManor = (PullToRefreshListView) finder.castView(view, R.id.lv_manor, "field 'lvManor'");
  }

  /**
   * Clears each bound field so the fragment keeps no references to the destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.ivContacts = null;
    target.tvCurrentAddress = null;
    target.ivPoint = null;
    target.lvManor = null;
  }
}
