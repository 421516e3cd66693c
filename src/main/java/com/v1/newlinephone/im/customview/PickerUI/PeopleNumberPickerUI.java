/*
 * Three-column picker that sends each column's pick to that column's own listener. A column stays
 * hidden until it gets items through the inherited setItems.
 */
package com.v1.newlinephone.im.customview.PickerUI;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 人数选择面板，最多 3 列，每列一个监听器。
 */
public class PeopleNumberPickerUI extends PickerUIColumns {

    /**
     * Slot index is the column number minus one. A null slot means picks in that column are
     * dropped.
     */
    private final PickerUIItemClickListener[] listeners = new PickerUIItemClickListener[3];

    public interface PickerUIItemClickListener {
        void onItemClickPickerUI(int which, int position, String valueResult);
    }

    public PeopleNumberPickerUI(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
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
