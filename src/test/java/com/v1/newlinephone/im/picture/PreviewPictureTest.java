/*
 * Checks that the image preview screen, launched with a picture URL from the stub server, loads
 * that picture into its PhotoView and lets it zoom. The test stores a 120×90 red PNG and passes
 * its URL under KEY_RES_URI. It then polls until the drawable fills the view's width with the 4:3
 * proportions kept, and finally sets a 2× scale.
 */
package com.v1.newlinephone.im.picture;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ImagePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.Pictures;
import uk.co.senab.photoview.PhotoView;

/** A picture received in chat, opened full size from its bubble: the server's picture shows in the zoomable view. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPictureTest {
    @Test
    public void chatPictureShowsFullSizeAndZooms() {
        AppDriver.server();
        String url = Pictures.stored("sent.png", Png.of(120, 90, Color.RED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.KEY_RES_URI, url);
        Activity preview = AppDriver.launch(ImagePreviewActivity.class, intent);
        final PhotoView photo = (PhotoView) preview.findViewById(R.id.iamge_view);
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ratio is checked by cross-multiplying, which avoids division: a 1080-wide
                // drawable needs a height of 810, since 1080×90 = 810×120.
                Drawable d = photo.getDrawable();
                // fitted to the screen, in the picture's proportions
                return d != null && d.getIntrinsicWidth() == photo.getWidth() && d.getIntrinsicWidth() * 90 == d.getIntrinsicHeight() * 120;
            }
        }, 10000));
        photo.setScale(2f);
        // The two scales are compared within 0.01 because the scale is a float.
        assertTrue(Math.abs(photo.getScale() - 2f) < 0.01f);
    }
}
