/*
 * Asks the user to set a sex and saves the choice through NerghborEngine. A tap on either option
 * sets sex to 1 or 2 and sends changeInfo at once. On result code 1000 the cached UserInfoData is
 * updated and a sex event is posted; otherwise the server's description is shown. Either way, the
 * dialog closes once the callback runs.
 */
package com.v1.newlinephone.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.NerghborEngine;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

public class PublishCompleteInfoDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    private NerghborEngine engine;

    // 男
    private TextView maleTv;
    // 女
    private TextView femaleTv;

    // 性别
    private String sex;

    public PublishCompleteInfoDialog (Context context, Activity mContext) {
        super(context, R.layout.dialog_publish_complete_info);
        this.context = context;
        // The engine is built from the Activity argument, while the plain context serves the user
        // cache and toasts.
        engine = new NerghborEngine(mContext);
    }

    @Override
    protected void initView() {

        maleTv = (TextView) findViewById(R.id.publish_complete_dialog_left);
        femaleTv = (TextView) findViewById(R.id.publish_complete_dialog_right);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        maleTv.setOnClickListener(this);
        femaleTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_complete_dialog_left:
                sex = "1";
                break;
            case R.id.publish_complete_dialog_right:
                sex = "2";
                break;
        }
        // Only the two option ids are wired to this listener, so sex is always set before the
        // request goes out.
        completeSex();
    }

    private void completeSex() {
        // Only sex is sent; the three other fields are passed as empty strings.
        engine.changeInfo(sex, "", "", "", new NerghborEngine.CallBackForT<BaseInfo>() {
            @Override
            public void finish(final BaseInfo baseInfo) {

                // Success is the exact string 1000; the local copy is saved before sex is posted,
                // so subscribers read the new value.
                if (baseInfo.getBody().getResultCode().equals("1000")) {
                    UserInfoData userInfoData = UserUtil.getInstance(context).getUserInfo();
                    userInfoData.setSex(sex);
                    UserUtil.getInstance(context).saveUserInfo(userInfoData);

                    EventBus.getDefault().post("sex");
                    dismiss();
                } else {
                    ToastUtil.show(context, baseInfo.getBody().getResultDesc());
                    dismiss();
                }
            }
        });
    }
}
