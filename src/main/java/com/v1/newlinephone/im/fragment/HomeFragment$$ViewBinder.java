/*
 * Copies six views from the inflated fragment layout into the matching fields of a HomeFragment,
 * and clears them again later. bind finds each view by id through the Finder and casts it to the
 * field's type. unbind nulls the same six fields so the fragment keeps no views after its view is
 * gone.
 */
package com.v1.newlinephone.im.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

// Generated code from Butter Knife. Do not modify!
public class HomeFragment$$ViewBinder<T extends com.v1.newlinephone.im.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so an id missing from source makes binding fail with the quoted field
   * name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_contacts, "field 'ivContacts'");
    target.ivContacts = finder.castView(view, R.id.iv_contacts, "field 'ivContacts'");
    view = finder.findRequiredView(source, R.id.tv_current_address, "field 'tvCurrentAddress'");
    target.tvCurrentAddress = finder.castView(view, R.id.tv_current_address, "field 'tvCurrentAddress'");
    view = finder.findRequiredView(source, R.id.iv_screening, "field 'ivScreening'");
    target.ivScreening = finder.castView(view, R.id.iv_screening, "field 'ivScreening'");
    view = finder.findRequiredView(source, R.id.tv_property_score, "field 'tvPropertyScore'");
    target.tvPropertyScore = finder.castView(view, R.id.tv_property_score, "field 'tvPropertyScore'");
    view = finder.findRequiredView(source, R.id.tv_message_board, "field 'tvMessageBoard'");
    target.tvMessageBoard = finder.castView(view, R.id.tv_message_board, "field 'tvMessageBoard'");
    view = finder.findRequiredView(source, R.id.iv_point, "field 'ivPoint'");
    target.ivPoint = finder.castView(view, R.id.iv_point, "field 'ivPoint'");
  }

  @Override public void unbind(T target) {
    // HomeFragment.onDestroyView reaches this through ButterKnife.unbind, and the fields stay null
    // until the next bind.
    target.ivContacts = null;
    target.tvCurrentAddress = null;
    target.ivScreening = null;
    target.tvPropertyScore = null;
    target.tvMessageBoard = null;
    target.ivPoint = null;
  }
}
