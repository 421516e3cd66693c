/*
 * Modal loading dialog built from a style and a layout resource. An outside touch does not dismiss
 * it; Dialog's default back-key cancel still applies.
 */
package com.v1.newlinephone.im.customview;

import android.app.Activity;
import android.app.Dialog;

import com.v1.newlinephone.im.R;

/**
 * 网络请求时的加载框：转圈加“加载中...”，点外面不关闭，返回键可关闭。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity, R.style.BaseDialog);
        setContentView(R.layout.dialog_loading_view);
        setCanceledOnTouchOutside(false);
    }
}
