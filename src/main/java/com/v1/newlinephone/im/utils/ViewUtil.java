/*
 * Sizes square grid cells from the screen width. initDisplayMetrics reads that width once into a
 * static field; if it has not run, the width comes from the context's resources. Dp2Px hands dp
 * conversion to MeasureUtil.
 */
package com.v1.newlinephone.im.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 界面尺寸工具：屏幕尺寸缓存、dp 换算、网格单元按列数等分屏宽。
 */
public class ViewUtil {

    private static int screenWidth;

    public static int Dp2Px(Context context, int dp) {
        return MeasureUtil.dip2px(context, dp);
    }

    /**
     * 记下当前屏幕宽度，供 resizeGridView 使用。
     */
    public static void initDisplayMetrics(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    /**
     * 把网格中的一个方形单元设为屏宽按列等分后的大小。
     *
     * @param columns   列数
     * @param spacingDp 列间距（dp）
     * @param paddingDp 网格左右内边距（dp）
     */
    public static void resizeGridView(Context context, View view, int columns, int spacingDp, int paddingDp) {
        int width = screenWidth > 0 ? screenWidth : context.getResources().getDisplayMetrics().widthPixels;
        // The cell size is the width minus the gaps between columns and the padding on both sides,
        // divided by columns and rounded down. For example, 1080 px with 3 columns and 30 px
        // spacing and padding gives (1080 - 60 - 60) / 3 = 320. columns must not be 0.
        int size = (width - (columns - 1) * Dp2Px(context, spacingDp) - 2 * Dp2Px(context, paddingDp)) / columns;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view with no layout params gets new ones; otherwise its existing params object is
            // kept and only its width and height change.
            params = new ViewGroup.LayoutParams(size, size);
        } else {
            params.width = size;
            params.height = size;
        }
        view.setLayoutParams(params);
    }
}
