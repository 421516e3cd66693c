/*
 * GridView measured to the full height of all its rows instead of the height its parent offers.
 */
package com.v1.newlinephone.im.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 放在 ScrollView 里的 GridView：按全部条目的高度展开，不自己滚动。
 */
public class DisplayGridView extends GridView {

    public DisplayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec of MAX_VALUE >> 2 stays within the MeasureSpec size bits and lets the
        // grid report every row's height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
