package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.SingleRobotChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The assistant robot answers a question in the chat; an empty question shows the app's hint. */
@RunWith(RobolectricTestRunner.class)
public class RobotChatTest {
    @Test
    public void questionGetsTheServersAnswer() {
        AppDriver.loginAs("13900000821", "pass21");
        Activity chat = AppDriver.launch(SingleRobotChatActivity.class, SingleRobotChatActivity.getIntent(
                RuntimeEnvironment.getApplication(), "robot01", "1", "邻里小助手", ""));
        AppDriver.click(chat, R.id.btn_send_msg);
        assertTrue(AppDriver.await(() -> "请输入内容!".equals(ShadowToast.getTextOfLatestToast()), 3000));

        AppDriver.type(chat, R.id.chat_text, "3+4");
        AppDriver.click(chat, R.id.btn_send_msg);
        final ListView list = (ListView) chat.findViewById(R.id.chat_list_recyclerview);
        assertTrue(AppDriver.rows(list).toString(), AppDriver.await(() -> AppDriver.rows(list).toString().matches(".*3\\+4.*3\\+4 = 7.*"), 8000));
    }
}
