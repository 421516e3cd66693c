package com.v1.newlinephone.im;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's media store as the system keeps it: a table of the pictures on the device, served under
 * MediaStore.Images.Media.EXTERNAL_CONTENT_URI (Robolectric has no media provider of its own).
 */
public class MediaStoreImages extends ContentProvider {
    private SQLiteDatabase db;

    /** Installs the store for this app process (call once) and returns it. */
    public static MediaStoreImages install() {
        return Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
    }

    /** A picture taken into the given album: a real PNG file of the given colour, and its row. */
    public File add(String bucket, String name, int color, long dateTaken) {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), bucket);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.ImageColumns.BUCKET_ID, bucket.hashCode());
        v.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bucket);
        v.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        v.put(MediaStore.Images.ImageColumns.MIME_TYPE, name.endsWith(".gif") ? "image/gif" : "image/png");
        v.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return file;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT,"
                + " _data TEXT, mime_type TEXT, datetaken INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("images", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("images", values, selection, args);
    }
}
