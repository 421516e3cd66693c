/*
 * Decodes the QR images that two screens display and checks their contents. The server first
 * publishes app version 6, and then an account logs in. The test opens the QR card from the Mine
 * tab and checks that the code starts with the user-id link and that the masked phone is shown. It
 * then opens About from the same main screen, waits for the placeholder to hide, and checks that
 * the download code ends with the version's APK name and that the version label is shown.
 */
package com.v1.newlinephone.im.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.AboutUsActivity;
import com.v1.newlinephone.im.activity.MyQrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** My QR card encodes my user id; About shows the download QR of the latest version. */
@RunWith(RobolectricTestRunner.class)
public class QrCardTest {
    /** What a scanner reads in the image a view shows. */
    static String scan(ImageView v) throws Exception {
        // The view must be showing a BitmapDrawable, or the cast fails.
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        // Reads all width times height pixels in row order, which is the layout that
        // RGBLuminanceSource expects.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The decode throws if no QR code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void myQrCardEncodesMyIdAndAboutShowsTheDownloadQr() throws Exception {
        StubServer server = AppDriver.server();
        // A published version gives the About screen a latest version to show.
        server.publishAppVersion(6, "1.0.6", false, "", new byte[]{1, 2, 3});
        Activity main = AppDriver.loginAs("13900000606", "pass606");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        AppDriver.click(main, R.id.fr_mine_code);
        Activity card = AppDriver.follow(5000);
        assertTrue(card instanceof MyQrCodeActivity);
        assertTrue(scan((ImageView) card.findViewById(R.id.iv_my_qr_code))
                .startsWith("linxun://?userid=" + server.userIdOf("13900000606") + "\n"));
        assertTrue(AppDriver.texts(card).contains("139****0606"));

        // The main screen is still alive under the card, so its About row can be tapped without
        // closing the card first.
        AppDriver.click(main, R.id.tv_fr_mine_about);
        final Activity about = AppDriver.follow(5000);
        assertTrue(about instanceof AboutUsActivity);
        // The white placeholder is hidden once the version has loaded, and only then is the QR
        // image read.
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return about.findViewById(R.id.rl_qr_white).getVisibility() == View.GONE;
            }
        }, 8000));
        String url = scan((ImageView) about.findViewById(R.id.iv_aboutus_Qrcode));
        // The URL is the failure message, so a wrong link shows what was encoded.
        assertTrue(url, url.endsWith("/app-6.apk"));
        assertTrue(AppDriver.texts(about).contains("V1.0.6"));
    }
}
