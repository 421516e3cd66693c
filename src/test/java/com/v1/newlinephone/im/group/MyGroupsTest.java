package com.v1.newlinephone.im.group;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.GroupChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Contacts tab → my groups lists the groups I am in; tapping one opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupsTest {
    @Test
    public void myGroupsListsMyGroupsAndOpensOnesChat() {
        StubServer server = AppDriver.server();
        String me = server.register("13900000971", "pass971");
        String b = server.register("13900000972", "pass972");
        String c = server.register("13900000973", "pass973");
        server.makeFriends(me, b);
        // The second and third users are friends, so the second can make a group with the third
        // that excludes me.
        server.makeFriends(b, c);
        Im.createGroup(b, "篮球群", me);
        Im.createGroup(me, "合租群", b);
        Im.createGroup(b, "别人的群", c);
        final Activity main = AppDriver.loginAs("13900000971", "pass971");
        ((RadioButton) main.findViewById(R.id.maintab_rbtn_show)).performClick();
        assertTrue(AppDriver.await(() -> main.findViewById(R.id.contact_group_list) != null
                && main.findViewById(R.id.contact_group_list).isShown(), 8000));
        AppDriver.click(main, R.id.contact_group_list);
        final Activity groups = AppDriver.follow(5000);

        final ListView list = (ListView) groups.findViewById(R.id.contact_group_lv);
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).size() == 2, 8000));
        assertTrue(AppDriver.rows(list).toString(), AppDriver.rows(list).toString().matches(".*篮球群.*合租群.*"));
        list.performItemClick(null, 1, 1);
        Activity chat = AppDriver.follow(5000);
        assertTrue(chat instanceof GroupChatActivity);
        assertTrue(AppDriver.texts(chat).contains("合租群"));
    }
}
