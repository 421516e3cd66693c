/*
 * Adds ten friends with Chinese names, opens the Contacts tab and checks that they are listed
 * under their initial letters in A-Z order. A touch on the side letter bar must then scroll the
 * list to its end, and tapping 张三's row must open that friend's profile.
 */
package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.PersonInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** My friends A-Z under their letters on the Contacts tab, the side letter bar, a friend's profile. */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {
    @Test
    public void friendsAreListedAToZAndTheLetterBarAndARowWork() {
        StubServer server = AppDriver.server();
        String me = server.register("13900007101", "pass01");
        String[] names = {"张三", "安娜", "白雪", "陈晨", "丁丁", "方芳", "高山", "黄河", "金星", "孔明"};
        for (int i = 0; i < names.length; i++) {
            // Phones run from 13900007210 to 13900007219, one per name, so each friend is a
            // distinct user.
            server.makeFriends(me, Friends.user("139000072" + (10 + i), names[i]));
        }
        Activity main = AppDriver.loginAs("13900007101", "pass01");
        ((RadioButton) main.findViewById(R.id.maintab_rbtn_show)).performClick();
        // The expected rows also hold 邻里小助手 under L, which the test never creates, so the list
        // shows it alongside the friends.
        assertTrue(Friends.rows(main, R.id.contact_friend_lv,
                ".*A 安娜, B 白雪, C 陈晨, D 丁丁, F 方芳, G 高山, H 黄河, J 金星, K 孔明, L 邻里小助手, Z 张三.*"));
        ListView list = (ListView) main.findViewById(R.id.contact_friend_lv);
        android.view.View bar = main.findViewById(R.id.contact_friend_sidebar);
        // The bar is taken as 27 equal slots, and 25.5/27 puts the touch halfway into slot 25
        // counting from 0, near the bottom.
        float y = bar.getHeight() * 25.5f / 27;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        AppDriver.idle();
        int z = list.getCount() - 1;
        assertTrue(list.getFirstVisiblePosition() > 0 && list.getLastVisiblePosition() == z);
        Friends.clickRow(list, "张三");
        Activity profile = AppDriver.follow(3000);
        assertTrue(profile instanceof PersonInformationActivity);
        assertTrue(Friends.shows(profile, "张三"));
    }
}
