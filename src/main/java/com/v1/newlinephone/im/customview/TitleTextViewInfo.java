/*
 * A plain holder for a title bar text item, made of a tag, a name, an optional resource id and a
 * click listener, all as public fields.
 */
package com.v1.newlinephone.im.customview;

import android.view.View;

/**
 * 标题栏文字信息。
 */
public class TitleTextViewInfo {
    public String tag;
    public String name;
    public int rid;
    public View.OnClickListener listener;

    /**
     * rid stays 0 when this constructor is used.
     */
    public TitleTextViewInfo(String tag, String name, View.OnClickListener listener) {
        this.tag = tag;
        this.name = name;
        this.listener = listener;
    }

    public TitleTextViewInfo(String tag, String name, int rid, View.OnClickListener listener) {
        this.tag = tag;
        this.name = name;
        this.rid = rid;
        this.listener = listener;
    }
}
