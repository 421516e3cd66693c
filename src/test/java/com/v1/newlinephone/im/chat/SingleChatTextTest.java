package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * One-to-one chat: a text with an emoji I send reaches my friend's phone; my friend's reply shows in my chat; a text
 * with no address to go to is said to fail.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChatTextTest {
    @Test
    public void textGoesOutAndTheReplyShows() throws Exception {
        StubServer server = AppDriver.server();
        String me = server.register("13900000801", "pass01");
        String friend = server.register("13900000802", "pass02");
        server.makeFriends(me, friend);
        final Peer peer = new Peer(friend, server.sipUserOf(friend));
        AppDriver.loginAs("13900000801", "pass01");

        final Activity chat = AppDriver.launch(SingleChatActivity.class,
                SingleChatActivity.getIntent(RuntimeEnvironment.getApplication(), friend, "1", "小王", ""));
        AppDriver.type(chat, R.id.chat_text, "你好");
        AppDriver.click(chat, R.id.ll_select_expression);
        chat.getWindow().getDecorView().requestLayout();
        AppDriver.idle();
        GridView emoji = firstGrid(chat.findViewById(R.id.viewpager));
        emoji.performItemClick(null, 0, 0);
        String typed = ((EditText) chat.findViewById(R.id.chat_text)).getText().toString();
        assertTrue(typed, typed.startsWith("你好") && typed.length() > 2);
        AppDriver.click(chat, R.id.btn_send_msg);
        assertTrue(AppDriver.await(() -> peer.chats().size() == 1, 8000));
        assertEquals(typed, Peer.text(peer.chats().get(0)));
        assertEquals(me, peer.chats().get(0).getString("uid"));

        peer.sendText(server.sipUserOf(me), "晚上好", false, "小王");
        final ListView list = (ListView) chat.findViewById(R.id.chat_list_recyclerview);
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().matches(".*你好.*晚上好.*"), 8000));
        // the rows' emoji lookup read its expression list
        assertTrue(ShadowLog.getLogsForTag("ClubExpressionUtil").isEmpty());

        // the emoji panel's delete cell takes out the one character before the cursor, no more
        EditText input = (EditText) chat.findViewById(R.id.chat_text);
        AppDriver.type(chat, R.id.chat_text, "明天见");
        input.setSelection(1);
        emoji.performItemClick(null, 20, 20);
        assertEquals("天见", input.getText().toString());
    }

    /** Offline, a text to a friend whose address isn't known yet can't go, and the chat says so. */
    @Test
    public void aTextWithNoAddressToSendToSaysSo() {
        StubServer server = AppDriver.server();
        String me = server.register("13900000803", "pass03");
        String friend = server.register("13900000804", "pass04");
        server.makeFriends(me, friend);
        AppDriver.loginAs("13900000803", "pass03");
        StubServer.stop(); // offline: the friend's address can't be fetched
        try {
            Activity chat = AppDriver.launch(SingleChatActivity.class,
                    SingleChatActivity.getIntent(RuntimeEnvironment.getApplication(), friend, "1", "小王", ""));
            AppDriver.type(chat, R.id.chat_text, "在吗");
            AppDriver.click(chat, R.id.btn_send_msg);
            assertTrue(AppDriver.await(() -> "出错了".equals(ShadowToast.getTextOfLatestToast()), 10000));
        } finally {
            StubServer.start();
        }
    }

    private static GridView firstGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = firstGrid(((ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }
}
