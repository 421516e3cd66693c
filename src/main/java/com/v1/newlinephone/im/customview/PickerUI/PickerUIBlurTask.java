/*
 * Splits the blur across threads: onPreExecute takes the screenshot on the main thread,
 * doInBackground blurs it, and onPostExecute hands the result to the listener on the main thread.
 */
package com.v1.newlinephone.im.customview.PickerUI;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * 后台模糊当前界面的截图，完成后在主线程回调。截图在 execute 时（主线程）取得。
 */
public class PickerUIBlurTask extends AsyncTask<Void, Void, Bitmap> {

    private final Activity activity;
    private final int radius;
    private final PickerUIBlurHelper.BlurFinishedListener listener;
    private final boolean downscale;
    private Bitmap screenShot;

    public PickerUIBlurTask(Activity activity, int radius, PickerUIBlurHelper.BlurFinishedListener listener,
                            boolean downscale) {
        this.activity = activity;
        this.radius = radius;
        this.listener = listener;
        this.downscale = downscale;
    }

    @Override
    protected void onPreExecute() {
        // Must run here on the main thread because it draws the view hierarchy. It is null when
        // the window has no size yet.
        screenShot = PickerUIBlurHelper.takeScreenShot(activity);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (screenShot == null) {
            // With no screenshot the result is null, so the listener can receive a null bitmap.
            return null;
        }
        return PickerUIBlurHelper.blur(screenShot, radius, downscale);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null) {
            listener.onBlurFinished(bitmap);
        }
    }
}
