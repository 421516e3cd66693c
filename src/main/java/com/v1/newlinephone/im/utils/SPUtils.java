/*
 * Reports whether the app has run before by reading a boolean flag from a private preferences
 * file, which counts as true when the flag is absent.
 */
package com.v1.newlinephone.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首次启动标记。
 */
public class SPUtils {

    private static final String SP_NAME = "sp_first_run";
    private static final String KEY_FIRST_RUN = "is_first_run";

    /**
     * 第一次调用返回 true 并记下已运行，之后都返回 false。
     */
    public static boolean isFirstRun(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        boolean first = sp.getBoolean(KEY_FIRST_RUN, true);
        if (first) {
            // commit writes synchronously, so the flag is stored before true is returned and every
            // later call reads false.
            sp.edit().putBoolean(KEY_FIRST_RUN, false).commit();
        }
        return first;
    }
}
