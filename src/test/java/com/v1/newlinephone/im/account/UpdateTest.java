/*
 * Checks the update flow on the About screen against what the stub server publishes. The about
 * helper opens About from the Mine tab and returns it once its version check has changed the QR
 * panels. With nothing published, tapping the version row only toasts that the app is current.
 * After version 1.0.7 is published with a known byte payload, the right dialog button closes the
 * offer without starting anything. The left button downloads the package and fires an ACTION_VIEW
 * intent for a file whose bytes equal the payload and which lies in the cache dir. Last, the
 * server is stopped and the download must fail with a toast and a closed dialog.
 */
package com.v1.newlinephone.im.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** About's update check: the latest says so; a newer optional release can be cancelled, or downloaded and installed; offline, the download says it failed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /** Opens About from the Mine tab and waits for its version answer (one of the two QR panels hides). */
    static Activity about(Activity main) {
        AppDriver.click(main, R.id.tv_fr_mine_about);
        final Activity about = AppDriver.follow(5000);
        assertTrue(about instanceof AboutUsActivity);
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either panel counts once it is INVISIBLE or GONE; the wait ends as soon as one
                // of them is no longer VISIBLE.
                return about.findViewById(R.id.rl_qr_con).getVisibility() != View.VISIBLE
                        || about.findViewById(R.id.rl_qr_white).getVisibility() != View.VISIBLE;
            }
        }, 8000));
        return about;
    }

    @Test
    public void latestSaysSoAndANewerReleaseIsDownloaded() throws Exception {
        StubServer server = AppDriver.server();
        Activity main = AppDriver.loginAs("13900000607", "pass607");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        Activity about = about(main);
        AppDriver.click(about, R.id.ll_version);
        assertTrue("当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        byte[] apk = "a newer release".getBytes("UTF-8");
        // Publishes version code 7 named "1.0.7"; the About label is expected as "V" followed by
        // that name.
        server.publishAppVersion(7, "1.0.7", false, "修复问题", apk);
        // A new About screen is opened so its version check runs again, this time against the
        // newly published release.
        about = about(main);
        assertTrue(AppDriver.texts(about).contains("V1.0.7"));
        AppDriver.click(about, R.id.ll_version);
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, offer.findViewById(R.id.publish_cancel_dialog_right).getVisibility());
        AppDriver.clickInDialog(R.id.publish_cancel_dialog_right);
        assertFalse(offer.isShowing());
        // Null means the cancel started no activity; this call also takes that intent off the
        // queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.click(about, R.id.ll_version);
        AppDriver.clickInDialog(R.id.publish_cancel_dialog_left);
        final Intent[] install = new Intent[1];
        // Each poll takes the next started intent and keeps it only if its action is ACTION_VIEW,
        // so other intents are skipped. The one-slot array carries the match out of the anonymous
        // class.
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
                    install[0] = i;
                }
                return install[0] != null;
            }
        }, 10000));
        assertTrue("application/vnd.android.package-archive".equals(install[0].getType()));
        // The intent's data URI path is read as a local file, and its bytes are compared with the
        // published payload.
        File installed = new File(install[0].getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(installed.toPath()));
        // no SD card here: the package lies in the app's cache folder
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir(), installed.getParentFile());

        // offline, the download fails: its dialog closes and says so
        about = about(main);
        // StubServer.stop is static. About was already reopened above, so its version check got
        // its answer; only the download that follows has no server to reach.
        StubServer.stop();
        AppDriver.click(about, R.id.ll_version);
        AppDriver.clickInDialog(R.id.publish_cancel_dialog_left);
        // The latest dialog here is the one shown after the left button is tapped, and it must be
        // closed once the failure toast appears.
        final android.app.Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 10000));
        assertFalse(download.isShowing());
    }
}
