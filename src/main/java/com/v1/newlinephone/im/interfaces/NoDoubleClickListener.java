/*
 * Forwards a click only if at least 1000 ms have passed since the last click it forwarded. Each
 * listener has its own timer, and lastClickTime starting at 0 lets the first click through.
 */
package com.v1.newlinephone.im.interfaces;

import android.view.View;

/**
 * 防连点：距上次生效的点击不足 1 秒的点击被忽略。
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY = 1000;
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }
}
