/*
 * Returns the screen width in pixels from the display metrics of the given context's resources.
 */
package com.BraveNia;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class LinxunUtil {

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenResolutionWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
