/*
 * A post's detail screen lists its comments, and the app posts new comments and replies through
 * follow-on screens. Posts, users and a neighbour's comment are set up directly on the portal by
 * the Neighbours helper before a third user logs in. The first test sends an empty comment, which
 * is refused, and then a real one. It then replies to the neighbour's comment through the popup on
 * its row and checks that the reply shows in the detail list with the neighbour's masked number.
 * The second test seeds twenty-one comments, pulls up once and checks that the oldest comment
 * appears exactly once.
 */
package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.NerghborCommentActivity;
import com.v1.newlinephone.im.activity.NerghborMessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Commenting on a post and replying to a neighbour's comment; the detail then lists both. */
@RunWith(RobolectricTestRunner.class)
public class CommentAndReplyTest {
    @Test
    public void commentAndReplyShowOnTheDetail() throws Exception {
        String author = Neighbours.user("13910000021", "com21", "2", 0);
        String infoId = Neighbours.publish(author, "publishInfoNews", "infoType", "3", "content", "周末一起打羽毛球？");
        String other = Neighbours.user("13910000022", "com22", "1", 0);
        // The neighbour's comment is posted on the portal before anyone opens the app, so it is
        // already there when the detail loads.
        Neighbours.call("http://portal.example/mutual/postComment", "infoId", infoId, "loginUserId", other, "content", "几点开始");
        // A third user views the post, so it is neither the author nor the commenter.
        Neighbours.user("13910000023", "com23", "1", 0);
        AppDriver.loginAs("13910000023", "com23");

        final Activity detail = AppDriver.launch(NerghborMessageDetailActivity.class,
                NerghborMessageDetailActivity.getIntent(RuntimeEnvironment.getApplication(), author, infoId));
        final ListView list = (ListView) detail.findViewById(R.id.lv_comments);
        // Waiting for the seeded comment means the first page of comments has loaded.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("几点开始"), 8000));

        // an empty comment is refused with the app's prompt
        AppDriver.click(detail, R.id.ll_comment);
        // Tapping the comment bar opens the separate comment screen.
        Activity write = AppDriver.follow(2000);
        assertTrue(write instanceof NerghborCommentActivity);
        AppDriver.click(write, R.id.tv_send_comment);
        // Sending with the field still empty is refused with this prompt and stays on the screen.
        assertTrue("请您输入评论内容！".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.type(write, R.id.et_comment, "算我一个");
        AppDriver.click(write, R.id.tv_send_comment);
        // The success toast comes after the server call, so it is awaited, not read at once.
        assertTrue(AppDriver.await(() -> "发表评论成功！".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // The detail list refreshes to show the new comment.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("算我一个"), 8000));

        // reply to the neighbour's comment (the newest is first: row 2 after the header and my comment)
        list.performItemClick(list.getChildAt(0), 2, 2);
        final PopupWindow[] pop = new PopupWindow[1];
        // A one-slot array lets the lambda store the popup it finds, because a lambda cannot
        // assign a local variable.
        assertTrue(AppDriver.await(() -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && pop[0].isShowing(), 8000));
        // In this popup, the view with this id opens the reply screen.
        pop[0].getContentView().findViewById(R.id.apply_for_photo_camera).performClick();
        Activity reply = AppDriver.follow(2000);
        // The reply screen's texts include the reply label; the full text list is the failure
        // message.
        assertTrue(AppDriver.texts(reply).toString(), AppDriver.texts(reply).contains("回复"));
        AppDriver.type(reply, R.id.et_comment, "下午三点");
        AppDriver.click(reply, R.id.tv_send_comment);
        assertTrue(AppDriver.await(() -> "回复评论成功！".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // The reply row names the neighbour by masked number, 139****0022, before the reply text.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("回复139****0022 : 下午三点"), 8000));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pullingUpShowsTheNextCommentPageOnce() throws Exception {
        String author = Neighbours.user("13910000024", "com24", "2", 0);
        String infoId = Neighbours.publish(author, "publishInfoNews", "infoType", "3", "content", "小区跳蚤市场");
        String other = Neighbours.user("13910000025", "com25", "1", 0);
        // Twenty-one comments, numbered 1 to 21 in posting order, so comment 1 is the oldest.
        for (int i = 1; i <= 21; i++) {
            Neighbours.call("http://portal.example/mutual/postComment", "infoId", infoId, "loginUserId", other, "content", "第" + i + "条评论");
        }
        AppDriver.loginAs("13910000025", "com25");
        final Activity detail = AppDriver.launch(NerghborMessageDetailActivity.class,
                NerghborMessageDetailActivity.getIntent(RuntimeEnvironment.getApplication(), author, infoId));
        final ListView list = (ListView) detail.findViewById(R.id.lv_comments);
        // Comment 2 on screen means the first page has loaded.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("第2条评论"), 8000));

        // the oldest comment is on page 2; pulling up shows it, and only once
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) detail.findViewById(R.id.pulltoscroll);
        // The pull-up listener is a private field of the library's base class, so it is read by
        // reflection and called directly instead of performing a drag.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ScrollView>) f.get(scroll)).onPullUpToRefresh(scroll);
        // Comment 1 arrives with the next page.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("第1条评论"), 8000));
        // For two seconds, no more than one row may hold comment 1; the contains check does not
        // match comment 10 or 11, whose text has another digit after the 1.
        assertFalse(AppDriver.rows(list).toString(), AppDriver.await(() -> AppDriver.rows(list).stream().filter(r -> r.contains("第1条评论")).count() > 1, 2000));
    }
}
