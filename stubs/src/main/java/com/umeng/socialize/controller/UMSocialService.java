// Stand-in for Umeng's com.umeng.socialize.controller.UMSocialService: sharing completes locally
// (no network, no platform app): postShare calls onStart, then, on the main thread, onComplete
// with StatusCode.ST_CODE_SUCCESSED, or ST_CODE_ERROR when no content was set, and then shows the
// SDK's own toast of the outcome, as the SDK does unless its config closes toasts.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SocializeEntity entity;
    private UMediaObject shareMedia;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    /** The content the next postShare sends. */
    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    public void postShare(final Context context, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        final int code = shareMedia != null ? StatusCode.ST_CODE_SUCCESSED : StatusCode.ST_CODE_ERROR;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, code, entity);
                Toast.makeText(context, code == StatusCode.ST_CODE_SUCCESSED ? "分享成功" : "分享失败",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
