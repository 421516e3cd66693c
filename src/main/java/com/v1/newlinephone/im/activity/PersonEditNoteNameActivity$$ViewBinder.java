/*
 * Binds the eight views of the note-name editing screen into the activity's fields and clears them
 * on unbind. Each view is looked up in source through the finder, cast to its field's type and
 * assigned. No click listener is attached here; the activity sets its own listeners in
 * setListener.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.MyOtherAutoCompleteTextView;

public class PersonEditNoteNameActivity$$ViewBinder<T extends com.v1.newlinephone.im.activity.PersonEditNoteNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so if any of the eight ids is missing, the finder fails with the
    // given description. It does not leave a null field.
    view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = (TextView) finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = (View) finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = (TextView) finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = (View) finder.findRequiredView(source, R.id.iv_title_more, "field 'ivTitleMore'");
    target.ivTitleMore = (ImageView) finder.castView(view, R.id.iv_title_more, "field 'ivTitleMore'");
    view = (View) finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = (ImageView) finder.castView(view, R.id.iv_line, "field 'ivLine'");
    // include_top_layout must really be a RelativeLayout, or castView fails with the description
    // "field 'includeTopLayout'".
    view = (View) finder.findRequiredView(source, R.id.include_top_layout, "field 'includeTopLayout'");
    target.includeTopLayout = (RelativeLayout) finder.castView(view, R.id.include_top_layout, "field 'includeTopLayout'");
    view = (View) finder.findRequiredView(source, R.id.et_personal_note_name, "field 'etPersonalNoteName'");
    target.etPersonalNoteName = (MyOtherAutoCompleteTextView) finder.castView(view, R.id.et_personal_note_name, "field 'etPersonalNoteName'");
    view = (View) finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = (RelativeLayout) finder.castView(view, R.id.rl_name, "field 'rlName'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eight fields that bind assigned, so the activity no longer holds its
    // views.
    target.tvBack = null;
    target.tvTitleName = null;
    target.tvFunction = null;
    target.ivTitleMore = null;
    target.ivLine = null;
    target.includeTopLayout = null;
    target.etPersonalNoteName = null;
    target.rlName = null;
  }
}
