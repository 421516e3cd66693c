/*
 * Writes a reduced copy of an image for upload, scaled by BitmapHelper and saved as JPEG at
 * quality 60.
 */
package com.v1.newlinephone.im.utils;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 发布用的缩略图：写到 SDPATH/NewLine/small_&lt;原文件名&gt;，发布时上传的是这个文件。
 */
public class PictureUtil {

    public static void saveThumbnailImage(String path) {
        File source = new File(path);
        Bitmap bitmap = BitmapHelper.revisionImageSize(source);
        // If the file is not a readable image, nothing is written.
        if (bitmap == null) {
            return;
        }
        File dir = new File(FileUtil.SDPATH, "NewLine");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // Same base name with a prefix, so a second call for the same file overwrites the earlier
        // thumbnail.
        BitmapHelper.compressTo(bitmap, new File(dir, "small_" + source.getName()), 60);
    }
}
