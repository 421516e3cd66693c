/*
 * Logs in a user who has never topped up and checks the insufficient-balance path. A first detail
 * screen is fully set up, allowed to finish its pending work, and then destroyed. A second screen,
 * for a resource priced 8, is then paid from, and that shows the balance dialog. Confirming starts
 * exactly one recharge screen, which shows the destroyed screen did not answer too, and the
 * resource stays unbought.
 */
package com.v1.newlinephone.im.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ReChargeActivity;
import com.v1.newlinephone.im.activity.ResourceDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Seed;
import stubserver.StubServer;

/**
 * A buyer without enough balance is told so and offered a top-up; a detail screen closed before
 * no longer answers that offer.
 */
@RunWith(RobolectricTestRunner.class)
public class NotEnoughBalanceTest {
    @Test
    public void payingMoreThanTheBalanceOffersOneTopUp() {
        StubServer server = AppDriver.server();
        String owner = server.register("13900001401", "pass01");
        server.register("13900001402", "pass02");
        String first = Seed.resource(owner, "旧资料", "3", "1", "5", "http://pan.example/s/a", "a1");
        String second = Seed.resource(owner, "新资料", "8", "1", "5", "http://pan.example/s/b", "b1");
        AppDriver.loginAs("13900001402", "pass02");

        ActivityController<ResourceDetailsActivity> closed = Robolectric.buildActivity(ResourceDetailsActivity.class,
                ResourceDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), first)).setup();
        // Pending work runs so the first screen is fully loaded before it is paused, stopped and
        // destroyed.
        AppDriver.idle();
        closed.pause().stop().destroy();

        ResourceDetailsActivity details = AppDriver.launch(ResourceDetailsActivity.class,
                ResourceDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), second));
        assertTrue(AppDriver.await(() -> "支付 8 元".equals(PayButton.text(details)), 8000));
        AppDriver.click(details, R.id.btn_source_pay);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(dialog).contains("余额不足，是否去充值？"));
        // Drains the record of started activities, so that the check below sees only what the
        // dialog's button starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what was started before
        }
        // The left button accepts the top-up offer.
        dialog.findViewById(R.id.publish_cancel_dialog_left).performClick();
        AppDriver.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReChargeActivity.class.getName(), started.getComponent().getClassName());
        // A second started intent here would mean the destroyed screen had answered the offer as
        // well.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // isBuy stays 0, since accepting the top-up offer does not buy the resource.
        assertEquals("0", Seed.portal("resource/getResourcesInfo", "loginUserId", server.userIdOf("13900001402"),
                "resourceId", second).getAsJsonObject("data").get("isBuy").getAsString());
    }
}
