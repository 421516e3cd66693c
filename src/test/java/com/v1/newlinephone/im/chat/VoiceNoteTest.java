package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;

import stubserver.StubServer;

/** Press and hold the record button for two seconds: the voice note is uploaded and reaches my friend. */
@RunWith(RobolectricTestRunner.class)
public class VoiceNoteTest {
    @Test
    public void aHeldRecordingIsUploadedAndReceived() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StubServer server = AppDriver.server();
        String me = server.register("13900000891", "pass91");
        String friend = server.register("13900000892", "pass92");
        server.makeFriends(me, friend);
        final Peer peer = new Peer(friend, server.sipUserOf(friend));
        AppDriver.loginAs("13900000891", "pass91");
        Activity chat = AppDriver.launch(SingleChatActivity.class,
                SingleChatActivity.getIntent(RuntimeEnvironment.getApplication(), friend, "1", "小李", ""));

        AppDriver.click(chat, R.id.ll_quick_voice);
        chat.getWindow().getDecorView().requestLayout();
        AppDriver.idle();
        View button = chat.findViewById(R.id.btn_send_voice);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));

        // the microphone: what it hears lands in the file the recorder was given
        Field recorder = SingleChatActivity.class.getDeclaredField("mMediaRecorder");
        recorder.setAccessible(true);
        byte[] audio = "#!AMR\n0123456789abcdef".getBytes("US-ASCII");
        try (FileOutputStream out = new FileOutputStream(shadowOf((MediaRecorder) recorder.get(chat)).getOutputPath())) {
            out.write(audio);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();

        assertTrue(AppDriver.await(() -> peer.chats().size() == 1, 10000));
        JSONObject body = peer.chats().get(0).getJSONObject("body");
        assertEquals("voice", body.getString("type"));
        assertEquals("2", body.getString("duration"));
        assertArrayEquals(audio, fetch(body.getString("url")));
        ListView list = (ListView) chat.findViewById(R.id.chat_list_recyclerview);
        assertEquals(1, list.getAdapter().getCount());
        // the server keeps it too, for when my friend is offline
        JSONObject held = new JSONObject(new String(fetch("http://im.example/api/readMsg?target=" + friend), "UTF-8"));
        String stored = held.getJSONArray("data").getJSONObject(0).getString("content");
        assertEquals(body.getString("url"), new JSONObject(new String(Base64.getDecoder().decode(stored), "UTF-8")).getString("url"));
    }

    private static byte[] fetch(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
        }
        return out.toByteArray();
    }
}
