/*
 * Sends a message from one friend to another, then logs the sender out, logs the recipient in, and
 * waits for the message to show in the recipient's Message tab. Both users are registered as
 * friends on the stub server before the sender logs in.
 */
package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.SingleChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A message sent to a friend who is logged out reaches them after their next login, in the Message tab. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMessagesTest {
    @Test
    public void messageWaitsForTheNextLogin() throws Exception {
        StubServer server = AppDriver.server();
        String a = server.register("13900000861", "pass61");
        String b = server.register("13900000862", "pass62");
        server.makeFriends(a, b);
        AppDriver.loginAs("13900000861", "pass61");
        Activity chat = AppDriver.launch(SingleChatActivity.class,
                SingleChatActivity.getIntent(RuntimeEnvironment.getApplication(), b, "1", "小钱", ""));
        AppDriver.type(chat, R.id.chat_text, "你不在线时发的");
        AppDriver.click(chat, R.id.btn_send_msg);
        final ListView sent = (ListView) chat.findViewById(R.id.chat_list_recyclerview);
        // Waits until the sent text is in the chat list before leaving the chat, so it is not
        // closed before the send.
        assertTrue(AppDriver.await(() -> AppDriver.rows(sent).toString().contains("你不在线时发的"), 8000));
        chat.finish();
        final Activity settings = AppDriver.launch(com.v1.newlinephone.im.activity.SettingActivity.class);
        // Tapping log out on the settings screen ends the session; the wait on isFinishing
        // confirms the screen closed, for up to 5000 ms.
        AppDriver.click(settings, R.id.tv_loginout);
        assertTrue(AppDriver.await(settings::isFinishing, 5000));

        Activity main = AppDriver.loginAs("13900000862", "pass62");
        final ListView list = (ListView) main.findViewById(R.id.lv_fragment_message_bottom);
        // The row must show the sender with four middle digits masked, then a space, then the
        // message text. The row text is passed as the failure message.
        assertTrue(AppDriver.rows(list).toString(), AppDriver.await(
                () -> AppDriver.rows(list).toString().matches(".*139\\*\\*\\*\\*0861 你不在线时发的.*"), 10000));
    }
}
