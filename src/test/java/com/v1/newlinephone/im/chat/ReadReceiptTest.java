package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.SingleChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import stubserver.StubServer;

/** My message shows unread until my friend opens our chat (their phone sends the read receipt); then it shows read. */
@RunWith(RobolectricTestRunner.class)
public class ReadReceiptTest {
    @Test
    public void theFriendsReadReceiptMarksMyMessageRead() throws Exception {
        StubServer server = AppDriver.server();
        String me = server.register("13900000895", "pass95");
        String friend = server.register("13900000896", "pass96");
        String other = server.register("13900000897", "pass97");
        server.makeFriends(me, friend);
        // The second friend is a control: their peer never sends a receipt.
        server.makeFriends(me, other);
        final Peer peer = new Peer(friend, server.sipUserOf(friend));
        final Peer otherPeer = new Peer(other, server.sipUserOf(other));
        AppDriver.loginAs("13900000895", "pass95");
        Activity toOther = AppDriver.launch(SingleChatActivity.class,
                SingleChatActivity.getIntent(RuntimeEnvironment.getApplication(), other, "1", "小钱", ""));
        AppDriver.type(toOther, R.id.chat_text, "你好");
        AppDriver.click(toOther, R.id.btn_send_msg);
        // Waits until the second friend's peer has the message before closing that chat, so the
        // first send is not cut short.
        assertTrue(AppDriver.await(() -> otherPeer.chats().size() == 1, 8000));
        toOther.finish();
        Activity chat = AppDriver.launch(SingleChatActivity.class,
                SingleChatActivity.getIntent(RuntimeEnvironment.getApplication(), friend, "1", "小赵", ""));
        AppDriver.type(chat, R.id.chat_text, "在吗");
        AppDriver.click(chat, R.id.btn_send_msg);
        assertTrue(AppDriver.await(() -> peer.chats().size() == 1, 8000));
        final ListView list = (ListView) chat.findViewById(R.id.chat_list_recyclerview);
        // Accepts the unread label on either side of the message text, since the order of the two
        // within the rows is not fixed.
        assertTrue(AppDriver.rows(list).toString(), AppDriver.await(() -> AppDriver.rows(list).toString().matches(".*在吗.*未读.*|.*未读.*在吗.*"), 8000));

        // the friend opens our chat: their app sends the receipt as MessageSendUtil.createReadMessage builds it
        peer.send(server.sipUserOf(me), new JSONObject().put("etype", "client").put("mid", UUID.randomUUID().toString())
                .put("uid", friend).put("time", System.currentTimeMillis())
                .put("body", new JSONObject().put("length", 0).put("type", "read")).toString());
        // Both conditions must hold, so a list showing read while some row still says unread
        // fails.
        assertTrue(AppDriver.rows(list).toString(), AppDriver.await(() -> AppDriver.rows(list).toString().contains("已读")
                && !AppDriver.rows(list).toString().contains("未读"), 8000));

        // the other friend never opened our chat: my earlier message to them stays unread
        Activity again = AppDriver.launch(SingleChatActivity.class,
                SingleChatActivity.getIntent(RuntimeEnvironment.getApplication(), other, "1", "小钱", ""));
        // Reopening the chat with the second friend reloads its history from storage.
        final ListView otherList = (ListView) again.findViewById(R.id.chat_list_recyclerview);
        assertTrue(AppDriver.await(() -> AppDriver.rows(otherList).toString().contains("你好"), 8000));
        // Checked once, with no wait, because the receipt had already been handled by the time
        // this chat reopened.
        assertTrue(AppDriver.rows(otherList).toString(), AppDriver.rows(otherList).toString().contains("未读"));
    }
}
