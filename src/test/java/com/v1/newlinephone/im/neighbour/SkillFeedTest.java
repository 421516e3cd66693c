/*
 * Two authors publish four skill posts: two under skill 10007, one under 10006, and a rental under
 * 10001. A third user likes the older 10007 post and then logs in. From Main's neighbour tab, the
 * 家教 tile opens HomeSkillActivity. Its list must hold only the two 10007 posts, the liked one
 * first by default and the later one first after tapping "newest", along with two recommendations.
 * FilterActivity must hand its choice back as result extras. SkillWebActivity must load its jump
 * URL with the post id appended, and the server serves the rental's title at that URL.
 */
package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.FilterActivity;
import com.v1.newlinephone.im.activity.HomeSkillActivity;
import com.v1.newlinephone.im.activity.SkillWebActivity;
import com.v1.newlinephone.im.customview.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A skill's feed (hottest, then newest first) with its recommendations, the feed filter, and a post's web page. */
@RunWith(RobolectricTestRunner.class)
public class SkillFeedTest {
    @Test
    public void feedRecommendationsFilterAndWebPage() throws Exception {
        String a = Neighbours.user("13910000081", "feed81", "2", 0);
        String b = Neighbours.user("13910000082", "feed82", "1", 0);
        String older = Neighbours.publish(a, "publishInfoSkill", "infoType", "6", "infoTitle", "教书法", "content", "毛笔字入门",
                "rewardCash", "40", "rewardSex", "0", "skillsId", "10007", "serviceType", "2");
        // The short sleep gives the later posts a later publish time than "older", so the
        // newest-first order is well defined.
        Thread.sleep(5);
        Neighbours.publish(b, "publishInfoSkill", "infoType", "6", "infoTitle", "辅导英语", "content", "小学英语",
                "rewardCash", "50", "rewardSex", "0", "skillsId", "10007", "serviceType", "1");
        Neighbours.publish(b, "publishInfoSkill", "infoType", "6", "infoTitle", "修电脑", "content", "上门修电脑",
                "rewardCash", "30", "rewardSex", "0", "skillsId", "10006", "serviceType", "1");
        String rental = Neighbours.publish(b, "publishInfoSkill", "infoType", "6", "infoTitle", "车位出租", "content", "地下车位",
                "rewardCash", "0", "rewardSex", "0", "skillsId", "10001", "serviceType", "5");
        String me = Neighbours.user("13910000083", "feed83", "1", 0);
        // One like makes "older" the hotter post even though it was published first, so the two
        // orders checked below differ.
        Neighbours.call("http://api.example/mutual/praise", "infoId", older, "userId", me, "type", "1");
        Activity main = AppDriver.loginAs("13910000083", "feed83");

        // Main's 邻里 tab: the home feed, whose skill grid opens a skill's feed
        AppDriver.click(main, R.id.maintab_rbtn_neighbour);
        final GridView skills = (GridView) main.findViewById(R.id.firstGridView);
        assertTrue(AppDriver.await(() -> AppDriver.rows(skills).contains("家教"), 8000));
        // Clicks the tile by its position among the rendered rows, found by its label.
        AppDriver.clickRow(skills, AppDriver.rows(skills).indexOf("家教"));
        final Activity feed = AppDriver.follow(3000);
        assertTrue(feed instanceof HomeSkillActivity);
        // "2条信息" matches the two posts under the tile's skill; the 10006 and 10001 posts are not
        // counted.
        assertTrue(AppDriver.texts(feed).toString(), AppDriver.texts(feed).contains("2条信息")); // the tile's count of its posts
        final ListView list = (ListView) feed.findViewById(android.R.id.list);
        // Default order: the liked 教书法 comes before the newer 辅导英语.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().matches(".*教书法.*辅导英语.*"), 8000));
        // The post under skill 10006 must not leak into this skill's feed.
        assertFalse(AppDriver.rows(list).toString().contains("修电脑"));
        final AdapterView<?> recommended = (AdapterView<?>) feed.findViewById(R.id.horizon_listview);
        // The adapter may be attached later, so null is checked before the count is read.
        assertTrue(AppDriver.await(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 2, 8000));
        AppDriver.click(feed, R.id.tv_newest);
        // After "newest" is tapped, the later 辅导英语 moves ahead of the liked post.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().matches(".*辅导英语.*教书法.*"), 8000));

        // the feed filter hands its choice back to its caller
        Activity filter = AppDriver.launch(FilterActivity.class);
        AppDriver.click(filter, R.id.cb_fliter_dynamic);
        ((TitleView) filter.findViewById(R.id.title)).getTitleTextView("finish").performClick();
        Intent chosen = shadowOf(filter).getResultIntent();
        // infoType "3" comes from the dynamic checkbox ticked above.
        assertEquals("3", chosen.getStringExtra("infoType"));
        // sex is "0" because no sex option was touched.
        assertEquals("0", chosen.getStringExtra("sex"));
        assertTrue(filter.isFinishing());

        // a rental's web page, as the home list opens it
        Activity web = AppDriver.launch(SkillWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), SkillWebActivity.class)
                .putExtra("jumpUrl", "http://portal.example/recruit/getRecruitDetail?type=1&id=").putExtra("skillId", rental)
                .putExtra("listDetail", "listDetail"));
        // The jumpUrl ends in "id=", and the activity appends the skillId extra to it, giving the
        // URL compared below.
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://portal.example/recruit/getRecruitDetail?type=1&id=" + rental, url);
        // Fetching the same URL directly confirms that the server renders the rental post there.
        assertTrue(Neighbours.call(url).contains("车位出租"));
    }
}
