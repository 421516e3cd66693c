/*
 * Runs the app against the stub server with the app moved to the background, then has the server
 * raise six kinds of event for me and checks that each posts a notification under its own id with
 * its expected text. The test first waits until the app is online so pushes can land, then marks
 * its process as cached and stops the main screen. Once all six notifications are present, it goes
 * back to the Message tab and opens three notice screens from their rows. Each of those screens
 * must list the matching post text, comment text or company name.
 */
package com.v1.newlinephone.im.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.RadioButton;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.AuthCompanyActivity;
import com.v1.newlinephone.im.activity.CommentNotifyActivity;
import com.v1.newlinephone.im.activity.PushMsgActivity;
import com.v1.newlinephone.im.neighbour.Neighbours;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * With the app in the background, the server's pushes (a post matching my skill, a comment on my post, my company's
 * certification, a friend request, a sign-up to my post, a group I was put in) each post a system notification; the
 * Message tab's rows open the notice screens not covered elsewhere (pushes, comments, certification), which list them.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    @Test
    public void pushedNoticesAreNotifiedAndListed() throws Exception {
        StubServer server = AppDriver.server();
        String me = server.register("13900000897", "pass97");
        String other = server.register("13900000898", "pass98");
        // Sets a sex for each user before any post is made.
        Neighbours.call("http://portal.example/user/updateUser", "loginUserId", me, "sex", "2");
        Neighbours.call("http://portal.example/user/updateUser", "loginUserId", other, "sex", "1");
        // Gives me skill id 10006, the same id the other user's later post carries, so that post
        // counts as matching my skill.
        Neighbours.call("http://portal.example/skills/updateMyList", "loginUserId", me, "type", "1", "ids", "10006");
        // Keeps the id of my own post, because the comment and the sign-up below both target it.
        String mine = Neighbours.publish(me, "publishInfoHelp", "infoType", "1", "infoTitle", "浇花", "content", "出差一周帮忙浇花",
                "rewardCash", "0", "rewardSex", "0", "skillsId", "10008");
        Activity main = AppDriver.loginAs("13900000897", "pass97");
        // Pushes sent before the SIP account is registered and the message database is open would
        // be lost, so this wait must come before anything is raised.
        assertTrue(AppDriver.await(Peer::appOnline, 8000));
        AppDriver.pushOverSip();

        // I press Home: the system stops the screen and the process is no longer in the foreground
        Context app = RuntimeEnvironment.getApplication();
        // The entry's process name is the package name, so the app finds it when it looks itself
        // up by name among the running processes.
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Replaces the shadow's process list with this single entry, so no earlier foreground
        // entry for the app is left behind.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(proc));
        // Drives the main screen through onStop as the system would, without finishing it, so the
        // same activity is still usable later.
        new Instrumentation().callActivityOnStop(main);

        // Each call from here to the group creation raises exactly one kind of event for me, in
        // the order of the six notification ids checked below.
        Neighbours.publish(other, "publishInfoHelp", "infoType", "1", "infoTitle", "修门锁", "content", "门锁打不开了",
                "rewardCash", "0", "rewardSex", "0", "skillsId", "10006");
        Neighbours.call("http://portal.example/mutual/postComment", "infoId", mine, "loginUserId", other, "content", "几点开始");
        Neighbours.call("https://portal.example/company/create", "loginUserId", me, "name", "长安科技", "address", "东长安街16号",
                "pic", "http://files.service.example/card.jpg", "longitude", "116.4", "latitude", "39.9");
        Neighbours.call("http://login.example/friend/add", "fromUserId", other, "toUserId", me);
        Neighbours.call("http://portal.example/mutual/applyInfoMain", "infoId", mine, "userId", other, "type", "1");
        Neighbours.call("http://api.example/groupApi/create", "hostId", other, "members", me, "name", "楼友群");

        // Notifications are read from the shadowed manager by id, and each id pairs with one event
        // kind in the check below.
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // All six texts must match in the same poll, for up to 10000 ms. A missing id yields an
        // empty string, so that case fails the match instead of throwing.
        assertTrue(AppDriver.await(() -> text(nm, 700).equals("你收到1条推送通知") && text(nm, 500).equals("你收到1条评论通知")
                && text(nm, 800).equals("你收到1条公司认证通知") && text(nm, 100).equals("你收到1条好友请求")
                && text(nm, 300).equals("你收到1条订单通知") && text(nm, 400).equals("你收到1条群通知"), 10000));

        // back in the app, the Message tab has a row for each; each row opens its list
        ((RadioButton) main.findViewById(R.id.maintab_rbtn_message)).performClick();
        // The bottom list of the Message tab, which holds one row per notice kind.
        ListView messages = (ListView) main.findViewById(R.id.lv_fragment_message_bottom);
        // Each check opens one row by its label, then reads the destination screen's own list as
        // one joined string.
        assertTrue(rows(open(messages, "推送通知", PushMsgActivity.class), R.id.lv_push_message).contains("门锁打不开了"));
        assertTrue(rows(open(messages, "评论通知", CommentNotifyActivity.class), R.id.lv_comment_notify).contains("几点开始"));
        assertTrue(rows(open(messages, "认证通知", AuthCompanyActivity.class), R.id.listView).contains("长安科技"));
    }

    /**
     * Finds the first row whose text contains the label and clicks it by position. If no row
     * matches, rows.get runs past the end and throws, which fails the test.
     */
    private static Activity open(ListView messages, String row, Class<?> screen) {
        List<String> rows = AppDriver.rows(messages);
        int at = 0;
        while (!rows.get(at).contains(row)) {
            at++;
        }
        // A null view is passed because only the position is used to pick the row.
        messages.performItemClick(null, at, 0);
        Activity a = AppDriver.follow(4000);
        // String.valueOf puts the returned activity, or null, into the failure message.
        assertTrue(String.valueOf(a), screen.isInstance(a));
        return a;
    }

    /**
     * Returns an empty string when no notification has that id, so callers can compare it with
     * equals without a null check.
     */
    private static String text(NotificationManager nm, int id) {
        Notification n = shadowOf(nm).getNotification(id);
        return n == null ? "" : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static String rows(Activity a, int list) {
        // Joins the rows with List.toString, so a contains check matches text in any row.
        return AppDriver.rows((ListView) a.findViewById(list)).toString();
    }
}
