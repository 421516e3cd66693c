/*
 * Adds two logging shortcuts beside the inherited methods: debug lines under the fixed tag
 * "ys_tag", and error lines under a caller-chosen tag.
 */
package com.v1.newlinephone.im.utils;

import android.util.Log;

/**
 * 应用层日志：在 com.meldator.util.LogUtil（LxLogD/I/E，统一 TAG）之上加 ys_tag 与 e(tag, msg)。
 */
public class LogUtil extends com.meldator.util.LogUtil {

    private static final String YS_TAG = "ys_tag";

    public static void ys_tag(String msg) {
        Log.d(YS_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
