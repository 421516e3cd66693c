package com.v1.newlinephone.im.customview;

import android.view.View;

/**
 * 标题栏按钮信息。
 */
public class TitleButtonInfo {
    public String tag;
    public String name;
    public int rid;
    public View.OnClickListener listener;
    /**
     * 标题栏按钮信息。
     *
     * @param tag      按钮标签，用作Title接口获取按钮对象。
     * @param name     按钮名称。
     * @param listener 按钮监听器。
     */
    public TitleButtonInfo(String tag, String name, View.OnClickListener listener) {
        this.tag = tag;
        this.listener = listener;
        this.name = name;
    }

    /**
     * 标题栏按钮信息。
     *
     * @param tag      按钮标签，用作Title接口获取按钮对象。
     * @param rid      按钮资源ID。
     * @param listener 按钮监听器。
     */
    public TitleButtonInfo(String tag, int rid, View.OnClickListener listener) {
        this.tag = tag;
        this.rid = rid;
        this.listener = listener;
    }

}
