/*
 * Captures an Activity's window into a bitmap and blurs it with StackBlurManager, optionally on a
 * smaller copy. takeScreenShot draws the view tree, so it must run on the main thread. blur only
 * does pixel work and can run in the background, which is how PickerUIBlurTask splits them.
 */
package com.v1.newlinephone.im.customview.PickerUI;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.v1.newlinephone.im.utils.StackBlurManager;

/**
 * 弹出面板的毛玻璃背景：截取当前界面并模糊。
 */
public class PickerUIBlurHelper {

    /** 先缩小再模糊时的缩小倍数 */
    private static final int DOWNSCALE = 4;

    public interface BlurFinishedListener {
        void onBlurFinished(Bitmap bitmapWithBlur);
    }

    /**
     * 截取界面的整个窗口内容（须在主线程）；窗口尚无尺寸时返回 null。
     */
    static Bitmap takeScreenShot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return null;
        }
        // Full-window ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 模糊截图；downscale 时先缩小到 1/4 再模糊（更快，结果由显示控件放大）。
     */
    static Bitmap blur(Bitmap screenShot, int radius, boolean downscale) {
        Bitmap source = screenShot;
        int r = radius;
        if (downscale) {
            // Example: a 1080x1920 shot with radius 20 becomes 270x480 with radius 5. Math.max
            // keeps each side and the radius at least 1 for tiny inputs.
            source = Bitmap.createScaledBitmap(screenShot,
                    Math.max(1, screenShot.getWidth() / DOWNSCALE), Math.max(1, screenShot.getHeight() / DOWNSCALE), true);
            r = Math.max(1, radius / DOWNSCALE);
        }
        StackBlurManager manager = new StackBlurManager(source);
        manager.process(r);
        return manager.returnBlurredImage();
    }
}
