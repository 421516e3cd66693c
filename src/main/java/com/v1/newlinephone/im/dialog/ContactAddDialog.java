/*
 * Shows a small contact menu that opens the add-friend, scan or create-group screen. BaseDialog is
 * given the dialog_contact_add layout. initView binds the three entries and the background, and
 * setListener routes all four taps to onClick. onClick starts the matching activity from the
 * stored context and then closes the dialog.
 */
package com.v1.newlinephone.im.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.CaptureActivity;
import com.v1.newlinephone.im.activity.ContactAddFriendActivity;
import com.v1.newlinephone.im.activity.GroupFoundActivity;

public class ContactAddDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Context the constructor received; onClick starts every activity from it.
     */
    private Context context;

    // 添加好友
    private TextView addTv;

    // 扫一扫
    private TextView sweepTv;

    // 创建群聊
    private TextView createTv;

    /**
     * Background behind the menu entries; a tap on it closes the dialog without starting anything.
     */
    private RelativeLayout bgLayout;

    public ContactAddDialog(Context context) {
        super(context, R.layout.dialog_contact_add);
        this.context = context;
    }

    @Override
    protected void initView() {
        addTv    = (TextView) findViewById(R.id.contact_dialog_add);
        sweepTv  = (TextView) findViewById(R.id.contact_dialog_sweep);
        createTv = (TextView) findViewById(R.id.contact_dialog_create);
        bgLayout = (RelativeLayout) findViewById(R.id.contact_dialog_bg);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        addTv.setOnClickListener(this);
        sweepTv.setOnClickListener(this);
        createTv.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each entry dismisses after startActivity, so the menu does not stay over the new screen;
        // ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.contact_dialog_bg:
                dismiss();
                break;
            case R.id.contact_dialog_add:
                Intent intent = new Intent(context, ContactAddFriendActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.contact_dialog_sweep:
                Intent nIntent = new Intent(context, CaptureActivity.class);
                context.startActivity(nIntent);
                dismiss();
                break;
            case R.id.contact_dialog_create:
                Intent mIntent = new Intent(context, GroupFoundActivity.class);
                context.startActivity(mIntent);
                dismiss();
                break;
        }
    }
}
