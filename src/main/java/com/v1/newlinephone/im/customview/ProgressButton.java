/*
 * A button that paints its own rounded progress bar and centered label in onDraw, on top of the
 * normal button drawing. When the button is inflated from XML, the colors, max, progress, text and
 * text size come from the PgressBtn attributes. The overridden setters only store values for the
 * next onDraw; setProgress is the one setter that also requests a redraw.
 */
package com.v1.newlinephone.im.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import com.v1.newlinephone.im.R;

public class ProgressButton extends Button {

    private Paint paint;
    private int foregroundColor;
    private int backgroundColor;
    private String text;
    private int textColor;
    private float textSize;
    private Paint.FontMetrics fm;
    /**
     * Bar width is getWidth() * progress / max in integer math, so max must not be 0.
     */
    private int max;
    private int progress = 0;
    /**
     * Corner radius in pixels, used for both the background and the full-height bar.
     */
    private int corner = 5;

    public ProgressButton(Context context) {
        super(context);
        // -1 is the int form of opaque white. This constructor skips init, so both bar colors stay
        // 0, which is fully transparent, and text stays null.
        this.textColor = -1;
        this.textSize = 10;
        max = 100;
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textColor = -1;
        this.textSize = 10;
        max = 100;
        init(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.textColor = -1;
        this.textSize = 10;
        max = 100;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by index in the styleable's declared order: foreground, background,
        // text color, max, progress, text size, text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PgressBtn);
        foregroundColor = a.getInteger(0, Color.parseColor("#FF41CD93"));
        backgroundColor = a.getInteger(1, Color.parseColor("#50ce9b"));
        textColor = a.getInteger(2, Color.WHITE);
        max = a.getInteger(3, 100);
        progress = a.getInteger(4, 0);
        text = a.getString(6);
        textSize = a.getDimension(5, 16);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect,corner,corner,paint);
        paint.setColor(foregroundColor);
        // While progress is at most the corner radius, the bar is inset vertically by corner -
        // progress and rounded by progress, so it starts as a thin sliver. E.g. corner 5, progress
        // 2, size 200x40 and max 100 give the rect (0, 3, 4, 37) with radius 2.
        if (progress<=corner){
            RectF re=new RectF(0, corner-progress, getWidth()*progress/max, getHeight()-corner+progress);
            canvas.drawRoundRect(re,progress,progress,paint);
        }else {
            RectF re=new RectF(0, 0, getWidth()*progress/max, getHeight());
            canvas.drawRoundRect(re,corner,corner,paint);
        }
        // The label is drawn only when text is set and not empty.
        if (!"".equals(text) && text != null) {
            paint.setTextSize(textSize);
            fm = paint.getFontMetrics();
            paint.setColor(textColor);
            // Places the text's vertical center on the view's middle: half the height, minus the
            // descent, plus half the full text height.
            float baseline = getHeight() / 2 - fm.descent+ (fm.descent- fm.ascent) / 2;
            canvas.drawText(text, (getMeasuredWidth() - paint.measureText(text)) / 2, baseline, paint);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setForeground(int color) {
        this.foregroundColor = color;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Keeps the color for onDraw instead of passing it to the View background.
        this.backgroundColor = color;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Values above max are ignored; postInvalidate can be called from any thread.
        if (progress<=max) {
            this.progress = progress;
            this.postInvalidate();
        }
    }

}
