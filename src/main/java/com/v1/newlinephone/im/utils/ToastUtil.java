/*
 * Shows a short toast from either a plain string or a string resource id, using the given context.
 */
package com.v1.newlinephone.im.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 普通文字提示。带图标/转圈的提示见 CommonToast。
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
