/*
 * Drives the local resource chooser through both of its sources and checks the result intent it
 * finishes with. write puts files under the Robolectric external storage directory. The storage
 * test picks one through the phone storage list screen and passes that screen's result back with
 * AppDriver.returnResult. The library test installs a fake MediaStore provider whose single row
 * points at a written file. In both tests, confirming with nothing selected shows a toast, and
 * confirming after a pick finishes the chooser with fileName and filePath extras.
 */
package com.v1.newlinephone.im.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.LocalResourceChooseActivity;
import com.v1.newlinephone.im.activity.PhoneSDStorageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/** Choosing the file to attach to a resource: from the phone's storage, or from the picture library. */
@RunWith(RobolectricTestRunner.class)
public class AttachFileTest {
    /**
     * Parent folders are created first, since FileOutputStream fails when they are missing. The
     * content is a short UTF-8 text, so only the name and the path matter to the screens.
     */
    private static File write(String path) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("资料内容".getBytes("UTF-8"));
        }
        return f;
    }

    @Test
    public void aFileFromThePhonesStorage() throws IOException {
        File pdf = write("docs/课程表.pdf");
        Calendar afternoon = Calendar.getInstance();
        // The time is set to the second so the list's formatted time can be matched exactly;
        // Calendar.set leaves milliseconds as they are, and the expected format has none.
        afternoon.set(2024, Calendar.MARCH, 5, 15, 30, 0);
        pdf.setLastModified(afternoon.getTimeInMillis());
        Activity chooser = AppDriver.launch(LocalResourceChooseActivity.class);
        // Switching to the right tab and back to the left one leaves the storage tab active before
        // the empty confirm.
        AppDriver.click(chooser, R.id.rb_right);
        AppDriver.click(chooser, R.id.rb_left);
        AppDriver.click(chooser, R.id.tv_function);
        assertEquals("您还没有选择文件", ShadowToast.getTextOfLatestToast());
        AppDriver.click(chooser, R.id.tv_phone_storage);
        Activity picker = AppDriver.follow(3000);
        assertTrue(picker instanceof PhoneSDStorageListActivity);
        AppDriver.click(picker, R.id.tv_function);
        assertEquals("请先选择一个文件", ShadowToast.getTextOfLatestToast());
        ListView files = (ListView) picker.findViewById(R.id.lv_storage_files);
        // Finds the index of the row labelled with the docs folder. Clicking it opens the folder,
        // so row 0 then holds the pdf.
        int docs = AppDriver.rows(files).indexOf(AppDriver.rows(files).stream().filter(r -> r.startsWith("docs")).findFirst().get());
        files.performItemClick(null, docs, 0);
        assertTrue(AppDriver.rows(files).toString(), AppDriver.rows(files).get(0).startsWith("课程表.pdf"));
        // The expected modification time has no zero padding on month and day.
        assertTrue(AppDriver.rows(files).toString(), AppDriver.rows(files).get(0).contains("2024-3-5 15:30:00"));
        // Selecting row 0 and then confirming is what finishes the picker.
        files.performItemClick(null, 0, 0);
        AppDriver.click(picker, R.id.tv_function);
        assertTrue(picker.isFinishing());
        // Hands the picker's result to the chooser; only after this does the chooser's confirm
        // find a chosen file.
        AppDriver.returnResult(picker, chooser);

        AppDriver.click(chooser, R.id.tv_function);
        assertTrue(chooser.isFinishing());
        assertEquals("课程表.pdf", shadowOf(chooser).getResultIntent().getStringExtra("fileName"));
        assertEquals(pdf.getAbsolutePath(), shadowOf(chooser).getResultIntent().getStringExtra("filePath"));
        // Besides the name and the absolute path, the result carries the type code "5" for the
        // pdf.
        assertEquals("5", shadowOf(chooser).getResultIntent().getStringExtra("fileType"));
    }

    /** The device's picture library (MediaStore) holding one picture. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query returns it as the path in
         * its one row.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever projection the chooser asks for, so the four values below
            // fill its columns by position. A projection of any other length makes addRow throw.
            MatrixCursor c = new MatrixCursor(projection);
            // Every query returns this same row, whatever its URI, selection or order: the file's
            // path, its name and two numbers.
            c.addRow(new Object[]{path, "海边.jpg", 12L, 1700000000L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPictureFromTheLibrary() throws IOException {
        Pictures.path = write("DCIM/海边.jpg").getAbsolutePath();
        // Registering under the MediaStore authority routes the chooser's picture queries to this
        // fake.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Activity chooser = AppDriver.launch(LocalResourceChooseActivity.class);
        AppDriver.click(chooser, R.id.rb_right);
        AppDriver.click(chooser, R.id.tv_function);
        assertEquals("您还没有选择文件", ShadowToast.getTextOfLatestToast());
        ListView pictures = (ListView) chooser.findViewById(R.id.lv_local_resource_right);
        // The picture row is labelled with the provider's display name, not with the file name on
        // disk.
        assertTrue(AppDriver.rows(pictures).get(0).startsWith("海边.jpg"));
        pictures.performItemClick(null, 0, 0);
        AppDriver.click(chooser, R.id.tv_function);
        assertTrue(chooser.isFinishing());
        assertEquals("海边.jpg", shadowOf(chooser).getResultIntent().getStringExtra("fileName"));
        assertEquals(Pictures.path, shadowOf(chooser).getResultIntent().getStringExtra("filePath"));
    }
}
