/*
 * Drives the app end to end against a stub server. Two accounts are registered and a resource is
 * seeded under the first. The second account logs in, opens that resource's detail screen, reaches
 * the complaint form through the right-hand title menu and its popup, and submits. The
 * blank-reason pass checks validation on the client. The second pass checks the toast and the
 * exact complaint record the server kept, which names reporter, owner and resource in that order.
 */
package com.v1.newlinephone.im.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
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

import stubserver.Seed;
import stubserver.StubServer;

/** Another user reports a resource from its detail's menu; an empty reason gets the app's prompt. */
@RunWith(RobolectricTestRunner.class)
public class ReportResourceTest {
    @Test
    public void anotherUserReportsTheResource() {
        StubServer server = AppDriver.server();
        String owner = server.register("13900001601", "pass01");
        String other = server.register("13900001602", "pass02");
        // Seed.resource returns the id that the detail intent is built from; the title given here
        // is the text the wait below looks for.
        String id = Seed.resource(owner, "盗版电影", "0", "1", "2", "http://pan.example/s/movie", "m1");

        // The report must come from someone other than the owner, and the expected record puts
        // this account before the owner.
        AppDriver.loginAs("13900001602", "pass02");
        final Activity details = AppDriver.launch(ResourceDetailsActivity.class,
                ResourceDetailsActivity.getIntent(RuntimeEnvironment.getApplication(), id));
        assertTrue(AppDriver.await(() -> AppDriver.texts(details).contains("盗版电影"), 8000));
        ((ViewGroup) details.findViewById(R.id.ll_RightArea)).getChildAt(0).performClick();
        assertTrue(AppDriver.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.apply_for_photo_camera).performClick();
        Activity report = AppDriver.follow(3000);
        assertTrue(report instanceof ComplaintActivity);

        // Two spaces rather than an empty string: getting the prompt shows that a reason of only
        // whitespace counts as empty.
        AppDriver.type(report, R.id.et_complaint, "  ");
        AppDriver.click(report, R.id.tv_function);
        assertEquals("请填写投诉理由", ShadowToast.getTextOfLatestToast());
        AppDriver.type(report, R.id.et_complaint, "侵犯版权");
        AppDriver.click(report, R.id.tv_function);
        assertTrue(AppDriver.await(() -> "已提交".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // A single-element list also proves that the rejected blank attempt sent nothing to the
        // server.
        assertEquals(Collections.singletonList("resourceReport " + other + " " + owner + " " + id + " : 侵犯版权"),
                Seed.complaints());
    }
}
