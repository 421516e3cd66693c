/*
 * Asks the user whether to go recharge. The left button broadcasts the plain string "goRecharge"
 * on the default EventBus and closes the dialog; the right button only closes it.
 */
package com.v1.newlinephone.im.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.v1.newlinephone.im.R;

import de.greenrobot.event.EventBus;

/**
 * 去充值 或 取消 dialog
 */

public class RechargeOrCancleDialog extends BaseDialog {

    private Context context;
    private TextView leftTv;
    private TextView rightTv;
    public RechargeOrCancleDialog(Context context) {
        super(context, R.layout.dialog_recharge_or_cancel);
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
            public void onClick(View v) {
                // The event carries no data, so any subscriber that takes String events receives
                // it and must check the text before reacting.
                EventBus.getDefault().post("goRecharge");
                dismiss();
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel posts nothing, so subscribers learn of a choice only when recharge is
                // picked.
                dismiss();
            }
        });
    }
}
