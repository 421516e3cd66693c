/*
 * Shrinks a picture file before sending. revisionImageSize decodes it at a power-of-two reduction,
 * and saveBitmap2file or compressTo writes the bitmap out as JPEG.
 */
package com.v1.newlinephone.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发送图片前的压缩：按比例缩小解码，再存成 JPEG。
 */
public class BitmapHelper {

    /** 解码后长边不超过这个像素数 */
    private static final int MAX_SIDE = 1000;

    /**
     * 以 2 的幂缩小解码，使长边不超过 1000 像素；文件不是图片时返回 null。
     */
    public static Bitmap revisionImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels. For a file
        // that is not an image both are -1, so the loop is skipped and the second decode returns
        // null.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Doubles until both sides fit. For 4000x3000 it tries 1 (4000 wide), then 2 (2000), then
        // 4, which gives 1000x750 and stops because 1000 is not over the limit.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 把图片以 JPEG（质量 80）存到应用缓存目录，返回新文件；图片为空或写入失败返回 null。
     */
    public static File saveBitmap2file(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Prefers the external cache dir and falls back to the internal one when the external dir
        // is unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // Named by the current milliseconds, so later saves do not reuse an earlier file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        return compressTo(bitmap, file, 80) ? file : null;
    }

    /**
     * Package-private so PictureUtil can choose its own quality. Returns compress's result, or
     * false when the file cannot be opened.
     */
    static boolean compressTo(Bitmap bitmap, File file, int quality) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    // A failure to close is ignored; the result already chosen stands.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
