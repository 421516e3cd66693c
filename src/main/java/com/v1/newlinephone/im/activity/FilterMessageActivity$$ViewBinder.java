/*
 * Connects FilterMessageActivity's annotated fields to the views of its inflated layout, and
 * disconnects them again. bind looks up each view by resource id through the Finder. If a required
 * view is missing, it raises an error naming the quoted field; otherwise it casts the view to the
 * field's type. unbind nulls the same six fields so the activity no longer holds its views.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.v1.newlinephone.im.R;

public class FilterMessageActivity$$ViewBinder<T extends FilterMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filter_return, "field 'filterReturn'");
    target.filterReturn = finder.castView(view, R.id.filter_return, "field 'filterReturn'");
    view = finder.findRequiredView(source, R.id.filter_text_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.filter_text_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.filter_text_delete, "field 'deleteIv'");
    target.deleteIv = finder.castView(view, R.id.filter_text_delete, "field 'deleteIv'");
    view = finder.findRequiredView(source, R.id.filter_message_search, "field 'filterMessageSearch'");
    target.filterMessageSearch = finder.castView(view, R.id.filter_message_search, "field 'filterMessageSearch'");
    view = finder.findRequiredView(source, R.id.filter_friend_hint, "field 'hintTv'");
    target.hintTv = finder.castView(view, R.id.filter_friend_hint, "field 'hintTv'");
    // The list field's name differs from its layout id. The quoted text reports the field name,
    // not the id.
    view = finder.findRequiredView(source, R.id.lv_filter_message, "field 'lv_fragment_message_bottom'");
    target.lv_fragment_message_bottom = finder.castView(view, R.id.lv_filter_message, "field 'lv_fragment_message_bottom'");
  }

  @Override public void unbind(T target) {
    target.filterReturn = null;
    target.searchEdit = null;
    target.deleteIv = null;
    target.filterMessageSearch = null;
    target.hintTv = null;
    target.lv_fragment_message_bottom = null;
  }
}
