/*
 * Offers four share targets and hands the chosen content to the ShareUtils singleton. Callers use
 * the four-argument show with one UMediaObject per platform, and those objects are stored before
 * the dialog is shown. onClick then picks the stored object matching the tapped row and passes it,
 * with its platform, to shareToPlatform. Every platform row dismisses the dialog after the
 * attempt, and the cancel text dismisses without sharing.
 */
package com.v1.newlinephone.im.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.media.UMediaObject;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.utils.ShareUtils;
import com.v1.newlinephone.im.utils.ToastUtil;

/**
 * 分享 dialog
 */

public class ShareDialog extends BaseDialog implements View.OnClickListener {

    private Activity context;
    private LinearLayout friendsLayout, weChatLayout, qqLayout, qZoneLayout;
    private TextView cancelTv;

    /**
     * These four start null and are replaced only by the four-argument show. Calling the plain
     * show() instead keeps whatever was stored last time, or null on first use.
     */
    private UMediaObject shareContent_qq = null;
    private UMediaObject shareContent_qzone = null;
    private UMediaObject shareContent_wechat = null;
    private UMediaObject shareContent_circle = null;

    public ShareDialog(Activity context) {
        super(context, R.layout.dialog_share);
        this.context = context;
    }

    public void show(UMediaObject shareContent_qq, UMediaObject shareContent_qzone,
                     UMediaObject shareContent_wechat, UMediaObject shareContent_circle) {
        this.shareContent_qq = shareContent_qq;
        this.shareContent_qzone = shareContent_qzone;
        this.shareContent_wechat = shareContent_wechat;
        this.shareContent_circle = shareContent_circle;
        show();
    }

    @Override
    protected void initView() {
        friendsLayout = (LinearLayout) findViewById(R.id.dialog_share_friends);
        weChatLayout = (LinearLayout) findViewById(R.id.dialog_share_weChat);
        qqLayout = (LinearLayout) findViewById(R.id.dialog_share_qq);
        qZoneLayout = (LinearLayout) findViewById(R.id.dialog_share_qZone);
        cancelTv = (TextView) findViewById(R.id.dialog_share_cancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        friendsLayout.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qZoneLayout.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The friends row maps to SHARE_CIRCLE and the weChat row maps to SHARE_WECHAT, so the
            // circle and wechat objects are not interchangeable.
            case R.id.dialog_share_friends:
                shareToPlatform(ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE, shareContent_circle);
                dismiss();
                break;
            case R.id.dialog_share_weChat:
                shareToPlatform(ShareUtils.SHARE_PLATFORM.SHARE_WECHAT, shareContent_wechat);
                dismiss();
                break;
            case R.id.dialog_share_qq:
                shareToPlatform(ShareUtils.SHARE_PLATFORM.SHARE_QQ, shareContent_qq);
                dismiss();
                break;
            case R.id.dialog_share_qZone:
                shareToPlatform(ShareUtils.SHARE_PLATFORM.SHARE_QZONE, shareContent_qzone);
                dismiss();
                break;
            case R.id.dialog_share_cancel:
                dismiss();
                break;
        }
    }

    /**
     * A null object for the chosen platform shows a toast and shares nothing. For example, calling
     * show(qq, null, null, null) and then tapping the qZone row gives only the toast; the dialog
     * still closes because onClick dismisses afterwards.
     */
    public void shareToPlatform(ShareUtils.SHARE_PLATFORM platform, UMediaObject uMediaObject) {
        if (uMediaObject == null) {
            ToastUtil.show(context, "请设置分享内容...");
        } else {
            ShareUtils.getInstance().share(platform, uMediaObject);
        }
    }
}
