/*
 * Two friends each send one text, and the Message tab must list both conversations newest first.
 * Each row must show an unread count of 1 and the sender's masked number. The menu helper then
 * pins the older conversation, which must move above the other, and deletes the other, which must
 * disappear. Tapping the remaining row opens its SingleChatActivity, which shows the first text
 * and the masked number as its title. The helper lays the list out at a fixed 1080 by 1920 so its
 * rows exist as children. It finds the row by its joined text with textsOf and clicks the matching
 * menu label found by find.
 */
package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** The Message tab lists conversations newest first with unread counts; pin, delete, and tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
    @Test
    public void conversationsPinDeleteAndOpen() throws Exception {
        StubServer server = AppDriver.server();
        String me = server.register("13900000811", "pass11");
        String a = server.register("13900000812", "pass12");
        String b = server.register("13900000813", "pass13");
        server.makeFriends(me, a);
        server.makeFriends(me, b);
        Peer pa = new Peer(a, server.sipUserOf(a));
        Peer pb = new Peer(b, server.sipUserOf(b));
        Activity main = AppDriver.loginAs("13900000811", "pass11");
        assertTrue(AppDriver.await(Peer::appOnline, 8000));
        final ListView list = (ListView) main.findViewById(R.id.lv_fragment_message_bottom);

        pa.sendText(server.sipUserOf(me), "第一条", false, "阿甲");
        // A short gap so the second text arrives strictly later than the first.
        Thread.sleep(5);
        pb.sendText(server.sipUserOf(me), "第二条", false, "阿乙");
        // The regex needs "1 139****0813 第二条" before "1 139****0812 第一条": newest first, with an
        // unread count of 1 on each row.
        assertTrue(AppDriver.rows(list).toString(), AppDriver.await(() -> AppDriver.rows(list).toString().matches(".*1 139\\*\\*\\*\\*0813 第二条.*1 139\\*\\*\\*\\*0812 第一条.*"), 8000));

        // A condition that is never true makes this a plain 1.5 s pause; its result is ignored.
        AppDriver.await(() -> false, 1500); // each arrival reloads the list in the background: let those reloads land first
        menu(list, "0812", "置顶");
        // After pinning, 0812 must come before 0813 even though its message is older.
        assertTrue(AppDriver.rows(list).toString(), AppDriver.await(() -> AppDriver.rows(list).toString().matches(".*0812.*0813.*"), 4000));
        menu(list, "0813", "删除");
        assertTrue(AppDriver.await(() -> !AppDriver.rows(list).toString().contains("0813"), 4000));

        List<String> rows = AppDriver.rows(list);
        int at = 0;
        while (!rows.get(at).contains("0812")) {
            at++;
        }
        list.performItemClick(null, at, 0);
        Activity chat = AppDriver.follow(4000);
        assertTrue(chat instanceof SingleChatActivity);
        final ListView msgs = (ListView) chat.findViewById(R.id.chat_list_recyclerview);
        assertTrue(AppDriver.await(() -> AppDriver.rows(msgs).toString().contains("第一条"), 4000));
        assertEquals("139****0812", ((TextView) chat.findViewById(R.id.tv_title_name)).getText().toString());
    }

    /** Slides the row showing name open and taps its menu item. */
    private static void menu(ListView list, String name, String item) {
        // A ListView only creates child rows when it is measured and laid out, so without these
        // two calls getChildCount is 0 and no row is found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The name is matched as a substring of the row's joined text, so "0812" matches
            // "139****0812".
            if (AppDriver.rows(list).size() > 0 && textsOf(row).contains(name)) {
                // If the row has no view with exactly that text, find returns null and
                // performClick throws.
                find(row, item).performClick();
                AppDriver.idle();
                return;
            }
        }
        // Reached when no laid-out child row contains the name; the message lists the current
        // rows.
        throw new AssertionError("no row " + name + " in " + AppDriver.rows(list));
    }

    /**
     * A TextView yields its own text; a ViewGroup yields each child's text followed by a space,
     * searched depth-first; any other view yields an empty string.
     */
    private static String textsOf(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(textsOf(((ViewGroup) v).getChildAt(i))).append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text exactly, or null if there is none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
