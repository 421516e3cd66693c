package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.PersonInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** A user who has blocked me gets no request from his profile; the app says why. */
@RunWith(RobolectricTestRunner.class)
public class BlockedByOtherTest {
    @Test
    public void addingSomeoneWhoBlockedMeIsRefused() {
        StubServer server = AppDriver.server();
        String me = server.register("13900008501", "pass01");
        String other = Friends.user("13900008502", "冷面");
        // userId is the one who blocks and frdId the one who is blocked, so here the other user
        // blocks me.
        Map<String, String> f = new HashMap<>();
        f.put("userId", other);
        f.put("frdId", me);
        AppDriver.post("http://login.example/friend/addBlacklist", f);
        AppDriver.loginAs("13900008501", "pass01");
        Activity profile = AppDriver.launch(PersonInformationActivity.class,
                PersonInformationActivity.getIntent(RuntimeEnvironment.getApplication(), other));
        assertTrue(Friends.shows(profile, "冷面"));
        AppDriver.click(profile, R.id.iv_title_more);
        Friends.popup(R.id.tv_add_friends);
        // The app must show why the request did not go.
        assertTrue(Friends.toast("您已被拉黑"));
        // No request may reach the user who blocked me.
        assertFalse(server.deliveries(other).toString().contains("applyAddFriend"));
    }
}
