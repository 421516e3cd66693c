/*
 * Launches the scanner directly, writes a 200×200 all-white PNG into the app's cache and answers
 * the album request with that file's Uri. It checks that the request was a pick intent, that the
 * no-code toast appears, and that the scanner stays open so scanning can go on.
 */
package com.v1.newlinephone.im.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The scanner's album way: a picture with no code in it is said so, and scanning goes on. */
@RunWith(RobolectricTestRunner.class)
public class ScanAlbumTest {
    @Test
    public void albumPictureWithoutCodeIsSaidSo() throws Exception {
        Activity scan = AppDriver.launch(CaptureActivity.class);
        File plain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.png");
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A freshly created ARGB_8888 bitmap is transparent; erasing it to white gives a uniform,
        // readable picture with no code in it.
        b.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(plain)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppDriver.click(scan, R.id.tv_function);
        // AppDriver.answer returns the intent the activity asked with, so this one call both feeds
        // back the result and gives the request to check.
        Intent asked = AppDriver.answer(scan, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plain)));
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        assertEquals("图片中没有找到二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }
}
