/*
 * Lays out every adapter item side by side in one horizontally scrollable row, handling drag,
 * fling and tap itself. A data change or a new adapter only sets dataChanged. The next onMeasure,
 * or onLayout if measuring was skipped, throws away all children and builds one fresh view per
 * item, with no recycling. onLayout places the children left to right from the left padding and
 * derives maxScrollX. clampScroll, dragging, fling bounds and computeScroll all use that value to
 * keep scrollX within 0..maxScrollX. Every touch goes to the children first and then also to the
 * GestureDetector.
 */
package com.v1.newlinephone.im.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * 横向列表：把适配器的全部条目从左到右排开，可拖动和快速滑动，点条目走 OnItemClickListener。
 * 适用于条目不多的横向条（每次数据变化重建全部条目视图）。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * True while the children no longer match the adapter. Set by the observer and setAdapter, and
     * cleared only by rebuildChildren.
     */
    private boolean dataChanged;
    /**
     * Largest allowed scrollX: content width with both paddings minus the view width, never
     * negative, and 0 until the first layout. Example: paddings 10 and 10, three children 100
     * wide, view 200 wide gives 10+300+10-200 = 120.
     */
    private int maxScrollX;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    /**
     * Both callbacks only flag and request a new layout, so the rebuild happens in the next
     * measure/layout pass, not inside the adapter's notification.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so the row freezes under the finger. Returning true is
                // what lets GestureDetector go on to report scroll, fling and tap for this
                // gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getParent() != null) {
                    // Once a drag starts, stops an enclosing scrolling parent from taking the rest
                    // of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous x minus the current x, so dragging left gives a
                // positive value, raises scrollX and moves the content left.
                scrollTo(clampScroll(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward swipe (negative velocity) must increase
                // scrollX. X is bounded to 0..maxScrollX and Y is fixed at 0. The posted frame
                // drives computeScroll.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are placed in content coordinates, so adding scrollX converts the tap
                // point. Example: a tap at x=50 with scrollX 120 hits the child spanning 110..210.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        // The child index equals the adapter position because rebuildChildren adds
                        // exactly one child per item, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts back at the left end.
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Ignored until children exist. Aligns the child's left edge with the left padding,
        // clamped and without animation.
        if (position >= 0 && position < getChildCount()) {
            scrollTo(clampScroll(getChildAt(position).getLeft() - getPaddingLeft()), 0);
        }
    }

    /**
     * Passes a null convertView, so every item gets a new view. The InLayout add/remove calls
     * avoid requesting yet another layout while a layout pass is running.
     */
    private void rebuildChildren() {
        dataChanged = false;
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items without params get width WRAP_CONTENT and height MATCH_PARENT.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            rebuildChildren();
        }
        int vertical = getPaddingTop() + getPaddingBottom();
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A fixed width is applied exactly. MATCH_PARENT and WRAP_CONTENT are both negative,
            // so they get UNSPECIFIED and the child takes its natural width.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Height follows this view's own spec minus the vertical padding.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, vertical, params.height);
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // Width is the spec size whatever the mode, so under UNSPECIFIED it can be 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = maxChildHeight + vertical;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Covers data that changed after measuring: the new children are measured at the current
        // bounds before they are placed.
        if (dataChanged) {
            rebuildChildren();
            measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit at the top padding with their measured size, and each one starts where
            // the previous one ended.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        maxScrollX = Math.max(0, left + getPaddingRight() - (r - l));
        // Re-clamps because the content may have shrunk below the current offset.
        scrollTo(clampScroll(getScrollX()), 0);
    }

    private int clampScroll(int x) {
        return Math.max(0, Math.min(maxScrollX, x));
    }

    @Override
    public void computeScroll() {
        // Called during drawing. While the fling runs, each frame applies the scroller position,
        // clamped, and posts the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(clampScroll(scroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * 所有触摸先交给子视图，同时交给手势识别做拖动、滑动与点击。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event even when a child handled it, so dragging over a clickable
        // child still scrolls, and a tap on it can also fire performItemClick.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }
}
