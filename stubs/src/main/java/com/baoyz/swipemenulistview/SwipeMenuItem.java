// Replacement for com.baoyz.swipemenulistview.SwipeMenuItem: one button of a row's menu (title,
// its size in sp and colour, background, width in px).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    String title;
    int titleSize;
    int titleColor;
    Drawable background;
    int width;

    public SwipeMenuItem(Context context) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int sp) {
        titleSize = sp;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int px) {
        width = px;
    }
}
