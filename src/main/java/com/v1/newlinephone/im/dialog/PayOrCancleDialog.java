/*
 * Asks whether to pay or cancel, using the dialog_pay_or_cancel layout: the left button signals
 * payment through EventBus, and the right one just closes.
 */
package com.v1.newlinephone.im.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.v1.newlinephone.im.R;

import de.greenrobot.event.EventBus;

public class PayOrCancleDialog extends BaseDialog {

    private Context context;

    // 支付
    private TextView leftTv;

    // 取消
    private TextView rightTv;

    public PayOrCancleDialog(Context context) {
        super(context, R.layout.dialog_pay_or_cancel);
        this.context = context;
    }

    @Override
    protected void initView() {
        leftTv = (TextView) findViewById(R.id.publish_cancel_dialog_left);
        rightTv = (TextView) findViewById(R.id.publish_cancel_dialog_right);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is the String goPay on the default bus; the dialog closes right after
                // posting.
                EventBus.getDefault().post("goPay");
                dismiss();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel posts nothing, so subscribers see no event at all.
                dismiss();
            }
        });
    }
}
