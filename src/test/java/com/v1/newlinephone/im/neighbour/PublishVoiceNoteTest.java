package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.PublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A dynamic published with a voice note held down on the record button; the server serves the recording back. */
@RunWith(RobolectricTestRunner.class)
public class PublishVoiceNoteTest {
    @Test
    public void aVoiceNoteIsUploadedWithThePost() throws Exception {
        final String me = Neighbours.user("13910000011", "pub11", "1", 0);
        AppDriver.loginAs("13910000011", "pub11");
        Activity p = AppDriver.launch(PublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("infoType", "3"));

        View record = p.findViewById(R.id.publish_voice_before);
        int[] at = new int[2];
        record.getLocationOnScreen(at);
        float x = at[0] + record.getWidth() / 2f, y = at[1] + record.getHeight() / 2f;
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // the microphone: what it hears lands in the recorder's output file
        Field f = PublishActivity.class.getDeclaredField("mMediaRecorder");
        f.setAccessible(true);
        byte[] voice = "#!AMR\n鸟叫声".getBytes(StandardCharsets.UTF_8);
        Files.write(Paths.get(shadowOf((MediaRecorder) f.get(p)).getOutputPath()), voice);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
        assertTrue(p.findViewById(R.id.publish_voice_after_layout).isShown());

        AppDriver.type(p, R.id.publish_text_content_edit, "清晨楼下的鸟叫");
        AppDriver.click(p, R.id.publish_title_publish);
        final String[] list = new String[1];
        assertTrue(AppDriver.await(() -> (list[0] = Neighbours.call("http://portal.example/mutual/getUserPublishList",
                "loginUserId", me, "userId", me, "infoType", "3")).contains("清晨楼下的鸟叫"), 8000));
        Matcher m = Pattern.compile("\"fileType\":1,\"filePath\":\"([^\"]+)\"").matcher(list[0]);
        assertTrue(list[0], m.find());
        try (InputStream in = new URL(m.group(1)).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            assertArrayEquals(voice, out.toByteArray());
        }
    }
}
