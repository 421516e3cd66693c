/*
 * Gives the user two friends, opens the Contacts tab and follows its search bar to the filter
 * screen. After one character is typed, only the friend whose name holds it may remain.
 */
package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.FilterFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The search bar of Contacts filters my friends by the text typed. */
@RunWith(RobolectricTestRunner.class)
public class FilterFriendsTest {
    @Test
    public void typingANameLeavesTheMatchingFriends() {
        StubServer server = AppDriver.server();
        String me = server.register("13900007301", "pass01");
        server.makeFriends(me, Friends.user("13900007302", "张三"));
        server.makeFriends(me, Friends.user("13900007303", "李四"));
        Activity main = AppDriver.loginAs("13900007301", "pass01");
        ((RadioButton) main.findViewById(R.id.maintab_rbtn_show)).performClick();
        // The tab's list is awaited first, so the friends are loaded before the search screen is
        // opened.
        assertTrue(Friends.rows(main, R.id.contact_friend_lv, ".*张三.*"));
        AppDriver.click(main, R.id.contact_friend_search_layout);
        Activity filter = AppDriver.follow(3000);
        assertTrue(filter instanceof FilterFriendActivity);
        AppDriver.type(filter, R.id.filter_friend_edit, "张");
        // idle lets the typed text's filtering finish before the rows are counted.
        AppDriver.idle();
        ListView list = (ListView) filter.findViewById(R.id.filter_friend_listView);
        // Typing 张 keeps 张三 and drops 李四, so exactly one row is left.
        assertEquals(1, AppDriver.rows(list).size());
        assertTrue(AppDriver.rows(list).get(0).contains("张三"));
    }
}
