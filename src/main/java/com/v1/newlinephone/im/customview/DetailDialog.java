/*
 * A dialog built from a fixed layout: its views are looked up in initView and its message comes
 * from the content field in initData. No button gets a listener here. Callers wire the two text
 * views themselves, either through the getters or through setButtonOnClick, which hands both views
 * to a callback.
 */
package com.v1.newlinephone.im.customview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.dialog.BaseDialog;

/**
 * 资源发布详情页取消对话框
 */
public class DetailDialog extends BaseDialog {

    private TextView tv_dialog_content;
    private View line_center_view;
    private LinearLayout ll_all_view;
    private Context context;
    private String content;
    private TextView leftTv, rightTv;

    public TextView getRightTv() {
        return rightTv;
    }

    public void setRightTv(TextView rightTv) {
        this.rightTv = rightTv;
    }

    public TextView getTv_dialog_content() {
        return tv_dialog_content;
    }

    public TextView getLeftTv() {
        return leftTv;
    }

    /**
     * Replacing the reference does not change the layout; later getter calls simply return the
     * view given here.
     */
    public void setLeftTv(TextView leftTv) {
        this.leftTv = leftTv;
    }

    public DetailDialog(Context context) {
        super(context, R.layout.dialog_publish_cancel);
    }

    public String getContent() {
        return content;
    }

    /**
     * Only stores the text, which reaches the screen when initData copies it; calling this
     * afterwards does not by itself change the shown message.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public View getLine_center_view() {
        return line_center_view;
    }

    public void setLine_center_view(View line_center_view) {
        this.line_center_view = line_center_view;
    }

    @Override
    protected void initView() {
        leftTv = (TextView) findViewById(R.id.publish_cancel_dialog_left);
        rightTv = (TextView) findViewById(R.id.publish_cancel_dialog_right);
        tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        ll_all_view = (LinearLayout) findViewById(R.id.ll_all_view);
        line_center_view = findViewById(R.id.dialog_line_center);
    }

    @Override
    protected void initData() {

        // Copies the stored content into the message view, so content should be set before this
        // runs.
        tv_dialog_content.setText(content);
    }

    /**
     * 在自定义dialog布局中 根据实际情况会出现一个 按钮的情况 和多个按钮的情况
     * {@link #setButtonOnClick(TextView, TextView, CallBack)}
     */
    @Override
    protected void setListener() {
    }

    /**
     * Invokes the callback at once with the two views passed in, so the callback, not this dialog,
     * sets their click behavior.
     */
    public void setButtonOnClick(final TextView tv_cancle, final TextView tv_sure, final CallBack callBack) {
        callBack.finish(tv_cancle, tv_sure);
    }

    public interface CallBack {
        void finish(TextView cancelTv, TextView sureTv);
    }
}
