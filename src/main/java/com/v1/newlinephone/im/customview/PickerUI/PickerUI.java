/*
 * Single-column picker. Items go into column 1, so every pick reaches the one listener with which
 * = 1. Each color setter passes its argument through resolveColor first, so it accepts a color
 * resource id or a literal ARGB color.
 */
package com.v1.newlinephone.im.customview.PickerUI;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import java.util.List;

/**
 * 单列滚动选择面板（年龄等）。滚动停下或点条目（setItemsClickables(true) 时）选中，
 * 回调 onItemClickPickerUI(1, 位置, 文字)。
 * 颜色参数可传颜色资源 id，也可传颜色值。
 */
public class PickerUI extends PickerUIColumns {

    private PickerUIItemClickListener listener;

    public interface PickerUIItemClickListener {
        void onItemClickPickerUI(int which, int position, String valueResult);
    }

    public PickerUI(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    public void setItems(Context context, List<String> items) {
        setItems(context, items, 1);
    }

    public void setOnClickItemPickerUIListener(PickerUIItemClickListener listener) {
        this.listener = listener;
    }

    public void setColorTextCenter(int color) {
        // columns[0] is the only column this picker has.
        columns[0].setColorCenter(resolveColor(color));
    }

    public void setColorTextNoCenter(int color) {
        columns[0].setColorNoCenter(resolveColor(color));
    }

    public void setBackgroundColorPanel(int color) {
        setBackgroundColor(resolveColor(color));
    }

    public void setLinesColor(int color) {
        columns[0].setLinesColor(resolveColor(color));
    }

    /**
     * First tries the value as a color resource id. On NotFoundException, it uses the number
     * itself as the color, so a literal that equals an existing resource id resolves to that
     * resource.
     */
    private int resolveColor(int value) {
        try {
            return ContextCompat.getColor(getContext(), value);
        } catch (Resources.NotFoundException e) {
            return value;
        }
    }

    @Override
    void onPicked(int which, int position, String value) {
        if (listener != null) {
            listener.onItemClickPickerUI(which, position, value);
        }
    }
}
