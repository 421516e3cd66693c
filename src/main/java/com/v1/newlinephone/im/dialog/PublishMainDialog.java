/*
 * Shows a menu of publish categories and, on a tap, opens PublishActivity with a category code as
 * the "infoType" extra. initView binds eight clickable views, setListener routes them all to
 * onClick, and onClick maps each view id to a code string that it passes to getParam. getParam
 * starts the activity for a result and then closes the dialog. The close icon only dismisses. The
 * hosting context must be an Activity, because getParam casts it.
 */
package com.v1.newlinephone.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.PublishActivity;

/**
 * 发布类型dialog
 */
public class PublishMainDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private ImageView closeImg;
    private LinearLayout dynamicIv;
    private LinearLayout helpIv;
    private LinearLayout skillIv;
    private LinearLayout llResourceTop;
    private LinearLayout resourceIv;
    private LinearLayout publish_type_recruit;
    private LinearLayout publish_type_rental;
    private int authentication = 0; // 是否认证

    public PublishMainDialog(Context context) {
        super(context, R.layout.dialog_publish_main);
        this.context = context;

    }

    public PublishMainDialog(Context context, int authentication) {
        super(context, R.layout.dialog_publish_main);
        this.context = context;
        this.authentication = authentication;

    }

    @Override
    protected void initView() {
        closeImg = (ImageView) findViewById(R.id.publish_main_close);
        dynamicIv = (LinearLayout) findViewById(R.id.publish_type_dynamic);
        helpIv = (LinearLayout) findViewById(R.id.publish_type_help);
        skillIv = (LinearLayout) findViewById(R.id.publish_type_skill);
        llResourceTop = (LinearLayout) findViewById(R.id.publish_type_resource_top);
        resourceIv = (LinearLayout) findViewById(R.id.publish_type_resource);
        publish_type_recruit = (LinearLayout) findViewById(R.id.publish_type_recruit);
        publish_type_rental = (LinearLayout) findViewById(R.id.publish_type_rental);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        closeImg.setOnClickListener(this);
        dynamicIv.setOnClickListener(this);
        helpIv.setOnClickListener(this);
        llResourceTop.setOnClickListener(this);
        skillIv.setOnClickListener(this);
        resourceIv.setOnClickListener(this);
        publish_type_recruit.setOnClickListener(this);
        publish_type_rental.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Two different views, publish_type_resource_top and publish_type_resource, both send "9",
        // so they open the same kind of publish screen. Ids not listed here fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.publish_type_dynamic:
                getParam("3");
                break;
            case R.id.publish_type_help:
                getParam("1");
                break;
            case R.id.publish_type_skill:
                getParam("6");
                break;
            case R.id.publish_type_resource_top:
                getParam("9");
                break;
            case R.id.publish_type_resource:
                getParam("9");
                break;
            case R.id.publish_type_recruit:
                getParam("10");
                break;
            case R.id.publish_type_rental:
                getParam("11");
                break;
            case R.id.publish_main_close:
                this.dismiss();
                break;
        }
    }

    /**
     * Builds the intent from the stored context and passes mPubType unchanged as the "infoType"
     * string extra; for example, tapping the help entry sends "1".
     */
    private void getParam(String mPubType) {
        Intent mIntent = new Intent(context, PublishActivity.class);
        mIntent.putExtra("infoType", mPubType);
        // 对话框只显示在Activity上；动态发布成功时刷新调用者的列表
        ((Activity) context).startActivityForResult(mIntent, 1);
        // Dismissing after the launch means the menu is no longer showing when the user returns
        // from the publish screen.
        this.dismiss();
    }
}
