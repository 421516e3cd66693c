/*
 * Builds a dialog on the BaseDialog style from a layout. The constructor calls the three hooks in
 * order, so subclasses set up views, data and listeners inside them.
 */
package com.v1.newlinephone.im.dialog;

import android.app.Dialog;
import android.content.Context;

import com.v1.newlinephone.im.R;

/**
 * 自定义对话框基类：构造时铺上布局并依次调用 initView、initData、setListener，
 * 所以子类构造函数里 super(...) 之后即可使用这些控件。窗口为居中浮动框，大小随布局。
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int layoutResId) {
        super(context, R.style.BaseDialog);
        setContentView(layoutResId);
        // The hooks run inside the superclass constructor, before the subclass's own field
        // initializers, so a value a hook stores in a field that has an initializer is overwritten
        // afterwards.
        initView();
        initData();
        setListener();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
