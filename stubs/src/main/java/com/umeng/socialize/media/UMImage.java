// Stand-in for Umeng's com.umeng.socialize.media.UMImage: an image to share, from a drawable
// resource or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
