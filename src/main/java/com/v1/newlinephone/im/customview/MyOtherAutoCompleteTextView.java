/*
 * An edit text that draws a delete icon at its right edge while it has focus and text, and clears
 * the text when a touch goes down on that icon. onDraw decides whether the icon shows and records
 * this in misVisiable. Each touch goes first to a gesture detector, whose onDown reads that flag
 * and the focus flag. The touch then goes on to normal edit text handling, so typing and cursor
 * moves keep working.
 */
package com.v1.newlinephone.im.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.v1.newlinephone.im.R;

/**
 * 自定义输入框 : 带×
 */
public class MyOtherAutoCompleteTextView extends AppCompatEditText {

    GestureDetector mGestureDetector;
    float mImgIcoWidth, mImgIcoHeight;
    Bitmap closeBitMap;

    /**
     * Inset of the icon from the right edge, in pixels; the vertical offset lifts the centered
     * icon.
     */
    float mXOffset = 10, mYOffset = 0;

    /**
     * Set only in onDraw, so it reflects the last drawn frame rather than the current text.
     */
    boolean misVisiable = false;    // 输入框中是否有内容
    boolean mOnFocus = true;        // 是否有焦点

    Paint mPaint;

    public MyOtherAutoCompleteTextView(Context context) {
        super(context);
        InitGestureDetector();
    }

    public MyOtherAutoCompleteTextView(Context context, AttributeSet attribute) {
        super(context, attribute);
        InitGestureDetector();
    }

    public MyOtherAutoCompleteTextView(Context context, AttributeSet attribute, int defStyleAttr) {
        super(context, attribute, defStyleAttr);
        InitGestureDetector();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // The detector's result is ignored; returning super's result keeps normal editing
        // behavior.
        return super.onTouchEvent(event);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // When the view is unfocused the icon is not drawn and misVisiable keeps its old value.
        // onDown also checks mOnFocus, so the tap area is off anyway.
        if (mOnFocus) {
            if (getText().length() > 0) // 如果有内容就显示那个X图标
            {
                misVisiable = true;
                canvas.drawBitmap(closeBitMap, getImgPositionX(), getImgPositionY(), mPaint);
            } else {
                misVisiable = false;
            }
        }
        super.onDraw(canvas);
    }

    private float getImgPositionX() {
        // Left edge of the icon; e.g. width 300 with a 40 px icon gives 300 - 40 - 10 = 250.
        return getWidth() - mImgIcoWidth - mXOffset;
    }

    private float getImgPositionY() {
        // Centers the icon vertically; e.g. height 60 and a 40 px icon give 10.
        return (getHeight() - mImgIcoHeight) / 2 - mYOffset;
    }

    public Paint initPaint(int color, int TextSize, Paint.Style style) {
        Paint mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setTextSize(TextSize);
        mPaint.setStyle(style);
        mPaint.setAntiAlias(true); // 消除锯齿
        return mPaint;
    }


    private void InitGestureDetector() {

        if (mGestureDetector == null) {
            LearnGestureListener lgl = new LearnGestureListener();
            mGestureDetector = new GestureDetector(getContext(), lgl);
        }
        // Each constructor decodes the icon, and its pixel size sets both the draw position and
        // the tap area.
        closeBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_delete);//关闭的X图片资源
        mImgIcoWidth = closeBitMap.getWidth();
        mImgIcoHeight = closeBitMap.getHeight();

        // This paint is used only when drawing the icon bitmap.
        mPaint = initPaint(Color.BLUE, 0, Paint.Style.STROKE);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        mOnFocus = focused;
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    class LearnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            super.onDown(e);

            if (misVisiable && mOnFocus) {
                float X = e.getX();
                float Y = e.getY();
                // The tap area runs from the icon's left and top edges to the right and bottom
                // edges of the view, so it is somewhat larger than the icon.
                if (X > getImgPositionX() && X < getWidth()
                        && Y > getImgPositionY() && Y < getHeight()) {//如果点击了 X的图片 清空文本信息
                    setText("");
                }
            }
            // Returning true from onDown lets the detector keep following the gesture.
            return true;
        }
    }
}
