/*
 * Plays the default sound for a RingtoneManager type on a loop until stop is called, and keeps at
 * most one MediaPlayer in the static field player. Both methods are synchronized on the class, so
 * calls from different threads never interleave over that field.
 */
package com.v1.newlinephone.im.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.v1.newlinephone.im.VphoneApp;

/**
 * 来电铃声：循环播放系统默认铃声，接听/挂断时停止。
 */
public class RingAudio {

    private static final String TAG = "RingAudio";
    private static MediaPlayer player;

    /**
     * @param type 铃声类型，取 RingtoneManager.TYPE_*（1 为来电铃声）
     */
    public static synchronized void play(int type) {
        // Releasing any current player first means a second play replaces the earlier sound
        // instead of layering on it.
        stop();
        Uri uri = RingtoneManager.getDefaultUri(type);
        if (uri == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mp.setDataSource(VphoneApp.getContext(), uri);
            mp.setLooping(true);
            // prepare is synchronous, so the call blocks until the source is ready. player is set
            // only after start succeeds, so on failure it stays null from the stop above.
            mp.prepare();
            mp.start();
            player = mp;
        } catch (Exception e) {
            // 铃声放不出来不影响来电界面
            Log.w(TAG, "ring failed: " + e);
            mp.release();
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            try {
                // stop can throw IllegalStateException in some player states; ignoring it lets
                // release and the reset to null still happen.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
