// Replacement for com.zcw.togglebutton.ToggleButton: a two-state switch view. setToggleOn(b) sets
// the state to b without telling the listener; a click flips it and calls OnToggleChanged.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#4EBB7F");
    private static final int OFF_BORDER_COLOR = Color.parseColor("#DADBDA");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    /**
     * The attrs only reach View here, unlike the library's ToggleButton, which reads its own
     * styled attributes for colors and border width; so this one always draws with the two fixed
     * colors and switches state without animation.
     */
    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        setToggleOn(!toggleOn);
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
        super.performClick();
        return true;
    }

    public void setToggleOn(boolean on) {
        toggleOn = on;
        invalidate();
    }

    public boolean getToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float r = h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(toggleOn ? ON_COLOR : OFF_BORDER_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        if (!toggleOn) {
            paint.setColor(Color.WHITE);
            rect.set(2, 2, w - 2, h - 2);
            canvas.drawRoundRect(rect, r - 2, r - 2, paint);
        }
        paint.setColor(Color.WHITE);
        float cx = toggleOn ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
        if (!toggleOn) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(OFF_BORDER_COLOR);
            canvas.drawCircle(cx, r, r - 2, paint);
        }
    }
}
