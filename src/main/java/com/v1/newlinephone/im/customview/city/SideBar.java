/*
 * Draws a column of 27 index letters spread evenly over the view's padded height and turns a
 * finger position into one of them. Touch handling and drawing share the choose index: touches set
 * it and call the listener, and onDraw paints that letter green and bold. Lifting or cancelling
 * the touch resets it to -1 and clears the dimmed background.
 */
package com.v1.newlinephone.im.customview.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人列表右侧的 A–Z、# 索引条：按住或滑过某个字母时回调该字母，按住期间背景变暗、当前字母高亮。
 */
public class SideBar extends View {

    /**
     * Order matters: a letter's position in this array is its slot from the top, so touch math and
     * drawing both index into it.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted letter, or -1 when no finger is down.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slot; with 540 px of padded height, 540 / 27 = 20 px per
        // letter, so "A" is centred at 10 px.
        float singleHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.rgb(0x41, 0xCD, 0x93) : Color.rgb(0x66, 0x66, 0x66));
            paint.setFakeBoldText(i == choose);
            float centerY = getPaddingTop() + singleHeight * i + singleHeight / 2;
            // ascent is negative, so subtracting (ascent + descent) / 2 moves the baseline down
            // and centres the glyph on centerY.
            canvas.drawText(LETTERS[i], x, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Handled before the index math, so the reset happens even when the view has no usable
        // height.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            choose = -1;
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Translucent black backdrop (alpha 0x22), shown only while a finger is down.
            setBackgroundColor(0x22000000);
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return true;
        }
        // Example: y = 105 over 540 px gives 105 / 540 × 27 = 5.25, so index 5 is "F"; the cast
        // truncates toward zero, so a point less than one slot above the top still gives 0.
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // The listener fires only when the finger enters a new letter; positions below the last
        // slot are ignored and the current highlight stays.
        if (index >= 0 && index < LETTERS.length && index != choose) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            invalidate();
        }
        return true;
    }
}
