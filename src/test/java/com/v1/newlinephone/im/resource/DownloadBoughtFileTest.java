/*
 * Buys a file-type resource whose URL points at a text file stored on the stub server, then
 * downloads it and opens it. The pay button moves from the price to download. It then moves to
 * view once the file exists under DOWNLOAD_PATH, named after the URL's last path segment; by then
 * the loading dialog must be gone and the button enabled. A freshly launched detail screen must
 * find the saved file by itself and open it in the see screen, showing the file's text.
 */
package com.v1.newlinephone.im.resource;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ResourceDetailsActivity;
import com.v1.newlinephone.im.activity.ResourceDownLoadSeeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;

import stubserver.Outside;
import stubserver.Pictures;
import stubserver.Seed;
import stubserver.StubServer;

/** A bought file resource: download it from the server, then open it on the see screen. */
@RunWith(RobolectricTestRunner.class)
public class DownloadBoughtFileTest {
    @Test
    public void aBoughtFileDownloadsAndOpens() {
        StubServer server = AppDriver.server();
        String owner = server.register("13900001301", "pass01");
        String buyer = server.register("13900001302", "pass02");
        String url = Pictures.stored("notes.txt", "第一章 笔记".getBytes(StandardCharsets.UTF_8));
        // The stored file's URL is the resource link and the password is empty. The price of 1
        // fits within the buyer's top-up of 5.
        final String id = Seed.resource(owner, "notes.txt", "1", "2", "5", url, "");
        Outside.paidTopUp(buyer, "5");

        AppDriver.loginAs("13900001302", "pass02");
        final Activity details = AppDriver.launch(ResourceDetailsActivity.class,
                ResourceDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), id));
        assertTrue(AppDriver.await(() -> "支付 1 元".equals(PayButton.text(details)), 8000));
        assertTrue(AppDriver.texts(details).contains("notes.txt"));
        AppDriver.click(details, R.id.btn_source_pay);
        // After payment the button text switches to download; the second click starts the
        // download.
        assertTrue(AppDriver.await(() -> "下载".equals(PayButton.text(details)), 8000));
        AppDriver.click(details, R.id.btn_source_pay);
        // The expected file name is the URL's last segment: for a URL ending in /notes.txt, the
        // file is DOWNLOAD_PATH/notes.txt.
        final File saved = new File(ResourceDetailsActivity.DOWNLOAD_PATH, url.substring(url.lastIndexOf('/') + 1));
        assertTrue(AppDriver.await(() -> saved.isFile(), 8000));
        // the download over, the button opens the file and the loading is gone
        assertTrue(AppDriver.await(() -> "点击查看".equals(PayButton.text(details)), 8000));
        assertTrue(details.findViewById(R.id.btn_source_pay).isEnabled());
        // The latest dialog, shown while the download ran, must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // opened again, the detail finds the downloaded file and shows it
        final Activity reopened = AppDriver.launch(ResourceDetailsActivity.class,
                ResourceDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), id));
        // A new screen has no state from the first one, so reaching view here depends on the file
        // found on disk.
        assertTrue(AppDriver.await(() -> "点击查看".equals(PayButton.text(reopened)), 8000));
        AppDriver.click(reopened, R.id.btn_source_pay);
        Activity see = AppDriver.follow(3000);
        assertTrue(see instanceof ResourceDownLoadSeeActivity);
        assertTrue(AppDriver.describe(see), AppDriver.texts(see).contains("第一章 笔记"));
    }
}
