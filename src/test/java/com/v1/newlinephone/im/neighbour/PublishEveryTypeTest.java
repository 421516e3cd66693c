/*
 * Publishes one post of each info type through PublishActivity as a freshly registered user,
 * checking each against the server's answer. The test first sets the shared fields me and mine;
 * open and published read them, so they only work after that. For each type, open either taps a
 * tile in the chooser of the author's own list or launches the screen directly. Fields are then
 * filled, and picker, gallery and file screens are replaced by results fed straight into the
 * activity. Finally publish taps the button and waits until the server lists the content and the
 * screen is finishing.
 */
package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.DynamicListActivity;
import com.v1.newlinephone.im.activity.PublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Publishing a post of each type PublishActivity handles; each then is on the server under its author. */
@RunWith(RobolectricTestRunner.class)
public class PublishEveryTypeTest {
    /**
     * Server id of the logged-in author; every query made through published is scoped to it.
     */
    private String me;
    /**
     * The author's own dynamic list: open taps its tv_function to reach the type chooser, and the
     * dynamic post's result is returned to it.
     */
    private Activity mine;

    @Test
    public void everyTypeIsPublishedAndShowsInTheAuthorsList() throws Exception {
        me = Neighbours.user("13910000001", "pub01", "1", 100);
        AppDriver.loginAs("13910000001", "pub01");
        mine = AppDriver.launch(DynamicListActivity.class, DynamicListActivity.getIntent(RuntimeEnvironment.getApplication(), me, "我的动态"));

        // dynamic, with a photo from the gallery picker
        Activity p = open("3");
        // A real 64x48 JPEG in the cache dir, so the picker result below points at a file that
        // exists.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "street.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Hands the activity the gallery picker's answer directly: a list of paths under
        // "select_result".
        shadowOf(p).callOnActivityResult(PublishActivity.REQUEST_CODE_PIC, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        publish(p, "", "今天小区的樱花开了");
        assertTrue(published("3").contains("\"fileType\":2"));
        AppDriver.returnResult(p, mine); // the author's own list of dynamics shows the new post
        assertTrue(AppDriver.await(() -> AppDriver.rows((ListView) mine.findViewById(android.R.id.list)).toString()
                .contains("今天小区的樱花开了"), 8000));

        p = open("1"); // help with a reward; without its title the app asks for one
        AppDriver.type(p, R.id.publish_text_content_edit, "厨房水管漏水，求师傅");
        // Tapped with content but no title, so the next line expects the title prompt toast rather
        // than a sent post.
        AppDriver.click(p, R.id.publish_title_publish);
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        // Stands in for the skill chooser's reply, whose "skill" extra is "id,name".
        shadowOf(p).callOnActivityResult(PublishActivity.REQUEST_CODE_STYPE, Activity.RESULT_OK, new Intent().putExtra("skill", "10006,维修"));
        AppDriver.type(p, R.id.publish_edit_cost_help, "20");
        publish(p, "修水管", "厨房水管漏水，求师傅");

        p = open("6"); // skill
        shadowOf(p).callOnActivityResult(PublishActivity.REQUEST_CODE_STYPE, Activity.RESULT_OK, new Intent().putExtra("skill", "10007,家教"));
        AppDriver.click(p, R.id.rbt_my_home);
        publish(p, "辅导数学", "初中数学一对一");

        p = open("5"); // sale
        AppDriver.click(p, R.id.publish_rb_sell);
        AppDriver.type(p, R.id.publish_edit_cost, "30");
        publish(p, "", "九成新自行车转让");

        p = open("8"); // house for rent
        AppDriver.type(p, R.id.publish_edit_rent_day, "30");
        AppDriver.type(p, R.id.publish_edit_cost, "1500");
        publish(p, "", "两居室出租");

        publish(open("10"), "招保洁", "物业招保洁两名");
        p = open("11");
        // The failure message is all texts on the screen, so a mismatch shows what the type 11
        // screen offers instead.
        assertTrue(AppDriver.texts(p).toString(), AppDriver.texts(p).contains("发布房屋出租"));
        publish(p, "车位出租", "地下车位按月出租");

        p = open("7"); // activity: tomorrow 00:00 to 01:00, the people limit as offered, place and phone
        AppDriver.click(p, R.id.publish_activity_startTime_layout);
        pick(R.id.picker_ui_time_view, 0, 1);
        AppDriver.clickInDialog(R.id.choose_time_finish_tv);
        AppDriver.click(p, R.id.publish_activity_endTime_layout);
        pick(R.id.picker_ui_time_view, 1, 1);
        AppDriver.clickInDialog(R.id.choose_time_finish_tv);
        AppDriver.click(p, R.id.publish_activity_number_layout);
        AppDriver.clickInDialog(R.id.people_number_finish_tv);
        AppDriver.type(p, R.id.publish_edit_activity_address, "小区活动室");
        AppDriver.type(p, R.id.publish_edit_activity_call, "13912345678");
        publish(p, "", "周日下午亲子手工活动");

        p = open("9"); // resource, a local file uploaded first
        AppDriver.click(p, R.id.resource_rb_local);
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(doc.toPath(), "业主大会纪要".getBytes("UTF-8"));
        shadowOf(p).callOnActivityResult(PublishActivity.REQUEST_CODE_FILE, Activity.RESULT_OK,
                new Intent().putExtra("fileName", "notes.txt").putExtra("filePath", doc.getPath()).putExtra("fileType", "txt"));
        // The upload has to report success before title and content are filled and published.
        assertTrue(AppDriver.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        AppDriver.type(p, R.id.et_title_edit, "业主大会纪要");
        AppDriver.type(p, R.id.publish_text_content_edit, "三月业主大会的纪要");
        // Resources are listed by their own endpoint rather than by getUserPublishList, so
        // publish() would wait on the wrong list; this waits on the resource list instead.
        AppDriver.click(p, R.id.publish_title_publish);
        assertTrue(AppDriver.await(() -> Neighbours.call("http://api.example/resource/getResourcesListByUserId",
                "loginUserId", me, "userId", me).contains("业主大会纪要"), 8000));

        // An empty infoType fetches the author's posts of all types in one answer. The activity is
        // matched by its address, and the dynamic and resource were checked above.
        String all = published("");
        for (String s : new String[]{"修水管", "辅导数学", "九成新自行车转让", "两居室出租", "招保洁", "车位出租", "小区活动室"}) {
            assertTrue(s, all.contains(s));
        }
    }

    /** Turns a column of the shown picker dialog to a row and lets it come to rest there, as a finger flings it. */
    private static void pick(int picker, int column, int row) throws Exception {
        // The picker view's children are its columns, each a ListView.
        ListView col = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(picker)).getChildAt(column);
        // Selecting and then idling lets the list lay out at the new row before the scroll end is
        // reported.
        col.setSelection(row);
        AppDriver.idle();
        // setSelection alone reports no end of scroll, so AbsListView's private listener is read
        // and told the list went idle. This throws if the column has no listener set.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((AbsListView.OnScrollListener) f.get(col)).onScrollStateChanged(col, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** 我的动态's 发布 offers the types of its chooser; the others (sale, house, activity) have no tile and open directly. */
    private Activity open(String type) {
        // Only dynamic, help, skill, resource, recruit and rental have tiles; every other type
        // maps to 0.
        int tile = type.equals("3") ? R.id.publish_type_dynamic : type.equals("1") ? R.id.publish_type_help
                : type.equals("6") ? R.id.publish_type_skill : type.equals("9") ? R.id.publish_type_resource
                : type.equals("10") ? R.id.publish_type_recruit : type.equals("11") ? R.id.publish_type_rental : 0;
        if (tile == 0) {
            return AppDriver.launch(PublishActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("infoType", type));
        }
        // Drains the started-activity queue so follow returns the activity this tap starts, not
        // one left by an earlier post.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what earlier posts started (Main) is left behind
        }
        AppDriver.click(mine, R.id.tv_function);
        AppDriver.clickInDialog(tile);
        Activity p = AppDriver.follow(2000);
        // Guards the tile mapping: the opened screen must carry the requested infoType.
        assertEquals(type, p.getIntent().getStringExtra("infoType"));
        return p;
    }

    private void publish(Activity p, String title, final String content) throws Exception {
        // An empty title means the field is left untouched; the types that don't take a title pass
        // "".
        if (!title.isEmpty()) {
            AppDriver.type(p, R.id.et_title_edit, title);
        }
        AppDriver.type(p, R.id.publish_text_content_edit, content);
        AppDriver.click(p, R.id.publish_title_publish);
        // The message adds the latest toast, so a rejected post shows the app's reason. Since the
        // check is a contains on all posts, each content must differ from every earlier one.
        assertTrue(content + " " + ShadowToast.getTextOfLatestToast(),
                AppDriver.await(() -> published("").contains(content) && p.isFinishing(), 8000));
    }

    private String published(String type) throws Exception {
        // Returns the raw answer text; callers only search it for substrings.
        return Neighbours.call("http://portal.example/mutual/getUserPublishList", "loginUserId", me, "userId", me, "infoType", type);
    }
}
