/*
 * One picker column on a ListView. Item i sits at adapter position i+2 behind two blank rows, and
 * the view is exactly five rows tall, so scrolling adapter position i to the top puts item i in
 * the middle row. setSelection and snap both rely on this mapping. When scrolling goes idle, snap
 * aligns to the nearest item and reports it. A tap on a real item selects and reports it.
 * setSelection alone only moves the list and the highlight. selected drives both the highlight in
 * getView and the value pick reports.
 */
package com.v1.newlinephone.im.customview.PickerUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器的一列：显示 5 行，中间一行为选中项（上下各垫 2 个空行，首末项也能居中）。
 * 滚动停下时对齐到最近一项并回调；可选点条目直接选中。
 * setSelection(i) 即把第 i 项放到中间。
 */
class PickerUIListView extends ListView {

    static final int VISIBLE_ROWS = 5;
    /**
     * 5 / 2 gives 2 blank rows at each end.
     */
    private static final int PADDING_ROWS = VISIBLE_ROWS / 2;

    interface OnPickListener {
        void onPick(int position, String value);
    }

    private final List<String> items = new ArrayList<>();
    /**
     * 40dp in pixels; every row and the fixed height of five rows use it.
     */
    private final int rowHeight;
    private final Paint linePaint = new Paint();
    private final ItemsAdapter adapter = new ItemsAdapter();
    /**
     * Index into items, not an adapter position, kept within 0..size-1 once items exist.
     */
    private int selected;
    private int colorCenter = Color.rgb(0x22, 0x22, 0x22);
    private int colorNoCenter = Color.rgb(0x99, 0x99, 0x99);
    private boolean itemsClickable = true;
    private OnPickListener pickListener;

    PickerUIListView(Context context) {
        super(context);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        linePaint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        // Line width follows density: at 3x, rowHeight 120 gives a 3px line.
        linePaint.setStrokeWidth(Math.max(1, rowHeight / 40));
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(adapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions include the blank rows; taps on them map outside 0..size-1 and
                // are ignored.
                int index = position - PADDING_ROWS;
                if (itemsClickable && index >= 0 && index < items.size()) {
                    setSelection(index);
                    pick();
                }
            }
        });
    }

    void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Calls super directly because the override returns early on an empty list, and the list
        // should return to the top either way.
        selected = 0;
        adapter.notifyDataSetChanged();
        super.setSelection(0);
    }

    void setOnPickListener(OnPickListener listener) {
        pickListener = listener;
    }

    void setItemsClickable(boolean clickable) {
        itemsClickable = clickable;
    }

    void setColorCenter(int color) {
        colorCenter = color;
        adapter.notifyDataSetChanged();
    }

    void setColorNoCenter(int color) {
        colorNoCenter = color;
        adapter.notifyDataSetChanged();
    }

    void setLinesColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * 把第 position 项放到中间并高亮（不回调）。
     */
    @Override
    public void setSelection(int position) {
        if (items.isEmpty()) {
            return;
        }
        // Clamps into range. Example: 10 items and position 15 give 9.
        selected = Math.max(0, Math.min(items.size() - 1, position));
        super.setSelection(selected);
        // Rebinds the rows so the highlight follows the new selection.
        adapter.notifyDataSetChanged();
    }

    /**
     * 滚动停下后：按第一行露出的多少决定停在哪一项，对齐后回调。
     */
    private void snap() {
        if (items.isEmpty() || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int top = getChildAt(0).getTop();
        // If more than half of the first row is scrolled off, the next item is chosen. Example:
        // rowHeight 120 and top -70 gives 70 > 60, so first+1. An overshoot past the last item is
        // clamped by setSelection.
        int target = -top > rowHeight / 2 ? first + 1 : first;
        setSelection(target);
        pick();
    }

    private void pick() {
        if (pickListener != null) {
            pickListener.onPick(selected, items.get(selected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height spec and is always exactly five rows tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY));
    }

    /**
     * 选中行上下各画一条线。
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The two lines bound the middle row, at 2 and 3 row heights from the top.
        float y1 = rowHeight * PADDING_ROWS;
        float y2 = y1 + rowHeight;
        canvas.drawLine(0, y1, getWidth(), y1, linePaint);
        canvas.drawLine(0, y2, getWidth(), y2, linePaint);
    }

    private class ItemsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty list shows no rows at all, not even blank ones. Example: 3 items give 7
            // rows.
            return items.isEmpty() ? 0 : items.size() + 2 * PADDING_ROWS;
        }

        @Override
        public String getItem(int position) {
            int index = position - PADDING_ROWS;
            // Blank padding rows show an empty string.
            return index >= 0 && index < items.size() ? items.get(index) : "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Blank rows are disabled, so they cannot be clicked.
            int index = position - PADDING_ROWS;
            return index >= 0 && index < items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine();
                // Layout params are set only on newly created rows; reused rows keep them.
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            // Only the row holding item selected is drawn larger (18sp vs 15sp) in the center
            // color; blank rows never match.
            boolean center = position - PADDING_ROWS == selected;
            tv.setText(getItem(position));
            tv.setTextColor(center ? colorCenter : colorNoCenter);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, center ? 18 : 15);
            return tv;
        }
    }
}
