/*
 * Shared base for the pickers. It is a horizontal LinearLayout with count PickerUIListView
 * columns, and each column stays hidden until setItems fills it. A pick in any column goes to the
 * subclass's onPicked with a 1-based column number. After that, the whole panel hides itself when
 * autoDismiss is on. slide shows the panel and centers one position in every column without firing
 * callbacks.
 */
package com.v1.newlinephone.im.customview.PickerUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 选择器面板的共用部分：横排 1~3 列 PickerUIListView，列号从 1 开始；
 * 没放数据的列不显示。某列选中一项时交给 onPicked，并按设置自动收起面板。
 */
abstract class PickerUIColumns extends LinearLayout {

    final PickerUIListView[] columns;
    private boolean autoDismiss;

    PickerUIColumns(Context context, AttributeSet attrs, int count) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        columns = new PickerUIListView[count];
        for (int i = 0; i < count; i++) {
            // Each listener captures its own 1-based column number.
            final int which = i + 1;
            PickerUIListView column = new PickerUIListView(context);
            column.setVisibility(GONE);
            column.setOnPickListener(new PickerUIListView.OnPickListener() {
                @Override
                public void onPick(int position, String value) {
                    onPicked(which, position, value);
                    if (autoDismiss) {
                        // Hides the whole panel, not just the column that was picked.
                        setVisibility(GONE);
                    }
                }
            });
            // Width 0 with weight 1 gives the visible columns equal shares; GONE columns take no
            // space.
            addView(column, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            columns[i] = column;
        }
    }

    /**
     * 给第 column 列（从 1 起）放数据并显示该列。
     */
    public void setItems(Context context, List<String> items, int column) {
        // column is 1-based; a value outside 1..count throws ArrayIndexOutOfBoundsException.
        PickerUIListView listView = columns[column - 1];
        listView.setItems(items);
        listView.setVisibility(VISIBLE);
    }

    public void setItemsClickables(boolean clickable) {
        for (PickerUIListView column : columns) {
            column.setItemsClickable(clickable);
        }
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setSettings(PickerUISettings settings) {
        setAutoDismiss(settings.isAutoDismiss());
    }

    /**
     * 显示面板，各列都把第 position 项放到中间（不回调）。
     */
    public void slide(int position) {
        setVisibility(VISIBLE);
        for (PickerUIListView column : columns) {
            // Each column clamps position to its own item range, and a column with no items
            // ignores it.
            column.setSelection(position);
        }
    }

    abstract void onPicked(int which, int position, String value);
}
