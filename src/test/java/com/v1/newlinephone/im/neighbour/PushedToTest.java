package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.PushListActivity;
import com.v1.newlinephone.im.activity.WaitApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The waiting radar of a help post counts the neighbours offering its skill; its push list names them. */
@RunWith(RobolectricTestRunner.class)
public class PushedToTest {
    @Test
    public void radarAndPushListShowWhoThePostReached() throws Exception {
        for (String phone : new String[]{"13910000071", "13910000072"}) {
            String id = Neighbours.user(phone, "push", "1", 0);
            Neighbours.call("http://portal.example/skills/updateMyList", "loginUserId", id, "type", "1", "ids", "10006");
        }
        Neighbours.user("13910000073", "push", "1", 0); // offers nothing
        String me = Neighbours.user("13910000070", "push70", "2", 50);
        String infoId = Neighbours.publish(me, "publishInfoHelp", "infoType", "1", "infoTitle", "修门锁",
                "content", "门锁打不开了", "rewardCash", "10", "rewardSex", "0", "skillsId", "10006");
        AppDriver.loginAs("13910000070", "push70");

        // the radar turns for ever: frames come every 16 ms, as a display gives them, not back to back
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        final Activity radar = AppDriver.launch(WaitApplyActivity.class, WaitApplyActivity.getIntent(RuntimeEnvironment.getApplication(), infoId));
        assertTrue(AppDriver.await(() -> AppDriver.texts(radar).contains("等待报名(2)"), 8000));
        AppDriver.click(radar, R.id.btn_push);
        final Activity pushed = AppDriver.follow(2000);
        assertTrue(pushed instanceof PushListActivity);
        assertTrue(AppDriver.await(() -> AppDriver.texts(pushed).contains("推送列表(2)"), 8000));
        String rows = AppDriver.rows((GridView) pushed.findViewById(R.id.gv_push_list)).toString();
        assertTrue(rows, rows.contains("139****0071") && rows.contains("139****0072") && !rows.contains("0073"));
    }
}
