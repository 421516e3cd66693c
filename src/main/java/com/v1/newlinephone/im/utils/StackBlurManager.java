/*
 * Blurs a bitmap with two rounds of a horizontal and then a vertical box average over its ARGB
 * pixels, treating all four channels alike. The result goes into a new bitmap and the source stays
 * untouched. returnBlurredImage returns the source itself until process has run, and the latest
 * blurred copy after that.
 */
package com.v1.newlinephone.im.utils;

import android.graphics.Bitmap;

/**
 * 图片模糊：对像素做两遍水平+竖直的滑动窗口均值（近似高斯模糊），原图不变。
 */
public class StackBlurManager {

    private final Bitmap image;
    private Bitmap result;

    public StackBlurManager(Bitmap image) {
        this.image = image;
        this.result = image;
    }

    /**
     * 以给定半径模糊，结果由 returnBlurredImage 取得。
     */
    public void process(int radius) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            int[] tmp = new int[w * h];
            // The horizontal pass reads pixels into tmp and the vertical pass reads tmp back into
            // pixels, so each round ends with the result in pixels. A radius of 0 or less skips
            // blurring and only copies.
            for (int pass = 0; pass < 2; pass++) {
                blurLines(pixels, tmp, w, h, radius, 1, w);   // 水平
                // Columns are treated as lines of length h with step w, and neighbouring columns
                // start one index apart.
                blurLines(tmp, pixels, h, w, radius, w, 1);   // 竖直
            }
        }
        result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    public Bitmap returnBlurredImage() {
        return result;
    }

    /**
     * 对 lines 条线各做一次窗口为 2r+1 的均值；step 为线内相邻像素的下标差，lineStep 为相邻两线起点的下标差。
     * 边缘像素按重复边界处理。
     */
    private static void blurLines(int[] src, int[] dst, int length, int lines, int r, int step, int lineStep) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[base + clamp(i, length) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            // Each output is the running sum divided by 2r+1, then the leaving pixel is subtracted
            // and the entering one added. With r = 1 the first sum is p0 + p0 + p1, because index
            // -1 is clamped to 0, and after dst[0] is written it becomes p0 + p1 + p2.
            for (int i = 0; i < length; i++) {
                dst[base + i * step] = ((a / window) << 24) | ((red / window) << 16) | ((g / window) << 8) | (b / window);
                int out = src[base + clamp(i - r, length) * step];
                int in = src[base + clamp(i + r + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
