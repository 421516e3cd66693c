/*
 * Opens My Info from the Mine tab, taps the avatar row and chooses the photo album in the popup.
 * It answers the gallery with a real JPEG, and answers the crop request by writing the cropped
 * JPEG to the output path given in the crop intent. It then waits until the server profile has a
 * head icon and checks that the served bytes match the cropped file.
 */
package com.v1.newlinephone.im.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Changing my avatar: pick from the gallery, crop, and the cropped picture is uploaded and served back as my head icon. */
@RunWith(RobolectricTestRunner.class)
public class MyAvatarTest {
    @Test
    public void pickedAndCroppedAvatarIsUploaded() throws Exception {
        // Storage is reported as mounted before the flow starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final StubServer server = AppDriver.server();
        Activity main = AppDriver.loginAs("13900000613", "pass613");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        Activity info = MyInfoTest.open(main);

        AppDriver.click(info, R.id.rl_act_myinfo_icon);
        AppDriver.popup().findViewById(R.id.apply_for_photo_album).performClick();
        File photo = new File(info.getCacheDir(), "me.jpg");
        // A real 120x90 JPEG is written so that the app has a readable file behind the gallery
        // URI.
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        AppDriver.answer(info, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo))); // the gallery

        // The crop request is read without removing it, and its data must point at the picked
        // photo.
        Intent crop = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertTrue(photo.getPath().equals(crop.getData().getPath()));
        // The crop screen never runs, so the test writes its output itself, to the path the app
        // asked for through EXTRA_OUTPUT.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
        AppDriver.answer(info, Activity.RESULT_OK, new Intent()); // the crop screen

        final String me = server.userIdOf("13900000613");
        // The upload is asynchronous, so the test polls the server profile until headIcon holds a
        // non-empty value.
        assertTrue(AppDriver.await(() -> !String.valueOf(server.profileOf(me).get("headIcon")).isEmpty(), 8000));
        // Fetching the head icon URL must return exactly the bytes of the cropped file, which
        // shows that the cropped picture, not the picked one, was uploaded.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), AppDriver.fetch(String.valueOf(server.profileOf(me).get("headIcon"))));
    }
}
