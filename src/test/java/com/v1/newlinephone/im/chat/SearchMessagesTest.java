/*
 * Has two friends message me over SIP, then searches my conversations from the Message tab. It
 * checks that the search screen hints when nothing is typed, that each of two terms lists only its
 * own conversation, and that the chosen match opens the chat with that friend.
 */
package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.FilterMessageActivity;
import com.v1.newlinephone.im.activity.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Searching my conversations from the Message tab, twice: only the matching one is listed each time, and it opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class SearchMessagesTest {
    @Test
    public void searchFindsTheConversation() throws Exception {
        StubServer server = AppDriver.server();
        String me = server.register("13900000851", "pass51");
        String a = server.register("13900000852", "pass52");
        String b = server.register("13900000853", "pass53");
        server.makeFriends(me, a);
        server.makeFriends(me, b);
        Activity main = AppDriver.loginAs("13900000851", "pass51");
        // Messages that arrive before the app is registered and its database is open would be
        // lost, so the test waits for that first.
        assertTrue(AppDriver.await(Peer::appOnline, 8000));
        final ListView list = (ListView) main.findViewById(R.id.lv_fragment_message_bottom);
        // Each peer is its own SIP core registered as that friend, and each sends me one text.
        new Peer(a, server.sipUserOf(a)).sendText(server.sipUserOf(me), "一起吃晚饭吗", false, "阿甲");
        new Peer(b, server.sipUserOf(b)).sendText(server.sipUserOf(me), "明天见", false, "阿乙");
        // Three rows means the two conversations plus the row at position 0, which holds the
        // search entry used below.
        assertTrue(AppDriver.rows(list).toString(), AppDriver.await(() -> AppDriver.rows(list).size() == 3, 8000));

        // Builds the view for position 0 and clicks its search layout, which starts the filter
        // screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.message_search_layout).performClick();
        Activity search = AppDriver.follow(4000);
        assertTrue(search instanceof FilterMessageActivity);
        AppDriver.click(search, R.id.filter_message_search);
        // Searching with an empty box shows the hint string from resources as a toast.
        assertEquals(search.getString(R.string.str_tv_filter_search), ShadowToast.getTextOfLatestToast());

        // The list is checked right after typing, with no search click, so the filter runs on the
        // typed text.
        AppDriver.type(search, R.id.filter_text_edit, "明天");
        final ListView found = (ListView) search.findViewById(R.id.lv_filter_message);
        assertEquals(AppDriver.rows(found).toString(), 1, AppDriver.rows(found).size());
        assertTrue(AppDriver.rows(found).get(0).contains("明天见"));
        AppDriver.type(search, R.id.filter_text_edit, "晚饭");
        // The second term replaces the first, and again only one conversation, the other one, is
        // listed.
        assertEquals(AppDriver.rows(found).toString(), 1, AppDriver.rows(found).size());
        assertTrue(AppDriver.rows(found).get(0).contains("一起吃晚饭吗"));
        found.performItemClick(null, 0, 0);
        Activity chat = AppDriver.follow(4000);
        assertTrue(chat instanceof SingleChatActivity);
        // The chat title shows the friend's number with its middle digits masked.
        assertTrue(AppDriver.texts(chat).contains("139****0852"));
    }
}
