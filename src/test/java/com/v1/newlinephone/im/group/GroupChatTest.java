/*
 * Sets up a two-member group and opens its chat as the logged-in user, waiting for 早上好, sent
 * beforehand under the other member's id, to show. It then sends text, a picture and a location,
 * checking each one in the other member's deliveries. The location is also checked in the group's
 * history on the server.
 */
package com.v1.newlinephone.im.group;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.GroupChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

import stubserver.StubServer;

/** Group chat: the history from the server shows; a text, a picture and a location I send reach the other member. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    @Test
    public void historyShowsAndSentTextPictureAndLocationReachTheOtherMember() throws Exception {
        final StubServer server = AppDriver.server();
        String me = server.register("13900000911", "pass911");
        final String other = server.register("13900000912", "pass912");
        server.makeFriends(me, other);
        final String gid = Im.createGroup(other, "读书会", me);
        Im.sendText(gid, other, "Bob", "早上好");
        AppDriver.loginAs("13900000911", "pass911");

        final Activity chat = AppDriver.launch(GroupChatActivity.class,
                GroupChatActivity.getIntent(RuntimeEnvironment.getApplication(), gid, "读书会"));
        final ListView list = (ListView) chat.findViewById(R.id.chat_list_recyclerview);
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("早上好"), 8000));

        AppDriver.type(chat, R.id.chat_text, "大家好");
        AppDriver.click(chat, R.id.btn_send_msg);
        // Text bodies are delivered as Base64 over UTF-8 bytes, so the expected string is encoded
        // the same way.
        final String sent = Base64.getEncoder().encodeToString("大家好".getBytes(StandardCharsets.UTF_8));
        assertTrue(AppDriver.await(() -> server.deliveries(other).toString().contains(sent), 8000));
        // The delivery must name this group's id, not only carry the text.
        assertTrue(server.deliveries(other).toString().contains("\"gid\":\"" + gid + "\""));
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("大家好"), 8000));

        // A real 300×200 PNG is written to the cache dir so the picker result points at a readable
        // file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppDriver.click(chat, R.id.iv_picture);
        AppDriver.click(chat, R.id.select_picture);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // img_list carries the chosen paths as the picker would, here just one.
        AppDriver.answer(chat, Activity.RESULT_OK, new Intent().putStringArrayListExtra("img_list", picked));
        // (?s) lets the match span lines, and the image must arrive with an http url, so it was
        // uploaded before the message went out.
        assertTrue(AppDriver.await(() -> server.deliveries(other).toString().matches("(?s).*\"type\":\"image\".*\"url\":\"http[^\"]+\".*"), 10000));

        AppDriver.click(chat, R.id.chat_location_ll);
        // The location result carries lat and lng as strings, plus a building name and an address.
        AppDriver.answer(chat, Activity.RESULT_OK, new Intent().putExtra("lat", "31.2").putExtra("lng", "121.4")
                .putExtra("buildingName", "东方明珠").putExtra("addr", "世纪大道1号"));
        assertTrue(AppDriver.await(() -> server.deliveries(other).toString().contains("\"type\":\"location\""), 8000));
        // The history fetched with memberId set to the other member must also hold the location.
        String history = Im.post("groupMsgApi/getGroupMsg", "groupId", gid, "memberId", other);
        assertTrue(history, history.contains("\"type\":\"location\""));
    }
}
