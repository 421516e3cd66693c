/*
 * Shows the dialog_one_point_logout notice with one confirm button, whose tap broadcasts a logout
 * event and closes the dialog.
 */
package com.v1.newlinephone.im.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.v1.newlinephone.im.R;

import de.greenrobot.event.EventBus;

/**
 * 描述：一点掉线的弹框
 */
public class OnePointLogOutDialog extends BaseDialog {

    private Context context;

    // 确定
    private TextView tvConfirm;

    public OnePointLogOutDialog(Context context) {
        super(context, R.layout.dialog_one_point_logout);
        this.context = context;
    }

    @Override
    protected void initView() {
        tvConfirm = (TextView) findViewById(R.id.one_point_logout_dialog_confirm);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the plain String OnePointLogout on the default EventBus; subscribers
                // taking a String must compare its text to react.
                EventBus.getDefault().post("OnePointLogout");
                dismiss();
            }
        });
    }
}
