/*
 * A Peer named "system" relays whatever the stub server pushes, because setSink sends each server
 * message to the user's SIP account through it. After login, the test posts a group creation form
 * straight to the server's groupApi/create endpoint as the friend, with the logged-in user as
 * member. It then waits for the group name to show in the Message tab. Tapping that row must open
 * GroupNoticesActivity, whose list holds the invitation line naming the group.
 */
package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.GroupNoticesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/** A group notice pushed over IM is stored, shows in the Message tab, and opens the group notices list. */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeTest {
    @Test
    public void groupNoticeIsStoredNotifiedAndListed() throws Exception {
        StubServer server = AppDriver.server();
        String me = server.register("13900000871", "pass71");
        String friend = server.register("13900000872", "pass72");
        server.makeFriends(me, friend);
        final Peer im = new Peer("system", "system");
        // Each message the server pushes to a user goes out through this peer to that user's SIP
        // account.
        server.setSink((userId, sipUser, message) -> im.send(sipUser, message));
        Activity main = AppDriver.loginAs("13900000871", "pass71");
        assertTrue(AppDriver.await(Peer::appOnline, 8000));
        final ListView list = (ListView) main.findViewById(R.id.lv_fragment_message_bottom);

        // the friend makes a group with me in it (as the group screens post it)
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/groupApi/create").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Form-encoded body: host is the friend, the only member is the logged-in user, and
            // the group name is URL-encoded as UTF-8.
            out.write(("hostId=" + friend + "&members=" + me + "&name=" + URLEncoder.encode("楼友群", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        assertTrue(AppDriver.rows(list).toString(), AppDriver.await(() -> AppDriver.rows(list).toString().contains("楼友群"), 8000));

        List<String> rows = AppDriver.rows(list);
        int at = 0;
        // The await above has already found the group name in the rows, so this scan stops at that
        // row's index.
        while (!rows.get(at).contains("楼友群")) {
            at++;
        }
        // Clicks by position only; the view is null and the id 0.
        list.performItemClick(null, at, 0);
        Activity notices = AppDriver.follow(4000);
        assertTrue(notices instanceof GroupNoticesActivity);
        ListView lv = (ListView) notices.findViewById(R.id.lv_group_notices);
        assertTrue(AppDriver.rows(lv).toString(), AppDriver.rows(lv).toString().contains("邀请你加入了群聊楼友群"));
    }
}
