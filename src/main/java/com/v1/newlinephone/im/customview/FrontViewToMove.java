/*
 * Touch listener for a list row's front view. A mostly horizontal drag past the touch slop takes
 * over the gesture and shifts the view left, between zero and the width of its widest visible
 * sibling. On release, the view animates to fully open or closed. Constructing the listener resets
 * the translation and registers it on the view.
 */
package com.v1.newlinephone.im.customview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * 列表行的左滑露出：前景视图可向左拖开，露出压在下面的按钮（如删除），松手时按拖动距离停在打开或关闭位置。
 * 拖动过程中列表不拦截触摸；打开时点前景只会收回，不触发点击。
 */
public class FrontViewToMove implements View.OnTouchListener {

    private final RelativeLayout frontView;
    private final ListView listView;
    /**
     * The system's scaled minimum travel before a move counts as a drag.
     */
    private final int touchSlop;

    private float downX;
    private float downY;
    /**
     * Translation at ACTION_DOWN; drags are applied relative to it, so an open row can be dragged
     * shut.
     */
    private float startTranslation;
    private boolean swiping;

    public FrontViewToMove(RelativeLayout frontView, ListView listView) {
        this.frontView = frontView;
        this.listView = listView;
        this.touchSlop = ViewConfiguration.get(frontView.getContext()).getScaledTouchSlop();
        // 复用的行换了内容，先收回
        frontView.setTranslationX(0);
        frontView.setOnTouchListener(this);
    }

    /**
     * 可拖开的距离：前景视图同层其它视图（即下面的按钮）中最宽的那个。
     */
    private int revealWidth() {
        // Measured on each call, so it reflects the current sibling widths; invisible or gone
        // siblings are not counted, and no parent gives 0.
        int max = 0;
        if (frontView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) frontView.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child != frontView && child.getVisibility() == View.VISIBLE) {
                    max = Math.max(max, child.getWidth());
                }
            }
        }
        return max;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslation = frontView.getTranslationX();
                swiping = false;
                // DOWN is not consumed, so the view's own click handling still sees the press
                // until a swipe or a tap-to-close cancels it.
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                // A swipe starts only once horizontal travel exceeds touchSlop and is larger than
                // vertical travel, leaving vertical scrolls to the ListView.
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getRawY() - downY)) {
                    swiping = true;
                    // Keeps the ListView from taking the drag over as a scroll.
                    listView.requestDisallowInterceptTouchEvent(true);
                    cancelPress(v, event);
                }
                if (swiping) {
                    // Clamped to [-revealWidth, 0]. Example with a 200 px button and start 0: dx
                    // -250 gives -200, and dx +30 gives 0, so the row never moves right.
                    float t = Math.max(-revealWidth(), Math.min(0, startTranslation + dx));
                    frontView.setTranslationX(t);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    settle();
                    return true;
                }
                // A non-zero start means the row was open at DOWN.
                if (startTranslation != 0) {
                    // 打开状态下轻点：只收回
                    cancelPress(v, event);
                    frontView.animate().translationX(0).setDuration(150).start();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    settle();
                }
                // CANCEL is not consumed, so the view also receives it and clears its own press.
                return false;
            default:
                return false;
        }
    }

    private void settle() {
        swiping = false;
        int width = revealWidth();
        // Snaps open past the halfway point. With width 200, -120 is beyond -100 and opens to
        // -200, while -80 closes to 0.
        float target = frontView.getTranslationX() < -width / 2f ? -width : 0;
        frontView.animate().translationX(target).setDuration(150).start();
    }

    /**
     * 让前景视图放弃这次按下，不再当作点击。
     */
    private static void cancelPress(View v, MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // A copy of the event with ACTION_CANCEL clears the view's pressed state and pending
        // click, and the copy is recycled right away.
        v.onTouchEvent(cancel);
        cancel.recycle();
    }
}
