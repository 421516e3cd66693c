/*
 * Binds five views of an EditNameDialogFragment's inflated layout to its package-visible fields,
 * then clears them on unbind. ButterKnife.bind calls bind with the fragment and its root view, and
 * ButterKnife.unbind calls unbind from onDestroyView.
 */
package com.v1.newlinephone.im.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class EditNameDialogFragment$$ViewBinder<T extends EditNameDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field description if the id is absent from source,
   * so a layout missing any of these ids stops binding. castView then converts the view to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel_comment, "field 'tvCancelComment'");
    target.tvCancelComment = finder.castView(view, R.id.tv_cancel_comment, "field 'tvCancelComment'");
    view = finder.findRequiredView(source, R.id.tv_comment_title, "field 'tvCommentTitle'");
    target.tvCommentTitle = finder.castView(view, R.id.tv_comment_title, "field 'tvCommentTitle'");
    view = finder.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment'");
    target.tvSendComment = finder.castView(view, R.id.tv_send_comment, "field 'tvSendComment'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tv_comment_max_num, "field 'tvCommentMaxNum'");
    target.tvCommentMaxNum = finder.castView(view, R.id.tv_comment_max_num, "field 'tvCommentMaxNum'");
  }

  /**
   * Nulling the fields releases the views after the dialog's view is destroyed.
   */
  @Override public void unbind(T target) {
    target.tvCancelComment = null;
    target.tvCommentTitle = null;
    target.tvSendComment = null;
    target.etComment = null;
    target.tvCommentMaxNum = null;
  }
}
