package com.BraveNia;

import android.media.MediaRecorder;
import android.os.Handler;

/**
 * Wraps a single MediaRecorder writing mono AMR narrowband audio to a file. A Handler timer ticks
 * once a second, and when the count reaches MAX_AUDIO_TIME (60) it releases the recorder and
 * reports a timeout.
 */
public class AudioRecorderManager implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {

    /**
     * 语音录制状态回调
     */
    private AudioRecorderStatusListener mRecordStatusListener;
    /**
     * Whole seconds counted by mRecorderTimer. It is reset to 0 whenever a new recorder is built.
     */
    private long mCurrrentAudioTime = 0;

    /**
     * 语音文件保存路径
     */
    private String mAudioPath = "";

    /**
     * 语音最长限制时间 (Max time : 60s)
     */
    private static long MAX_AUDIO_TIME = 60;

    private MediaRecorder mMediaRecorder;

    /**
     * 音频录制控制
     */
    public interface AudioRecorderStatusListener {
        void onStartRecord();

        void onRecording(long time);

        void onRecorderTimeOut(String filePath, long time);

        void onStopRecorder(String filePath, long time);

        void onCancelRecorder();
    }

    public AudioRecorderManager(AudioRecorderStatusListener listener) {
        mRecordStatusListener = listener;
    }

    /**
     * Builds the recorder on first use, which also takes a new output path.
     */
    public MediaRecorder getmMediaRecorder() {
        if (mMediaRecorder == null) {
            initRecorder();
        }
        return mMediaRecorder;
    }

    /**
     * initRecorder
     */
    private void initRecorder() {
        // MediaRecorder needs the audio source before the output format, the format before the
        // encoder settings, and the output file before prepare. prepare is called later, in
        // startRecorder.
        mMediaRecorder = new MediaRecorder();

        // 1.Set AudioSource
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 2.Set AudioOutputFormat
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        // 3.Set AudioEncoder
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // 4.Set AudioEncodingBitRate
        mMediaRecorder.setAudioEncodingBitRate(4000);
        // 5.Set AudioSamplingRate
        mMediaRecorder.setAudioSamplingRate(8000);

        // 6.Set AudioChannels
        mMediaRecorder.setAudioChannels(1);

        // 7.Set Audio File Path
        mAudioPath = IOUtils.getAudioRecordFilePath();
        // cancelRecorder deletes whatever path is stored here, so each new recorder gets its own
        // file.
        mMediaRecorder.setOutputFile(mAudioPath);

        mMediaRecorder.getMaxAmplitude();

        mCurrrentAudioTime = 0;
    }

    /**
     * Begin Record
     */
    public void startRecorder() {
        // The listener hears onStartRecord before prepare runs. If prepare or start throws, the
        // recording is cancelled, which the listener hears as onCancelRecorder, and no timer is
        // posted.
        try {
            if (mRecordStatusListener != null) {
                mRecordStatusListener.onStartRecord();
            }
            if (mMediaRecorder == null) {
                initRecorder();
            }
            // 8.Prepare
            mMediaRecorder.prepare();
            // 9.Start
            mMediaRecorder.start();
            mMediaRecorder.setOnErrorListener(this);
            mMediaRecorder.setOnInfoListener(this);
            // The first tick comes one second after start.
            startTimer();
        } catch (Exception e) {
            cancelRecorder();
        }
    }

    /**
     * stopRecorder
     */
    public void stopRecorder() {
        // The recorder is released before the callback, so the file is closed when the listener
        // gets its path.
        releaseRecorder();
        if (mRecordStatusListener != null) {
            mRecordStatusListener.onStopRecorder(mAudioPath,
                    mCurrrentAudioTime);
        }
    }

    public void releaseRecorder() {
        // Pending ticks are removed first so no tick runs against a released recorder.
        mHandler.removeCallbacks(mRecorderTimer);

        // 10.Stop
        if (mMediaRecorder != null) {
            try {
                // stop can throw if no audio was captured. The recorder is reset, released and the
                // field cleared either way, so the next start builds a fresh recorder.
                mMediaRecorder.stop();
            } catch (Exception e) {
            } finally {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    /**
     * Cancel recording and delete the recorded file
     */
    public void cancelRecorder() {
        // The recorder is released before the file is deleted, so the file is no longer being
        // written.
        releaseRecorder();
        IOUtils.deleteFile(mAudioPath);

        if (mRecordStatusListener != null) {
            mRecordStatusListener.onCancelRecorder();
        }
    }

    /**
     * Time Count
     */
    private Handler mHandler = new Handler();
    private Runnable mRecorderTimer = new Runnable() {

        @Override
        public void run() {
            // On tick 60 the recorder is released, onRecording(60) is sent, then
            // onRecorderTimeOut, and the timer is not posted again. With no listener, the count
            // advances once and stops.
            mCurrrentAudioTime++;

            if (mRecordStatusListener != null) {
                if (mCurrrentAudioTime == MAX_AUDIO_TIME) {
                    releaseRecorder();
                    mRecordStatusListener.onRecording(mCurrrentAudioTime);
                    mRecordStatusListener.onRecorderTimeOut(mAudioPath,
                            mCurrrentAudioTime);
                } else {
                    mRecordStatusListener.onRecording(mCurrrentAudioTime);
                    startTimer();
                }
            }
        }
    };

    /**
     * startTimer
     */
    private void startTimer() {
        mHandler.postDelayed(mRecorderTimer, 1000);
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {

    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }
}
