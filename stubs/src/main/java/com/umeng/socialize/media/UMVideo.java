// Stand-in for Umeng's com.umeng.socialize.media.UMVideo: a video to share (the app only passes
// null).
package com.umeng.socialize.media;

public class UMVideo implements UMediaObject {

    private UMVideo() {
    }
}
