/*
 * Plays one audio file at a time through a single MediaPlayer on the music stream and reports
 * playback completion to an optional listener. startPlayer and getVoiceTimes create a new player
 * if stopPlayer has released it, so the object can be reused after stopping.
 */
package com.v1.newlinephone.im.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class PlayerUtil {

    private MediaPlayer mPlayer = null;
    private String path;
    private OnVoicePlayerListener listener = null;
    private String time = "";

    public PlayerUtil() {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public void setListener(OnVoicePlayerListener listener) {
        this.listener = listener;
    }

    public void startPlayer(String url) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mPlayer.setOnCompletionListener(onCompletionListener);
        this.path = url;
        try {
            // A playing player is stopped and reset first because setDataSource is only valid in
            // the idle state; prepare() blocks until ready, and any failure is only printed.
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.reset();
            }
            mPlayer.setDataSource(url);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 判断是否正在播放
     */
    public boolean isPlayer() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    /**
     * 暂停播放
     */
    public void onPausePlayer() {
        mPlayer.pause();
    }

    /**
     * Prepares the uri only to read its length, giving whole seconds plus two backticks, e.g. 5400
     * ms gives "5``"; any failure returns an empty string.
     */
    public String getVoiceTimes(String uri) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        time = "";
        try {
            mPlayer.setDataSource(uri);
            mPlayer.prepare();
            time = mPlayer.getDuration() / 1000 + "``";
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * Forwards completion to the listener set through setListener, if there is one.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (listener != null)
                listener.onVoicePlayFinished();
        }
    };


    public interface OnVoicePlayerListener {
        void onVoicePlayFinished();
    }

}
