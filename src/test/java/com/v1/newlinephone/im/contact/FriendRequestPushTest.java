/*
 * A friend request posted to the server for the logged-in user must reach the app and appear on
 * the Messages tab. Its row must open the sender's profile, where accepting the request shows a
 * success toast. The server's friend list for the sender must then hold my id.
 */
package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.meldator.vphone.LinphoneManager;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.PersonInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Another user's friend request reaches me over SIP (the server's push, routed by
 * the in-process SIP network to the account registered here), shows under Messages, and I accept it.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestPushTest {
    @Test
    public void aPushedRequestShowsInMessagesAndIsAccepted() {
        StubServer server = AppDriver.server();
        final String a = Friends.user("13900008401", "安娜");
        final Activity main = AppDriver.loginAs("13900008402", "pass02");
        // The request is posted only once the SIP core has a default proxy config, waited for up
        // to 10 s, so the account is set up before the push is sent.
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LinphoneManager.getLc().getDefaultProxyConfig() != null;
            }
        }, 10000));
        // Push delivery is switched to SIP before the request is posted, so the request arrives
        // that way.
        AppDriver.pushOverSip();
        Map<String, String> f = new HashMap<>();
        f.put("fromUserId", a);
        f.put("toUserId", server.userIdOf("13900008402"));
        AppDriver.post("http://login.example/friend/add", f);

        ((android.widget.RadioButton) main.findViewById(R.id.maintab_rbtn_message)).performClick();
        assertTrue(Friends.rows(main, R.id.lv_fragment_message_bottom, ".*安娜.*"));
        Friends.clickRow((ListView) main.findViewById(R.id.lv_fragment_message_bottom), "安娜");
        Activity profile = AppDriver.follow(3000);
        assertTrue(profile instanceof PersonInformationActivity);
        assertTrue(Friends.shows(profile, "安娜"));
        AppDriver.click(profile, R.id.btn_accept_req);
        assertTrue(Friends.toast("接受好友请求成功"));
        // Accepting is checked on the server side, from the sender's list, and not only from the
        // toast.
        assertTrue(Friends.friendList(a).contains(server.userIdOf("13900008402")));
    }
}
