/*
 * Logs in, registers a back-facing camera with permission granted, and goes from Add friend to the
 * scanner. Robolectric never creates surfaces, so the test calls each surface callback itself, and
 * after that the camera must be previewing. It then sizes the preview to the generated QR card and
 * feeds two frames through the camera shadow. A flat grey frame must start nothing and leave the
 * scanner open. The card's luminance must finish the scanner and open the profile of the user
 * encoded in the card, which shows that user's masked phone number.
 */
package com.v1.newlinephone.im.scan;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.CaptureActivity;
import com.v1.newlinephone.im.activity.ContactAddFriendActivity;
import com.v1.newlinephone.im.activity.PersonInformationActivity;
import com.v1.newlinephone.im.zxing.EncodingHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Scanning a friend's QR card from Add friend: a frame with no code keeps scanning, the card's frame opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ScanCardTest {
    @Test
    public void emptyFrameKeepsScanningAndACardOpensThatUsersProfile() throws Exception {
        StubServer server = AppDriver.server();
        String other = server.register("13900014012", "pass12");
        AppDriver.loginAs("13900014011", "pass11");
        // the device: a back camera, the user allowed its use
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera info under id 0 so that the shadow reports one back-facing camera.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Activity add = AppDriver.launch(ContactAddFriendActivity.class);
        AppDriver.click(add, R.id.rl_saoyisao);
        Activity scan = AppDriver.follow(2000);
        assertTrue(scan instanceof CaptureActivity);
        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.sv_capture_preview);
        // These are the callbacks the activity added to the fake holder; calling surfaceCreated on
        // each is what a device does once the preview surface exists.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        // Read by name, so renaming the activity's camera field breaks this at run time, not at
        // compile time.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        // the card another phone shows (its "my QR code" page)
        Bitmap card = EncodingHandler.createQRCode("linxun://?userid=" + other + "\n请使用邻讯引力客户端扫码", 240);
        Camera.Parameters p = camera.getParameters();
        // Frames are read against this preview size, so it must equal the bitmap's size for the
        // luminance bytes built below to line up as pixels.
        p.setPreviewSize(card.getWidth(), card.getHeight());
        camera.setParameters(p);

        // NV21 length is w*h luminance bytes plus half that again for colour; for a 240×240 card
        // that is 57600 + 28800 = 86400.
        byte[] blank = new byte[card.getWidth() * card.getHeight() * 3 / 2];
        // Every byte has the same value, so the frame is a flat grey with no edges and no code to
        // find.
        java.util.Arrays.fill(blank, (byte) 0xEB);
        shadowOf(camera).invokePreviewCallback(blank);
        // Runs pending main-looper work so that anything the frame triggered would already have
        // started before the null check.
        AppDriver.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(!scan.isFinishing());

        shadowOf(camera).invokePreviewCallback(luminance(card));
        final Activity profile = AppDriver.follow(2000);
        assertTrue(profile instanceof PersonInformationActivity);
        assertTrue(scan.isFinishing());
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Prints the profile's texts so that a timeout shows what was on screen.
                System.out.println("PROFILE " + AppDriver.texts(profile));
                // The phone number is shown masked: its first three and last four digits are kept.
                return AppDriver.texts(profile).contains("139****4012");
            }
        }, 8000));
    }

    /** The picture as a camera preview frame (NV21: the brightness plane first). */
    private static byte[] luminance(Bitmap b) {
        // Only the first w*h bytes are filled; the colour half stays zero. The weights 299, 587
        // and 114 per thousand give brightness, e.g. black gives 0 and white gives 255, stored as
        // byte -1 but read as unsigned 255.
        int w = b.getWidth();
        int h = b.getHeight();
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = b.getPixel(x, y);
                frame[y * w + x] = (byte) ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000);
            }
        }
        return frame;
    }
}
