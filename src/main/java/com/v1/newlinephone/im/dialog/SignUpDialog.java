/*
 * Collects a phone number in a small dialog. Cancel closes it, and the caller wires the confirm
 * button through setButtonOnClick, which passes the confirm view and the phone field to a
 * CallBack.
 */
package com.v1.newlinephone.im.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.v1.newlinephone.im.R;

public class SignUpDialog extends BaseDialog {

    private Context context;
    /**
     * 手机号
     */
    public EditText et_phone;
    private TextView tv_cancle;
    private TextView tv_sure;

    public SignUpDialog(Context context) {
        super(context, R.layout.layout_dialog_active_apply);
        this.context = context;
    }

    @Override
    protected void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_cancle = (TextView) findViewById(R.id.publish_cancel_dialog_left);
        tv_sure = (TextView) findViewById(R.id.publish_cancel_dialog_right);
        // Input is capped at 11 characters, but shorter text is still allowed, so any length check
        // is left to the caller.
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The callback runs at once rather than on a click. It receives the views bound in initView,
     * so this must be called after they exist or it gets null arguments.
     */
    public void setButtonOnClick(CallBack callBack) {
        callBack.finish(tv_sure, et_phone);
    }

    public interface CallBack {
        void finish(TextView tv_sure, EditText et_phone);
    }
}
