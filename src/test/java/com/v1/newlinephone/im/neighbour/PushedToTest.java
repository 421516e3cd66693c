/*
 * Checks the waiting radar, WaitApplyActivity, in two scenarios. In the first, two users register
 * skill 10006 and a third registers none. A fourth user publishes a help post for that skill
 * through the publish screen; the app then starts MainActivity, and that intent is handed by hand
 * to the running Main, which opens the radar. The radar's count and the push list must name only
 * the two users who offer the skill. The second test tears the radar down early, once online and
 * once with the server stopped. It expects no new views and no further failed requests, counted by
 * failures() from the activity's "onError" logs.
 */
package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.PublishActivity;
import com.v1.newlinephone.im.activity.PushListActivity;
import com.v1.newlinephone.im.activity.WaitApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;


/** Once a help post is published, the waiting radar opens and counts the neighbours offering its skill; its push list names them. */
@RunWith(RobolectricTestRunner.class)
public class PushedToTest {
    @Test
    public void radarAndPushListShowWhoThePostReached() throws Exception {
        // Both users register skill id 10006 under type "1", so both should count among the users
        // the post reaches.
        for (String phone : new String[]{"13910000071", "13910000072"}) {
            String id = Neighbours.user(phone, "push", "1", 0);
            Neighbours.call("http://portal.example/skills/updateMyList", "loginUserId", id, "type", "1", "ids", "10006");
        }
        Neighbours.user("13910000073", "push", "1", 0); // offers nothing
        // This user is the poster and the only one logged in; the other three exist only to be
        // counted or left out.
        Neighbours.user("13910000070", "push70", "2", 50);
        Activity main = AppDriver.loginAs("13910000070", "push70");

        // a help post published: the app goes back to Main (singleTask: the running one gets the intent), which opens the radar
        Activity p = AppDriver.launch(PublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("infoType", "1"));
        // Feeds the skill picker's result straight into the activity instead of opening the
        // picker. The extra holds the skill id and its label, joined by a comma, and the id
        // matches the one registered above.
        shadowOf(p).callOnActivityResult(PublishActivity.REQUEST_CODE_STYPE, Activity.RESULT_OK, new Intent().putExtra("skill", "10006,维修"));
        AppDriver.type(p, R.id.publish_edit_cost_help, "10");
        AppDriver.type(p, R.id.et_title_edit, "修门锁");
        AppDriver.type(p, R.id.publish_text_content_edit, "门锁打不开了");
        AppDriver.click(p, R.id.publish_title_publish);
        final Intent[] back = new Intent[1];
        // Polls until the app starts its next activity; that intent is kept for delivery to the
        // existing Main.
        assertTrue(AppDriver.await(() -> (back[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 8000));
        assertTrue(back[0].getComponent().getClassName().endsWith("MainActivity"));
        AppDriver.framesAsADisplay(); // the radar turns for ever
        // Hands the intent to the Main instance already running, as a singleTask launch would,
        // instead of building a second Main; that call is what starts the radar.
        new Instrumentation().callActivityOnNewIntent(main, back[0]);
        final Activity radar = AppDriver.follow(2000);
        assertTrue(radar instanceof WaitApplyActivity);
        // A count of 2 means only the two users offering skill 10006 were counted, not the one who
        // offers nothing.
        assertTrue(AppDriver.await(() -> AppDriver.texts(radar).contains("等待报名(2)"), 8000));
        AppDriver.click(radar, R.id.btn_push);
        final Activity pushed = AppDriver.follow(2000);
        assertTrue(pushed instanceof PushListActivity);
        assertTrue(AppDriver.await(() -> AppDriver.texts(pushed).contains("推送列表(2)"), 8000));
        String rows = AppDriver.rows((GridView) pushed.findViewById(R.id.gv_push_list)).toString();
        // Phone numbers are shown masked, with the first three and last four digits kept; the
        // "0073" check makes sure the user with no skill is absent. The failure message prints the
        // rows.
        assertTrue(rows, rows.contains("139****0071") && rows.contains("139****0072") && !rows.contains("0073"));
    }

    /** The radar left at once builds nothing afterwards; left while offline, it stops asking again. */
    @Test
    public void theRadarLeftDoesNoMoreWork() throws Exception {
        // Only this user offers skill 10008, so the radar opened for the post below has exactly
        // one neighbour to find.
        String id = Neighbours.user("13910000075", "push", "1", 0);
        Neighbours.call("http://portal.example/skills/updateMyList", "loginUserId", id, "type", "1", "ids", "10008");
        String me = Neighbours.user("13910000076", "push76", "2", 0);
        String info = Neighbours.publish(me, "publishInfoHelp", "infoType", "1", "infoTitle", "取快递",
                "content", "帮忙取个快递", "rewardCash", "0", "rewardSex", "0", "skillsId", "10008");
        // The same intent is reused for both launches, so both radars ask about the same post.
        Intent open = WaitApplyActivity.getIntent(RuntimeEnvironment.getApplication(), info);
        AppDriver.framesAsADisplay(); // the radar turns for ever
        // The activity is finished and driven down to destroyed right after setup, before any
        // reply from the server can arrive.
        ActivityController<WaitApplyActivity> left = Robolectric.buildActivity(WaitApplyActivity.class, open).setup();
        left.get().finish();
        left.pause().stop().destroy();
        // The view is looked up after destroy; the object still exists, so any children added late
        // would still show up here.
        final ViewGroup shown = (ViewGroup) left.get().findViewById(R.id.dv_show);
        // Expects the full 4 s wait to fail, which shows nothing was added to the display once the
        // activity was gone.
        assertFalse(AppDriver.await(() -> shown.getChildCount() > 0, 4000));

        // With the server stopped, every radar request fails and logs "onError".
        StubServer.stop(); // offline
        try {
            ActivityController<WaitApplyActivity> offline = Robolectric.buildActivity(WaitApplyActivity.class, open).setup();
            // At least one failure shows the live radar is sending requests.
            assertTrue(AppDriver.await(() -> failures() > 0, 5000));
            offline.get().finish();
            offline.pause().stop().destroy();
            // The condition never holds, so this is a fixed 1 s pause. It lets any request still
            // in progress fail and log before the baseline count is taken.
            AppDriver.await(() -> false, 1000); // the request under way fails
            final int failed = failures();
            // No new failure within 2 s after the baseline means the radar stopped asking once it
            // was destroyed.
            assertFalse(AppDriver.await(() -> failures() > failed, 2000));
        } finally {
            // Runs in finally, so the server is started again even when an assertion above fails.
            StubServer.start();
        }
    }

    /**
     * Counts log entries under the activity's simple class name whose message is exactly
     * "onError". Entries pile up during the test, so the count can only grow.
     */
    private static int failures() {
        return (int) ShadowLog.getLogsForTag(WaitApplyActivity.class.getSimpleName()).stream().filter(l -> "onError".equals(l.msg)).count();
    }
}
