/*
 * Records a voice note by holding the send-voice button for a set time, with fixed bytes standing
 * in for the recorder's output. The test then checks the message the friend's peer receives, the
 * single row in my chat list, and the copy the server keeps for offline delivery. Each check is
 * tied to the same recorded bytes or the same upload URL.
 */
package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.SingleChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Base64;

import stubserver.StubServer;

/** Press and hold the record button for two seconds: the voice note is uploaded and reaches my friend. */
@RunWith(RobolectricTestRunner.class)
public class VoiceNoteTest {
    @Test
    public void aHeldRecordingIsUploadedAndReceived() throws Exception {
        // Marks external storage as mounted in Robolectric's shadow, so the recording flow finds a
        // usable card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StubServer server = AppDriver.server();
        String me = server.register("13900000891", "pass91");
        String friend = server.register("13900000892", "pass92");
        server.makeFriends(me, friend);
        final Peer peer = new Peer(friend, server.sipUserOf(friend));
        AppDriver.loginAs("13900000891", "pass91");
        Activity chat = AppDriver.launch(SingleChatActivity.class,
                SingleChatActivity.getIntent(RuntimeEnvironment.getApplication(), friend, "1", "小李", ""));

        // Switches the input to voice mode; the relayout and idle let the record button be laid
        // out before it is pressed.
        AppDriver.click(chat, R.id.ll_quick_voice);
        chat.getWindow().getDecorView().requestLayout();
        AppDriver.idle();
        byte[] audio = "#!AMR\n0123456789abcdef".getBytes("US-ASCII");
        // The hold lasts 2100 ms, and the message body must report duration "2".
        AppDriver.holdToRecord(chat, R.id.btn_send_voice, audio, 2100);

        assertTrue(AppDriver.await(() -> peer.chats().size() == 1, 10000));
        JSONObject body = peer.chats().get(0).getJSONObject("body");
        assertEquals("voice", body.getString("type"));
        assertEquals("2", body.getString("duration"));
        assertArrayEquals(audio, AppDriver.fetch(body.getString("url")));
        final ListView list = (ListView) chat.findViewById(R.id.chat_list_recyclerview);
        // My own sent note must appear as exactly one row in the chat list.
        assertTrue(AppDriver.await(() -> list.getAdapter().getCount() == 1, 8000));
        // the server keeps it too, for when my friend is offline
        JSONObject held = new JSONObject(new String(AppDriver.fetch("http://im.example/api/readMsg?target=" + friend), "UTF-8"));
        String stored = held.getJSONArray("data").getJSONObject(0).getString("content");
        assertEquals(body.getString("url"), new JSONObject(new String(Base64.getDecoder().decode(stored), "UTF-8")).getString("url"));
    }
}
