/*
 * Wraps the library's NumberProgressBar so layouts can use this package's class name.
 */
package com.v1.newlinephone.im.dialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下载进度条（带百分比数字），即 daimajia NumberProgressBar。
 */
public class NumberProgressBar extends com.daimajia.numberprogressbar.NumberProgressBar {

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
