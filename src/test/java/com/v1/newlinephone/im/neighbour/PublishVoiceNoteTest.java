/*
 * Drives the publish screen for a dynamic post (infoType "3") by holding the record button with
 * fixed voice bytes, then adds text and submits. It then polls the user's publish list until the
 * post's text appears. In that list JSON it finds the first attachment whose fileType is 1. The
 * bytes fetched from that entry's filePath must equal the recorded bytes exactly, so the voice
 * note survives the upload unchanged.
 */
package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.PublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A dynamic published with a voice note held down on the record button; the server serves the recording back. */
@RunWith(RobolectricTestRunner.class)
public class PublishVoiceNoteTest {
    @Test
    public void aVoiceNoteIsUploadedWithThePost() throws Exception {
        // The user is created on the server before logging in, so the returned id can serve as
        // both loginUserId and userId in the list query below.
        final String me = Neighbours.user("13910000011", "pub11", "1", 0);
        AppDriver.loginAs("13910000011", "pub11");
        Activity p = AppDriver.launch(PublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("infoType", "3"));

        byte[] voice = "#!AMR\n鸟叫声".getBytes(StandardCharsets.UTF_8);
        AppDriver.holdToRecord(p, R.id.publish_voice_before, voice, 3000);
        // The after-recording layout becoming visible is the sign that the hold was taken as a
        // finished recording.
        assertTrue(p.findViewById(R.id.publish_voice_after_layout).isShown());

        AppDriver.type(p, R.id.publish_text_content_edit, "清晨楼下的鸟叫");
        AppDriver.click(p, R.id.publish_title_publish);
        // A one-element array lets the lambda keep the response that satisfied the wait, so the
        // regex runs on that exact text.
        final String[] list = new String[1];
        assertTrue(AppDriver.await(() -> (list[0] = Neighbours.call("http://portal.example/mutual/getUserPublishList",
                "loginUserId", me, "userId", me, "infoType", "3")).contains("清晨楼下的鸟叫"), 8000));
        // Captures the filePath of the first attachment with fileType 1; it relies on fileType
        // coming directly before filePath in the JSON.
        Matcher m = Pattern.compile("\"fileType\":1,\"filePath\":\"([^\"]+)\"").matcher(list[0]);
        assertTrue(list[0], m.find());
        assertArrayEquals(voice, AppDriver.fetch(m.group(1)));
    }
}
