/*
 * Queries the external image store for pictures in one album, found by bucket display name, with
 * GIFs excluded. One method returns an open cursor of ids and file paths, newest taken first; the
 * other only counts matches and closes its own cursor.
 */
package com.BraveNia;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * 相册选图: 按相册(bucket)名查询图片
 */
public class MediaChooserUtil {

    /** Intent/Bundle 中选图用途的键 */
    public static final String SELECT_TYPE = "select_type";

    /**
     * Shared by both queries so the list and the count agree; the single ? is bound to the bucket
     * name.
     */
    private static final String BUCKET_SELECTION = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
            + " = ? and mime_type != 'image/gif'";

    /**
     * 某个相册里的图片(含 DATA 列), 新拍的在前; 调用方负责关闭
     */
    public static Cursor createImgsCursor(Context context, String bucketName) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // The resolver may return null, so callers check before reading and must close a non-null
        // cursor.
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                BUCKET_SELECTION, new String[]{bucketName}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
    }

    public static int getImagesCount(Context context, String bucketName) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, BUCKET_SELECTION, new String[]{bucketName}, null);
        // A null cursor counts as an empty album.
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
