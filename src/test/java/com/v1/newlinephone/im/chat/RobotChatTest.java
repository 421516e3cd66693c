/*
 * Drives the robot chat screen three ways. Sending with an empty box must show a hint toast, and a
 * typed question must come back with the stub server's answer under it. Two picked pictures must
 * arrive as two separate messages.
 */
package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;

import com.BraveNia.Conversation.MsgItem;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.SingleRobotChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The assistant robot answers a question in the chat; an empty question shows the app's hint; two picked pictures go as two messages. */
@RunWith(RobolectricTestRunner.class)
public class RobotChatTest {
    @Test
    public void questionGetsTheServersAnswer() throws Exception {
        AppDriver.loginAs("13900000821", "pass21");
        Activity chat = AppDriver.launch(SingleRobotChatActivity.class, SingleRobotChatActivity.getIntent(
                RuntimeEnvironment.getApplication(), "robot01", "1", "邻里小助手", ""));
        AppDriver.click(chat, R.id.btn_send_msg);
        // Nothing is typed before this click, so the screen shows its empty-input hint instead of
        // sending.
        assertTrue(AppDriver.await(() -> "请输入内容!".equals(ShadowToast.getTextOfLatestToast()), 3000));

        AppDriver.type(chat, R.id.chat_text, "3+4");
        AppDriver.click(chat, R.id.btn_send_msg);
        final ListView list = (ListView) chat.findViewById(R.id.chat_list_recyclerview);
        // The question row must come before the answer row, which is matched as "3+4 = 7".
        assertTrue(AppDriver.rows(list).toString(), AppDriver.await(() -> AppDriver.rows(list).toString().matches(".*3\\+4.*3\\+4 = 7.*"), 8000));

        ArrayList<String> paths = new ArrayList<>();
        // The file names come from paths.size(), so the two pictures are named pick0 and pick1,
        // one red and one blue.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            File f = new File(chat.getCacheDir(), "pick" + paths.size() + ".jpg");
            Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Writes a real JPEG at quality 90, so the app reads a valid image file from each
                // path.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.getAbsolutePath());
        }
        AppDriver.click(chat, R.id.select_picture);
        // Hands the two paths back in img_list as the result of the picker that the click started.
        AppDriver.answer(chat, Activity.RESULT_OK, new Intent().putStringArrayListExtra("img_list", paths));
        // Four rows means the question, the answer and one row per picture. Both pictures sharing
        // a message would leave three.
        assertTrue(AppDriver.await(() -> list.getAdapter().getCount() == 4, 10000));
        // Positions 2 and 3 are the two picture rows added after the question and answer.
        MsgItem first = (MsgItem) list.getAdapter().getItem(2), second = (MsgItem) list.getAdapter().getItem(3);
        // Different package ids and URLs show that each picture was sent and uploaded on its own.
        assertNotEquals(first.getPackageId(), second.getPackageId());
        assertNotEquals(first.getUrl(), second.getUrl());
    }
}
