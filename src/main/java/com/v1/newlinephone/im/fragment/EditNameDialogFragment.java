/*
 * Shows a comment-style input dialog with cancel, send, title, text field and maximum-count views,
 * all bound by ButterKnife from the popupwindow_comment layout. onCreateView inflates the layout,
 * binds the fields, then wires cancel to dismiss. Other code reaches the views through the getters
 * to set text or add a send handler. The getters only return live views between onCreateView and
 * onDestroyView, because unbind nulls the fields.
 */
package com.v1.newlinephone.im.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

public class EditNameDialogFragment extends DialogFragment{

    @Bind(R.id.tv_cancel_comment)
    TextView tvCancelComment;
    @Bind(R.id.tv_send_comment)
    TextView tvSendComment;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.tv_comment_title)
    TextView tvCommentTitle;
    @Bind(R.id.tv_comment_max_num)
    TextView tvCommentMaxNum;

    /**
     * The setters only replace the field. Any later bind overwrites the value, and unbind clears
     * it.
     */
    public void setTvCancelComment(TextView tvCancelComment) {
        this.tvCancelComment = tvCancelComment;
    }

    public void setTvCommentMaxNum(TextView tvCommentMaxNum) {
        this.tvCommentMaxNum = tvCommentMaxNum;
    }

    public void setEtComment(EditText etComment) {
        this.etComment = etComment;
    }

    public void setTvSendComment(TextView tvSendComment) {
        this.tvSendComment = tvSendComment;
    }

    public void setTvCommentTitle(TextView tvCommentTitle) {
        this.tvCommentTitle = tvCommentTitle;
    }

    public TextView getTvCancelComment() {
        return tvCancelComment;
    }

    public TextView getTvCommentTitle() {
        return tvCommentTitle;
    }

    public TextView getTvSendComment() {
        return tvSendComment;
    }

    public EditText getEtComment() {
        return etComment;
    }

    public TextView getTvCommentMaxNum() {
        return tvCommentMaxNum;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two-argument inflate attaches the inflated layout to container when container is
        // non-null.
        View view = inflater.inflate(R.layout.popupwindow_comment, container);
        // Binding must come before setListener, which dereferences tvCancelComment and would throw
        // on a null field.
        ButterKnife.bind(this, view);
        setListener();
        return view;
    }

    /**
     * Only cancel gets a listener here. Send, counter and title behaviour is left to callers
     * through the getters.
     */
    private void setListener() {
        tvCancelComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind runs after the superclass call, so getters return null from this point until the
        // next onCreateView.
        ButterKnife.unbind(this);
    }
}
