/*
 * Subclass of the hdodenhof CircleImageView that adds nothing and exposes only the XML-inflation
 * constructor.
 */
package com.v1.newlinephone.im.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像控件，即 hdodenhof CircleImageView（setBorderColor / setBorderWidth 等沿用）。
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
