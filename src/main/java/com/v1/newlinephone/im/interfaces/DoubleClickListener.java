/*
 * Touch listener that counts ACTION_DOWN presses in pairs and calls DoubleClick when the second
 * press comes within one second of the first.
 */
package com.v1.newlinephone.im.interfaces;

import android.view.MotionEvent;
import android.view.View;

public abstract class DoubleClickListener implements View.OnTouchListener {

    int count = 0;
    long firClick = 0;
    long secClick = 0;

    public abstract void DoubleClick(View view);

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            count++;
            if (count == 1) {
                firClick = System.currentTimeMillis();
            } else if (count == 2) {
                secClick = System.currentTimeMillis();
                // Example: first press at 5000 ms, second at 5800 ms gives 800 < 1000, so
                // DoubleClick fires; at 6200 ms it does not. Either way the pair resets.
                if (secClick - firClick < 1000) {
                    DoubleClick(view);
                }
                count = 0;
                firClick = 0;
                secClick = 0;
            }
        }
        // Returning true consumes every touch event.
        return true;
    }

}
