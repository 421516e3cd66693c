/*
 * Wraps one Umeng social service in a lazily created singleton that remembers the calling
 * activity, a set of enabled platforms and a result listener. Content is built per platform
 * through ContentBuilder into an immutable ShareContent. share then looks up the platform's
 * SHARE_MEDIA and posts the content through the service. The platform set starts empty, so
 * configDefaultPlatforms must run before share does anything, and the service's start and
 * completion callbacks reach the listener only while it is still reachable.
 */
package com.v1.newlinephone.im.utils;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

/**
 * 友盟分享的封装：先 getInstance(activity).configDefaultPlatforms() 开启各平台，
 * 用 ShareContentFactory.Builder(平台) 生成分享内容，再 share(平台, 内容)；结果回调 OnShareListener。
 */
public class ShareUtils {

    private static final String TAG = "ShareUtils";
    private static final String DESCRIPTOR = "com.umeng.share";

    private static ShareUtils instance;

    /**
     * One service for the fixed descriptor, created with the singleton and reused for every share.
     */
    private final UMSocialService controller = UMServiceFactory.getUMSocialService(DESCRIPTOR);
    private final EnumSet<SHARE_PLATFORM> platforms = EnumSet.noneOf(SHARE_PLATFORM.class);
    /**
     * Both references are weak, so the caller must keep its own reference to the listener; once it
     * is collected, callbacks are dropped, and a collected activity is passed on as null.
     */
    private WeakReference<Activity> activity;
    private WeakReference<OnShareListener> onShareListener;

    /**
     * 应用支持的分享平台与友盟平台的对应。
     */
    public enum SHARE_PLATFORM {
        SHARE_WECHAT(SHARE_MEDIA.WEIXIN),
        SHARE_CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE),
        SHARE_QQ(SHARE_MEDIA.QQ),
        SHARE_QZONE(SHARE_MEDIA.QZONE),
        SHARE_SINA(SHARE_MEDIA.SINA);

        private final SHARE_MEDIA media;

        SHARE_PLATFORM(SHARE_MEDIA media) {
            this.media = media;
        }
    }

    /**
     * Receives the service's callbacks from share; onComlete gets the platform, status code and
     * entity exactly as the service reported them.
     */
    public interface OnShareListener {
        void onStart();

        void onComlete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }

    private ShareUtils() {
    }

    public static synchronized ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    /**
     * 同 getInstance()，并记下发起分享的界面。
     */
    public static synchronized ShareUtils getInstance(Activity activity) {
        // Each call replaces the remembered activity, so the activity passed last is the one later
        // shares use.
        getInstance().activity = new WeakReference<Activity>(activity);
        return instance;
    }

    /**
     * 开启默认平台：微信、朋友圈、QQ、QQ空间、新浪微博。
     */
    public void configDefaultPlatforms() {
        // Adds every SHARE_PLATFORM value; calling it again leaves the set unchanged.
        platforms.addAll(EnumSet.allOf(SHARE_PLATFORM.class));
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        // Replaces any earlier listener, and the new one applies to all later shares.
        this.onShareListener = new WeakReference<OnShareListener>(onShareListener);
    }

    /**
     * 分享到指定平台；平台未开启时不分享。
     */
    public void share(SHARE_PLATFORM platform, UMediaObject content) {
        // Checking the set first turns a share to a platform that is not enabled into a logged
        // no-op instead of a post.
        if (!platforms.contains(platform)) {
            Log.w(TAG, platform + " is not configured");
            return;
        }
        Log.d(TAG, "share to " + platform + ": " + content);
        // The content is set on the shared service just before posting, so this post carries this
        // call's content.
        controller.setShareMedia(content);
        controller.postShare(activity != null ? activity.get() : null, platform.media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                OnShareListener listener = onShareListener != null ? onShareListener.get() : null;
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int stCode, SocializeEntity entity) {
                OnShareListener listener = onShareListener != null ? onShareListener.get() : null;
                if (listener != null) {
                    listener.onComlete(media, stCode, entity);
                }
            }
        });
    }

    /**
     * 分享内容的生成：ShareContentFactory.Builder(平台).setTitle(..)...build()。
     */
    public static class ShareContentFactory {

        /**
         * A static factory method named Builder; each call starts a fresh builder for a single
         * platform.
         */
        public static ContentBuilder Builder(SHARE_PLATFORM platform) {
            return new ContentBuilder(platform);
        }
    }

    public static class ContentBuilder {
        private final SHARE_PLATFORM platform;
        private String title;
        private String content;
        private String targetUrl;
        private UMImage image;
        private UMVideo video;

        ContentBuilder(SHARE_PLATFORM platform) {
            this.platform = platform;
        }

        public ContentBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ContentBuilder setShareContent(String content) {
            this.content = content;
            return this;
        }

        public ContentBuilder setShareTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public ContentBuilder setShareImage(UMImage image) {
            this.image = image;
            return this;
        }

        public ContentBuilder setShareVideo(UMVideo video) {
            this.video = video;
            return this;
        }

        /**
         * Any field that was never set stays null in the built content.
         */
        public UMediaObject build() {
            return new ShareContent(this);
        }
    }

    /**
     * 一个平台的分享内容：标题、文字、链接、图片、视频。
     */
    private static class ShareContent implements UMediaObject {
        private final SHARE_PLATFORM platform;
        private final String title;
        private final String content;
        private final String targetUrl;
        private final UMImage image;
        private final UMVideo video;

        /**
         * Copies the builder's fields, so later changes to the builder do not reach content that
         * is already built.
         */
        ShareContent(ContentBuilder builder) {
            platform = builder.platform;
            title = builder.title;
            content = builder.content;
            targetUrl = builder.targetUrl;
            image = builder.image;
            video = builder.video;
        }

        @Override
        public String toString() {
            // Image and video are logged only as present or absent, never their contents.
            return "ShareContent{" + platform + ", title=" + title + ", content=" + content + ", targetUrl=" + targetUrl
                    + ", image=" + (image != null) + ", video=" + (video != null) + '}';
        }
    }
}
