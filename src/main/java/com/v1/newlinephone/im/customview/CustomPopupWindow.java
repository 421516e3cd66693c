/*
 * A popup window, created non-focusable, that can be shown at absolute screen coordinates above
 * and slightly to the left of an anchor view.
 */
package com.v1.newlinephone.im.customview;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.v1.newlinephone.im.R;

public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View customView, int width, int height) {
        super(customView, width, height, false);

    }

    /**
     * 在锚点上方向上移动一定距离显示
     */
    public void showAsPullUp(View anchor, int x, int y) {
        // With TOP|LEFT gravity the coordinates are absolute screen positions. x moves left by a
        // quarter of the anchor width and y moves up by a fixed dimension, then the caller's
        // offsets are added; e.g. an anchor at (100, 500) with width 80 gives x = 80 + x.
        int gravity = Gravity.TOP | Gravity.LEFT;
        int anchorLoc[] = new int[2];
        int anchorLoc1[] = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        anchorLoc1[0] = anchorLoc[0] - anchor.getWidth() / 4;
        anchorLoc1[1] = anchorLoc[1];
        super.showAtLocation(anchor, gravity, anchorLoc1[0] + x, anchorLoc1[1] - anchor.getContext()
                .getResources().getDimensionPixelSize(R.dimen.dimen_ensure_deal_120) + y);
    }
}
