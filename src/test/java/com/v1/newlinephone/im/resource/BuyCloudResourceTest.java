/*
 * Walks a buyer through paying for a priced cloud-link resource from a topped-up wallet. At first
 * the detail screen shows the price on the pay button and shows the link, with the password field
 * empty. One tap pays; the button then offers to copy, and the password appears. A second tap
 * copies the password to the clipboard, and the server's resource info afterwards marks the
 * resource as bought for that user.
 */
package com.v1.newlinephone.im.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ResourceDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Outside;
import stubserver.Seed;
import stubserver.StubServer;

/** A resource's detail: a buyer pays a cloud link from the wallet, then sees and copies its password. */
@RunWith(RobolectricTestRunner.class)
public class BuyCloudResourceTest {
    @Test
    public void payingFromTheWalletShowsThePasswordAndCopiesIt() {
        StubServer server = AppDriver.server();
        String owner = server.register("13900001201", "pass01");
        String buyer = server.register("13900001202", "pass02");
        // The resource costs 2.5 and carries a link and a password; a top-up of 10 covers the
        // price.
        String id = Seed.resource(owner, "考研资料", "2.5", "1", "5", "http://pan.example/s/paid", "k9x2");
        Outside.paidTopUp(buyer, "10");

        AppDriver.loginAs("13900001202", "pass02");
        final Activity details = AppDriver.launch(ResourceDetailsActivity.class,
                ResourceDetailsActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), id));
        // describe serves as the failure message, so a timeout reports what the screen held.
        assertTrue(AppDriver.describe(details), AppDriver.await(() -> "支付 2.5 元".equals(PayButton.text(details)), 8000));
        assertTrue(AppDriver.texts(details).toString(), AppDriver.texts(details).contains("http://pan.example/s/paid"));
        assertEquals("", ((TextView) details.findViewById(R.id.tv_source_of_password)).getText().toString());

        AppDriver.click(details, R.id.btn_source_pay);
        // The same button changes role after payment, so its new text is awaited before the toast
        // and the password are checked.
        assertTrue(AppDriver.await(() -> "复制密码".equals(PayButton.text(details)), 8000));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("k9x2", ((TextView) details.findViewById(R.id.tv_source_of_password)).getText().toString());
        // The second click on the same button now copies instead of paying.
        AppDriver.click(details, R.id.btn_source_pay);
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("k9x2", cm.getText().toString());
        assertEquals("1", Seed.portal("resource/getResourcesInfo", "loginUserId", buyer, "resourceId", id)
                .getAsJsonObject("data").get("isBuy").getAsString());
    }
}
