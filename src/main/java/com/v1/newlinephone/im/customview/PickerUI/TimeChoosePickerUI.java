/*
 * Three-column picker that exposes its columns as public ListView fields and sends each column's
 * picks to its own listener by 1-based column number.
 */
package com.v1.newlinephone.im.customview.PickerUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 时间选择面板：第 1、2、3 列（日期、时、分），每列一个监听器。
 * 三列的列表控件公开，可直接 setSelection(i) 把第 i 项放到中间。
 */
public class TimeChoosePickerUI extends PickerUIColumns {

    /**
     * These are the same objects as columns[0..2]. setSelection called through them still runs
     * PickerUIListView's override, so it centers the item.
     */
    public ListView mPickerUIListView;
    public ListView mPickerUIListView2;
    public ListView mPickerUIListView3;

    private final PickerUIItemClickListener[] listeners = new PickerUIItemClickListener[3];

    public interface PickerUIItemClickListener {
        void onItemClickPickerUI(int which, int position, String valueResult);
    }

    public TimeChoosePickerUI(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
        mPickerUIListView = columns[0];
        mPickerUIListView2 = columns[1];
        mPickerUIListView3 = columns[2];
    }

    /**
     * 只显示前 count 列。
     */
    public void setColumn(int count) {
        // Sets visibility only: 0 hides every column, and any count above 3 shows all three, even
        // columns without items.
        for (int i = 0; i < columns.length; i++) {
            columns[i].setVisibility(i < count ? VISIBLE : GONE);
        }
    }

    /**
     * 依次为第 1、2、3 列设置监听器。
     */
    public void setOnClickItemPickerUIListener(PickerUIItemClickListener first, PickerUIItemClickListener second,
                                               PickerUIItemClickListener third) {
        listeners[0] = first;
        listeners[1] = second;
        listeners[2] = third;
    }

    @Override
    void onPicked(int which, int position, String value) {
        // which is 1..3, as numbered by PickerUIColumns.
        PickerUIItemClickListener listener = listeners[which - 1];
        if (listener != null) {
            listener.onItemClickPickerUI(which, position, value);
        }
    }
}
