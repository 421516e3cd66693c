/*
 * Shows a vertical picker of five rows with the current item in the middle. It keeps seven child
 * views, currentItem−3 to currentItem+3, so one spare row sits above and below the visible ones.
 * Dragging adds to a pixel offset; past half a row the item steps and the rows are rebuilt.
 * Lifting snaps the offset back to zero, and a tap without a drag reports the row under the
 * finger. Touch is ignored until a measure pass has set itemHeight.
 */
package com.v1.newlinephone.im.customview.citychosewheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.v1.newlinephone.im.customview.citychosewheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖排显示 5 项，中间为当前项。上下拖动换项（每换一项回调 OnWheelChangedListener），
 * 松手回到整项位置；轻点某项回调 OnWheelClickedListener。条目视图由 WheelViewAdapter 提供。
 */
public class WheelView extends ViewGroup {

    private static final int VISIBLE_ITEMS = 5;
    /** 可见项之外上下各多备一项，拖动时不露空 */
    private static final int HALF_ROWS = VISIBLE_ITEMS / 2 + 1;

    private WheelViewAdapter adapter;
    /**
     * Index of the item shown in the middle row; it is kept within the adapter's range.
     */
    private int currentItem;
    /**
     * Height of the tallest child from the last measure pass; every row is laid out at this
     * height.
     */
    private int itemHeight;
    /**
     * Vertical drag in pixels since the last item step, clamped to ±itemHeight / 2; positive means
     * the rows moved down.
     */
    private float offset;
    private float lastY;
    private boolean scrolling;
    private final int touchSlop;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // When the data shrinks below the current item, it is moved to the last item (or 0 if
            // the data is empty) without calling the change listeners.
            if (currentItem >= adapter.getItemsCount()) {
                currentItem = Math.max(0, adapter.getItemsCount() - 1);
            }
            rebuildRows();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts at item 0, and the change listeners are not called.
        currentItem = 0;
        rebuildRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes and the current index are ignored, so listeners only hear about
        // real changes.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Clearing the drag offset makes the new item sit centred.
        offset = 0;
        rebuildRows();
        notifyChanged(old, index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * 按当前项重新取上下各 HALF_ROWS 项的视图，超出范围的位置放空项。
     */
    private void rebuildRows() {
        // The rows are replaced on every rebuild; the adapter gets null as the view to reuse, so
        // it builds new views each time.
        removeAllViewsInLayout();
        if (adapter != null && adapter.getItemsCount() > 0) {
            // HALF_ROWS is 3, so this adds seven rows; near either end the slots outside the data
            // get empty views, so the current item stays in the fourth child.
            for (int i = -HALF_ROWS; i <= HALF_ROWS; i++) {
                int index = currentItem + i;
                View row = index >= 0 && index < adapter.getItemsCount()
                        ? adapter.getItem(index, null, this)
                        : adapter.getEmptyItem(null, this);
                addViewInLayout(row, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        itemHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Rows are measured with unspecified height so each reports its natural height, and
            // the tallest one sets itemHeight.
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
        }
        // The wanted height is five rows plus padding, e.g. 5 × 100 px = 500 px, limited by the
        // parent's spec.
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first child is the spare row, so it starts one itemHeight above the padding; the
        // fourth child then lands at paddingTop + 2 × itemHeight, the middle of the five visible
        // rows.
        int top = getPaddingTop() - itemHeight + (int) offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + itemHeight);
            top += itemHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0 || itemHeight == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scrolling = false;
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - lastY;
                // lastY is not updated while under the slop, so the slop is measured from the down
                // point, and the first scroll step includes the whole distance.
                if (!scrolling && Math.abs(dy) < touchSlop) {
                    return true;
                }
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                lastY = event.getY();
                scrollBy(dy);
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (scrolling) {
                    finishScrolling();
                } else {
                    // Example: itemHeight 100, no padding, tap at y = 30: floor(0.3) − 2 = −2, so
                    // the row two above the current item is reported; a tap does not change
                    // currentItem.
                    int row = (int) Math.floor((event.getY() - getPaddingTop()) / itemHeight) - VISIBLE_ITEMS / 2;
                    int index = currentItem + row;
                    if (index >= 0 && index < adapter.getItemsCount()) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    finishScrolling();
                }
                return true;
            default:
                // For other actions the base View handles the event.
                return super.onTouchEvent(event);
        }
    }

    /**
     * 拖过半项即换到相邻项；到头时不再移动。
     */
    private void scrollBy(float dy) {
        offset += dy;
        int old = currentItem;
        // Example: itemHeight 100, offset 0, dy = +130: 130 > 50, so currentItem drops by one and
        // offset becomes 30; a fast drag can step several items in one call.
        while (offset > itemHeight / 2f && currentItem > 0) {
            currentItem--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
            currentItem++;
            offset += itemHeight;
        }
        // At the first or last item the loops stop, and this clamp holds the offset at ±half a
        // row, e.g. 130 becomes 50.
        offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
        if (old != currentItem) {
            rebuildRows();
            // One change call covers all steps in this move, with the item from before the move
            // and the final item.
            notifyChanged(old, currentItem);
        } else {
            // No item changed, so only a relayout is needed for onLayout to apply the new offset.
            requestLayout();
        }
    }

    private void finishScrolling() {
        scrolling = false;
        // Snaps the current item back to the centre; the drag offset is discarded, not turned into
        // another step.
        offset = 0;
        requestLayout();
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }
}
