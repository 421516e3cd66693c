/*
 * Opens ImageBrowser over two pictures, which shows "1/2", and taps cut to open CutBitmapActivity
 * on the first one. The crop is confirmed without changes, and its result is handed back to the
 * browser. The browser must then finish with RESULT_OK and an img_list whose first entry points to
 * a new square image file, while the second entry stays the same.
 */
package com.v1.newlinephone.im.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.BraveNia.MediaChooserUtil;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.MediaStoreImages;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.CutBitmapActivity;
import com.v1.newlinephone.im.activity.ImageBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Browsing picked pictures, cropping the first: the cropped square file replaces it in the list handed back. */
@RunWith(RobolectricTestRunner.class)
public class CropPictureTest {
    @Test
    public void croppedPictureComesBackInPlaceOfTheFirst() {
        AppDriver.loginAs("13900014031", "pass31");
        MediaStoreImages store = MediaStoreImages.install();
        File first = store.add("Camera", "a.png", Color.RED, 1000);
        File second = store.add("Camera", "b.png", Color.GREEN, 2000);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowser.class);
        intent.putExtra("img_list", new ArrayList<>(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath())));
        intent.putExtra(MediaChooserUtil.SELECT_TYPE, 18);
        Activity browser = AppDriver.launch(ImageBrowser.class, intent);
        // "1/2" shows the browser is on the first picture, so the cut applies to that one.
        assertTrue(AppDriver.texts(browser).contains("1/2"));

        AppDriver.click(browser, R.id.cut);
        Activity cut = AppDriver.follow(2000);
        assertTrue(cut instanceof CutBitmapActivity);
        // Confirms the crop without moving the frame.
        AppDriver.click(cut, R.id.tv_function);
        assertTrue(cut.isFinishing());
        // Delivers the cropper's result to the browser, which replaces the first entry and
        // finishes, as the next lines check.
        AppDriver.returnResult(cut, browser);

        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        ArrayList<String> list = shadowOf(browser).getResultIntent().getStringArrayListExtra("img_list");
        // Only the cropped position changes; the second path is passed through untouched.
        assertEquals(second.getAbsolutePath(), list.get(1));
        Bitmap cropped = BitmapFactory.decodeFile(list.get(0));
        // Decoding the returned path proves an image file was written there; the check then needs
        // equal sides and a width under 48.
        assertTrue(cropped.getWidth() == cropped.getHeight() && cropped.getWidth() < 48);
    }
}
