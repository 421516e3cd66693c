/*
 * Reuses the parent's comment view and replaces the send button's behaviour. The button passes the
 * typed text to the host activity if it implements sendMessageToActivityListener, then closes the
 * dialog.
 */
package com.v1.newlinephone.im.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.newlinephone.im.fragment.EditNameDialogFragment;

/**
 * 评论输入框（popupwindow_comment 布局，取消键沿用 EditNameDialogFragment）。
 * 点“发送”把输入内容交给实现了 sendMessageToActivityListener 的宿主界面并关闭。
 */
public class EvaluateDialogFragment extends EditNameDialogFragment {

    public interface sendMessageToActivityListener {
        void onSendComment(String edContent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent must build the view first; the getters below return its views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getTvSendComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // A host without the interface gets nothing, but the dialog still closes and the
                // text is lost.
                if (activity instanceof sendMessageToActivityListener) {
                    ((sendMessageToActivityListener) activity).onSendComment(getEtComment().getText().toString());
                }
                dismiss();
            }
        });
        return view;
    }
}
