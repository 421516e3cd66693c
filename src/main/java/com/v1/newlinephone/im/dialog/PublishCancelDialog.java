/*
 * Confirms leaving a publish flow: the left button posts finishPublish on the default EventBus and
 * closes, and the right one only closes.
 */
package com.v1.newlinephone.im.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.v1.newlinephone.im.R;

import de.greenrobot.event.EventBus;

public class PublishCancelDialog extends BaseDialog {

    private Context context;

    /**
     * Left button of dialog_publish_cancel; its tap ends the publish flow.
     */
    private TextView leftTv;

    private TextView rightTv;

    public PublishCancelDialog(Context context) {
        super(context, R.layout.dialog_publish_cancel);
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
                // Subscribers receive the String finishPublish; the dialog closes after the post
                // returns.
                EventBus.getDefault().post("finishPublish");
                dismiss();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Staying in the flow posts nothing.
                dismiss();
            }
        });
    }
}
