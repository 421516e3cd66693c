/*
 * Has a buyer purchase a priced resource directly through the portal, then logs in as the owner
 * and opens the resource's detail screen. The buyer list is polled until it holds exactly one row,
 * which must show the buyer's masked number next to a count of one buyer. Clicking that row opens
 * a popup, and its button leads to the complaint screen. Submitting typed text shows a success
 * toast, finishes the screen and records one complaint that joins owner, buyer, resource, order id
 * and text.
 */
package com.v1.newlinephone.im.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ComplaintActivity;
import com.v1.newlinephone.im.activity.ResourceDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.Outside;
import stubserver.Seed;
import stubserver.StubServer;

/** The owner of a priced resource sees who bought it and complains about a buyer. */
@RunWith(RobolectricTestRunner.class)
public class BuyersComplaintTest {
    @Test
    public void ownerSeesTheBuyersAndComplainsAboutOne() {
        StubServer server = AppDriver.server();
        String owner = server.register("13900001501", "pass01");
        String buyer = server.register("13900001502", "pass02");
        String id = Seed.resource(owner, "考研资料", "2", "1", "5", "http://pan.example/s/paid", "p1");
        Outside.paidTopUp(buyer, "5");
        // The order id is kept so the complaint record can be checked against this same purchase.
        String orderId = Seed.portal("resource/buyResource", "loginUserId", buyer, "resourceId", id)
                .getAsJsonObject("data").get("orderId").getAsString();

        AppDriver.loginAs("13900001501", "pass01");
        final Activity details = AppDriver.launch(ResourceDetailsActivity.class,
                ResourceDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), id));
        final ListView buyers = (ListView) details.findViewById(R.id.lv_buy_counter);
        assertTrue(AppDriver.await(() -> AppDriver.rows(buyers).size() == 1, 8000));
        assertTrue(AppDriver.rows(buyers).get(0).contains("139****1502"));
        assertTrue(AppDriver.texts(details).contains("1人已购买"));

        // The item click is given a row view built by the adapter rather than null.
        View row = buyers.getAdapter().getView(0, null, buyers);
        buyers.performItemClick(row, 0, 0);
        // The popup is polled for instead of read at once, since it may appear only after the
        // click is handled.
        assertTrue(AppDriver.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.apply_for_photo_camera).performClick();
        Activity complaint = AppDriver.follow(3000);
        assertTrue(complaint instanceof ComplaintActivity);
        AppDriver.type(complaint, R.id.et_complaint, "恶意差评");
        AppDriver.click(complaint, R.id.tv_function);
        assertTrue(AppDriver.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(complaint.isFinishing());
        // Exactly one complaint must exist. Its record is the action name, followed by owner,
        // buyer, resource and order ids, then a colon and the text.
        assertEquals(Collections.singletonList("resourceComplaint " + owner + " " + buyer + " " + id + " " + orderId + ": 恶意差评"),
                Seed.complaints());
    }
}
