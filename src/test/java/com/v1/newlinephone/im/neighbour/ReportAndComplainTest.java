/*
 * Sets up a post, a comment on it from a second user, and a third user who logs in and opens the
 * post's detail screen. From the title's more-menu popup, this user first reports the post, which
 * is refused until a reason is ticked, and then complains about it. The server's list of
 * complaints against the author must hold both, in order, each tagged with its action and the
 * complaining user's id. Tapping the comment row opens another popup, and that complaint must be
 * recorded against the commenter. popupButton clicks a button in the latest popup and then lets
 * queued main-thread work run.
 */
package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ComplaintActivity;
import com.v1.newlinephone.im.activity.NerghborMessageDetailActivity;
import com.v1.newlinephone.im.activity.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/** Reporting a post and complaining about a post and a comment, from the detail's menus; each names its author. */
@RunWith(RobolectricTestRunner.class)
public class ReportAndComplainTest {
    @Test
    public void reportAndComplaintsNameTheAuthors() throws Exception {
        // The server handle records complaints by the accused user, and the assertions read them
        // back through it.
        StubServer server = AppDriver.server();
        String author = Neighbours.user("13910000051", "rep51", "2", 0);
        String infoId = Neighbours.publish(author, "publishInfoNews", "infoType", "3", "content", "低价代办证件");
        String commenter = Neighbours.user("13910000052", "rep52", "1", 0);
        Neighbours.call("http://portal.example/mutual/postComment", "infoId", infoId, "loginUserId", commenter, "content", "加微信详聊");
        String me = Neighbours.user("13910000053", "rep53", "1", 0);
        AppDriver.loginAs("13910000053", "rep53");
        final Activity detail = AppDriver.launch(NerghborMessageDetailActivity.class,
                NerghborMessageDetailActivity.getIntent(RuntimeEnvironment.getApplication(), author, infoId));
        final ListView list = (ListView) detail.findViewById(R.id.lv_comments);
        // Waits for the comment to load so its row exists when it is clicked later.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("加微信详聊"), 8000));

        // report the post: no reason chosen gets the app's prompt
        AppDriver.click(detail, R.id.iv_title_more);
        // The popup reuses ids named after camera and album; in this menu the first opens the
        // report screen and the second the complaint screen, as the instanceof checks confirm.
        popupButton(R.id.apply_for_photo_camera);
        Activity report = AppDriver.follow(2000);
        assertTrue(report instanceof ReportActivity);
        AppDriver.click(report, R.id.tv_function);
        // The toast is read without waiting, so the missing-reason refusal must happen during the
        // click itself.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        AppDriver.click(report, R.id.cb_rubbish_ads);
        AppDriver.click(report, R.id.tv_function);
        // The success toast is polled for, because it appears only after the submission completes.
        assertTrue(AppDriver.await(() -> "已提交".equals(ShadowToast.getTextOfLatestToast()), 8000));

        // complain about the post
        AppDriver.click(detail, R.id.iv_title_more);
        popupButton(R.id.apply_for_photo_album);
        Activity complain = AppDriver.follow(2000);
        assertTrue(complain instanceof ComplaintActivity);
        AppDriver.type(complain, R.id.et_complaint, "虚假信息");
        AppDriver.click(complain, R.id.tv_function);
        // The size is 2 because the report submitted above is also stored against the author.
        assertTrue(AppDriver.await(() -> server.complaintsAgainst(author).size() == 2, 8000));
        // The report entry carries the chosen reason followed by a comma, while the complaint
        // carries the typed text unchanged; entries appear in the order they were submitted.
        assertEquals(Arrays.asList("reportOrder by " + me + ": 垃圾广告,", "complainOrder by " + me + ": 虚假信息"),
                server.complaintsAgainst(author));

        // complain about the comment
        list.performItemClick(list.getChildAt(0), 1, 1);
        // The result of this wait is not asserted; popupButton just uses whichever popup was shown
        // last.
        AppDriver.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 8000);
        popupButton(R.id.apply_for_photo_album);
        complain = AppDriver.follow(2000);
        AppDriver.type(complain, R.id.et_complaint, "引流广告");
        AppDriver.click(complain, R.id.tv_function);
        assertTrue(AppDriver.await(() -> server.complaintsAgainst(commenter).size() == 1, 8000));
        // The comment complaint is stored against the comment's author, not the post's, so the
        // commenter has exactly this one entry.
        assertEquals("complainOrder by " + me + ": 引流广告", server.complaintsAgainst(commenter).get(0));
    }

    /**
     * Uses the popup most recently shown in the application. idle() runs the work the click
     * queued, so the activity it starts can be followed right after.
     */
    private static void popupButton(int id) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(id).performClick();
        AppDriver.idle();
    }
}
