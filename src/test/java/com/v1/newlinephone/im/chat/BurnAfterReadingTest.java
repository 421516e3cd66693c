/*
 * A friend Peer sends a burn-after-reading text into an open SingleChatActivity. The row must
 * appear without showing the text, and tapping its burn icon opens BurnMessageDetailActivity with
 * the text. Pressing back and returning the detail's result to the chat must empty the chat list.
 * It must also leave the sender a delivery record with the message id and a read type.
 */
package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.BurnMessageDetailActivity;
import com.v1.newlinephone.im.activity.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A burn-after-reading message opens once in its own screen, is then gone from the chat, and its sender is told. */
@RunWith(RobolectricTestRunner.class)
public class BurnAfterReadingTest {
    @Test
    public void openedOnceThenGoneAndSenderTold() throws Exception {
        StubServer server = AppDriver.server();
        String me = server.register("13900000841", "pass41");
        String friend = server.register("13900000842", "pass42");
        server.makeFriends(me, friend);
        Peer peer = new Peer(friend, server.sipUserOf(friend));
        AppDriver.loginAs("13900000841", "pass41");
        assertTrue(AppDriver.await(Peer::appOnline, 8000));
        Activity chat = AppDriver.launch(SingleChatActivity.class,
                SingleChatActivity.getIntent(RuntimeEnvironment.getApplication(), friend, "1", "小赵", ""));
        final ListView list = (ListView) chat.findViewById(R.id.chat_list_recyclerview);

        // The flag true marks this text for burning (the other tests pass false); the returned
        // message id is matched later against the sender's deliveries.
        String mid = peer.sendText(server.sipUserOf(me), "看完就烧", true, "小赵");
        assertTrue(AppDriver.await(() -> list.getAdapter().getCount() == 1, 8000));
        // The rows string doubles as the failure message; the text must not be visible in the list
        // row.
        assertTrue(AppDriver.rows(list).toString(), !AppDriver.rows(list).toString().contains("看完就烧"));
        // Row 0 is built straight from the adapter, so its burn icon can be clicked without laying
        // out the list.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.iv_burn_msg).performClick();
        Activity detail = AppDriver.follow(4000);
        assertTrue(detail instanceof BurnMessageDetailActivity);
        assertEquals("看完就烧", ((TextView) detail.findViewById(R.id.tv_burn_message)).getText().toString());

        detail.onBackPressed();
        // The chat sees the detail's result only once returnResult hands it over; the list must be
        // empty afterwards.
        AppDriver.returnResult(detail, chat);
        // The delivery must first contain the message id; the read type is checked after it has
        // arrived.
        assertTrue(AppDriver.await(() -> server.deliveries(friend).toString().contains(mid), 5000));
        assertTrue(server.deliveries(friend).toString().contains("\"type\":\"read\""));
        assertEquals(0, list.getAdapter().getCount());
    }
}
