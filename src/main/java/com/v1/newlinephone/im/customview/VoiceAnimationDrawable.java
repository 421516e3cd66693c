/*
 * One-shot AnimationDrawable that copies the frames and durations of another and calls
 * onAnimationEnd on the main thread. The timer is a delayed post equal to the sum of all frame
 * durations.
 */
package com.v1.newlinephone.im.customview;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * 播放一遍就停在最后一帧的帧动画，播完时回调 onAnimationEnd（子类可在其中决定是否再放一遍）。
 * 帧与每帧时长取自给定的 AnimationDrawable。
 */
public abstract class VoiceAnimationDrawable extends AnimationDrawable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            onAnimationEnd();
        }
    };

    public VoiceAnimationDrawable(AnimationDrawable source) {
        for (int i = 0; i < source.getNumberOfFrames(); i++) {
            addFrame(source.getFrame(i), source.getDuration(i));
        }
        setOneShot(true);
    }

    @Override
    public void start() {
        super.start();
        // Clears any pending end call before posting a new one, so a restart gives one callback
        // timed from the latest start.
        handler.removeCallbacks(endRunnable);
        // Example: three 100ms frames post the end call 300ms later.
        handler.postDelayed(endRunnable, framesDuration());
    }

    private long framesDuration() {
        long total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        return total;
    }

    protected abstract void onAnimationEnd();
}
