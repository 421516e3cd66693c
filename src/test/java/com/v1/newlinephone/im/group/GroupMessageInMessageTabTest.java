package com.v1.newlinephone.im.group;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Another member's group message reaches me over SIP (the server's push) and shows in my Message tab. */
@RunWith(RobolectricTestRunner.class)
public class GroupMessageInMessageTabTest {
    @Test
    public void anotherMembersMessageShowsInMyMessageTab() {
        StubServer server = AppDriver.server();
        String me = server.register("13900000921", "pass921");
        String other = server.register("13900000922", "pass922");
        server.makeFriends(me, other);
        AppDriver.pushOverSip();
        final Activity main = AppDriver.loginAs("13900000921", "pass921");
        String gid = Im.createGroup(other, "跑步群", me);
        final ListView recent = (ListView) main.findViewById(R.id.lv_fragment_message_bottom);
        // the invitation notice first (two pushes at once are handled side by side and may race)
        assertTrue(AppDriver.await(() -> AppDriver.rows(recent).toString().contains("邀请你加入了群聊跑步群"), 15000));
        Im.sendText(gid, other, "Bob", "今晚七点集合");

        boolean shown = AppDriver.await(() -> AppDriver.rows(recent).toString().contains("今晚七点集合"), 15000);
        assertTrue(AppDriver.rows(recent).toString(), shown);
    }
}
