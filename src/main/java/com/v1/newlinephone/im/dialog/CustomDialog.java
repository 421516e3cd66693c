/*
 * Shows a dialog with a title and confirm and cancel buttons, all texts given by the caller. The
 * views are set up in onCreate, and each button forwards to the listener current at click time.
 * The dialog never dismisses itself: the listener must call dismiss, and with no listener set the
 * buttons do nothing.
 */
package com.v1.newlinephone.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.v1.newlinephone.im.R;

/**
 * 双按钮确认框：标题 + 确定/取消。按钮只回调监听器，关闭由监听器决定。
 * 单按钮的版本见 CustomConfirmDialog。
 */
public class CustomDialog extends Dialog {

    /**
     * Kept until onCreate, since the views do not exist when the constructor runs.
     */
    private final String title;
    private final String confirmText;
    private final String cancelText;

    private ClickListenerInterface clickListenerInterface;

    /**
     * 在 CustomConfirmDialog 的确定回调之外加上取消回调。
     */
    public interface ClickListenerInterface extends CustomConfirmDialog.ClickListenerInterface {
        /**
         * Called from the cancel button; doConfirm comes from the parent interface.
         */
        void doCancel();
    }

    public CustomDialog(Activity context, String title, String confirmText, String cancelText) {
        super(context, R.style.BaseDialog);
        this.title = title;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs once, when the dialog is first created, normally on the first show();
        // texts passed later do not reach the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_dialog_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        tvTitle.setText(title);
        tvConfirm.setText(confirmText);
        tvCancel.setText(cancelText);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so clicks before a listener is set are ignored and leave
                // the dialog open.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
    }

    /**
     * 可在 show() 之后再设置，点击时才读取。
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
