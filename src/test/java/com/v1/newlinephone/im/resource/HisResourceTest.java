/*
 * Opens the "his resources" screen and taps its entry. The detail screen this starts is given no
 * resource id, and it must end up toasting that the resource does not exist.
 */
package com.v1.newlinephone.im.resource;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.HisResourceActivity;
import com.v1.newlinephone.im.activity.ResourceDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "His resources" as the code has it: its one entry opens a detail screen with no resource named. */
@RunWith(RobolectricTestRunner.class)
public class HisResourceTest {
    @Test
    public void theEntryOpensADetailWithoutAResource() {
        AppDriver.server();
        AppDriver.loginAs("13900001901", "pass01");
        Activity his = AppDriver.launch(HisResourceActivity.class);
        assertTrue(AppDriver.texts(his).contains("他的资源"));
        AppDriver.click(his, R.id.his_resource);
        Activity details = AppDriver.follow(3000);
        assertTrue(details instanceof ResourceDetailsActivity);
        // The toast is polled for, since it may come only after the detail screen has started
        // loading.
        assertTrue(AppDriver.await(() -> "资源不存在".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }
}
