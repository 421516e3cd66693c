/*
 * Shows a share menu for five social platforms and sends prepared content to whichever one is
 * tapped. initData configures the ShareUtils singleton, registers a listener, and then builds one
 * UMediaObject per platform: setShareContent() calls setSharePlatformContent(), which stores the
 * object produced by the private builder helper. onClick maps each row id to a platform and its
 * stored object and passes both to shareToPlatform. If a row is tapped before the content has been
 * built, shareToPlatform only shows a toast. Closing with either the close button or the back key
 * returns RESULT_SHARE_CODE to the caller with an empty intent.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.utils.ShareUtils;
import com.v1.newlinephone.im.utils.ToastUtil;

public class ShareChoiceActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.share_wechat_ll)
    LinearLayout shareWechatLl;
    @Bind(R.id.share_friends_ll)
    LinearLayout shareFriendsLl;
    @Bind(R.id.share_qq_friends_ll)
    LinearLayout shareQqFriendsLl;
    @Bind(R.id.share_qq_space_ll)
    LinearLayout shareQqSpaceLl;
    @Bind(R.id.share_webo_ll)
    LinearLayout shareWeboLl;
    @Bind(R.id.close_ivbtn)
    ImageButton closeIvbtn;
    /**
     * 关闭
     */
    @OnClick(R.id.close_ivbtn)
    public void back() {
        Intent intent = new Intent();
        // The empty intent carries no extras; the caller can only tell from the request's result
        // code that the menu was closed.
        setResult(RESULT_SHARE_CODE, intent);
        this.finish();
    }
    /**
     * Both exit paths, back() and onBackPressed(), report this value.
     */
    public static final int RESULT_SHARE_CODE = 1001;
    /**
     * Both callbacks are empty, so share start and completion have no effect on this screen.
     */
    private ShareUtils.OnShareListener onShareListener = new ShareUtils.OnShareListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComlete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        }
    };

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // This call passes the activity to getInstance; it runs before the no-argument
        // getInstance() calls below and in shareToPlatform.
        ShareUtils.getInstance(this.mActivity).configDefaultPlatforms();

        ShareUtils.getInstance().setOnShareListener(onShareListener);

        // Fills the five shareContent_* fields; until this runs, every row tap ends in the "set
        // share content" toast.
        setShareContent();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_share_choice;
    }

    @Override
    protected void setListener() {
        // All five rows share this activity as their listener, so onClick tells them apart by view
        // id.
        shareWechatLl.setOnClickListener(this);

        shareFriendsLl.setOnClickListener(this);

        shareQqFriendsLl.setOnClickListener(this);

        shareQqSpaceLl.setOnClickListener(this);

        shareWeboLl.setOnClickListener(this);
    }

    /**
     * Each shareContent_* field holds one platform's built content; each is null until
     * setSharePlatformContent assigns it.
     */
    private UMediaObject shareContent_qq = null;

    private UMediaObject shareContent_qzone = null;

    private UMediaObject shareContent_sina = null;

    private UMediaObject shareContent_wechat = null;

    private UMediaObject shareContent_circle = null;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Sets the same result code as back() before the activity finishes.
        setResult(RESULT_SHARE_CODE, intent);
        this.finish();
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {

        // share_friends_ll is the moments row and maps to SHARE_CIRCLE; any other id falls through
        // to default and does nothing.
        switch (v.getId()) {

            case R.id.share_wechat_ll:
                shareToPlatform(ShareUtils.SHARE_PLATFORM.SHARE_WECHAT, shareContent_wechat);
                break;

//            朋友圈的分享
            case R.id.share_friends_ll:
                shareToPlatform(ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE, shareContent_circle);
                break;
//            QQ好友分享
            case R.id.share_qq_friends_ll:

                shareToPlatform(ShareUtils.SHARE_PLATFORM.SHARE_QQ, shareContent_qq);
                break;

//            QQ空间分享
            case R.id.share_qq_space_ll:

                shareToPlatform(ShareUtils.SHARE_PLATFORM.SHARE_QZONE, shareContent_qzone);
                break;
//            微博
            case R.id.share_webo_ll:
                shareToPlatform(ShareUtils.SHARE_PLATFORM.SHARE_SINA, shareContent_sina);
                break;


            default:
                break;
        }
    }

    /**
     * A null content object means nothing was prepared for that platform, so the method shows a
     * toast and returns without calling ShareUtils.
     */
    public void shareToPlatform(ShareUtils.SHARE_PLATFORM type, UMediaObject uMediaObject) {
        if (null == uMediaObject) {
            ToastUtil.show(mContext, "请设置分享内容...");
            return;
        }
        ShareUtils.getInstance().share(type, uMediaObject);
    }

    private void setShareContent() {
        String shareTitle = "欢迎加入邻讯：";
        String shareContent = "我正在使用邻讯，能免费打电话，发送阅后即烧，快来和我一起吧";
        String url = "http://www.app.example/";
        String shareImgUrl = "";
        //默认图标为 ic_launcher
        if (TextUtils.isEmpty(shareImgUrl)) {
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QQ,
                    shareTitle, shareContent, url, new UMImage(this.mActivity, R.drawable.ic_launcher), null);
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QZONE, shareTitle, shareContent, url, new UMImage(this.mActivity, R.drawable.ic_launcher), null);
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_WECHAT, shareTitle, shareContent, url, new UMImage(this.mActivity, R.drawable.ic_launcher), null);
            // The circle platform receives title + content as both its title and its text. The
            // Sina platform, on the next line, gets the URL appended to its text, so the link also
            // appears inside the text body.
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE, shareTitle + shareContent, shareTitle + shareContent, url, new UMImage(this.mActivity, R.drawable.ic_launcher), null);
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_SINA, shareTitle, shareContent + url, url, new UMImage(this.mActivity, R.drawable.ic_launcher), null);
        } else {
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QQ, shareTitle, shareContent, url, new UMImage(this.mActivity, shareImgUrl), null);
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QZONE, shareTitle, shareContent, url, new UMImage(this.mActivity, shareImgUrl), null);
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_WECHAT, shareTitle, shareContent, url, new UMImage(this.mActivity, shareImgUrl), null);
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE, shareTitle + shareContent, shareTitle + shareContent, url, new UMImage(this.mActivity, shareImgUrl), null);
            setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_SINA, shareTitle, shareContent + url, url, new UMImage(this.mActivity, shareImgUrl), null);
        }
    }

    /**
     * 设置各平台分享文字、图片、视频、链接
     */
    public void setSharePlatformContent(ShareUtils.SHARE_PLATFORM type, String sharetitle, String text, String url, UMImage umImage, UMVideo uMvideo) {


        // Each platform type writes only its own field; a type that matches no branch leaves every
        // field unchanged.
        if (type == ShareUtils.SHARE_PLATFORM.SHARE_QQ) {
            shareContent_qq = setShareContent(ShareUtils.SHARE_PLATFORM.SHARE_QQ, sharetitle, text, url, umImage, uMvideo);

        } else if (type == ShareUtils.SHARE_PLATFORM.SHARE_QZONE) {
            shareContent_qzone = setShareContent(ShareUtils.SHARE_PLATFORM.SHARE_QZONE, sharetitle, text, url, umImage, uMvideo);

        } else if (type == ShareUtils.SHARE_PLATFORM.SHARE_WECHAT) {

            shareContent_wechat = setShareContent(ShareUtils.SHARE_PLATFORM.SHARE_WECHAT, sharetitle, text, url, umImage, uMvideo);

        } else if (type == ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE) {
            shareContent_circle = setShareContent(ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE, sharetitle, text, url, umImage, uMvideo);

        } else if (type == ShareUtils.SHARE_PLATFORM.SHARE_SINA) {

            shareContent_sina = setShareContent(ShareUtils.SHARE_PLATFORM.SHARE_SINA, sharetitle, text, url, umImage, uMvideo);

        }
    }

    /**
     * Copies the title, text, target URL, image and video into the factory builder for the given
     * platform; every caller in this class passes null for the video.
     */
    private UMediaObject setShareContent(ShareUtils.SHARE_PLATFORM type, String sharetitle, String text, String url, UMImage umImage, UMVideo uMvideo) {
        return ShareUtils.ShareContentFactory.Builder(type)
                .setTitle(sharetitle)
                .setShareContent(text)
                .setShareTargetUrl(url)
                .setShareImage(umImage).setShareVideo(uMvideo).build();
    }
}
