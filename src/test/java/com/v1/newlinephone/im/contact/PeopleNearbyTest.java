/*
 * Places users at fixed coordinates through the server's position upload, then checks the nearby
 * screens. The first test logs in as one of these users and expects the others nearest first,
 * without that user's own row. The second reaches the radar's list screen from the main screen and
 * expects a placed user on its second tab.
 */
package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.RadarFriendsListActivity;
import com.v1.newlinephone.im.activity.VicinityPersonActivity;
import com.v1.newlinephone.im.neighbour.Neighbours;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Users who uploaded positions near mine (the location setting: 天安门) are listed nearest first; I am not. */
@RunWith(RobolectricTestRunner.class)
public class PeopleNearbyTest {
    /**
     * Posts lat and lng as strings for the given user id, so later nearby queries on the server
     * see that user at that point.
     */
    private static void at(String userId, String lat, String lng) {
        Map<String, String> f = new HashMap<>();
        f.put("loginUserId", userId);
        f.put("lat", lat);
        f.put("lng", lng);
        AppDriver.post("http://portal.example/common/uploadUserPosition", f);
    }

    @Test
    public void nearbyUsersAreListedNearestFirst() {
        // Measured from my point at 39.915000, 116.404000, 博物馆君 is about 0.004° of latitude and
        // 0.0035° of longitude away, roughly 0.5 km. 饭店君 is about 0.0115° of longitude away,
        // roughly 1 km, so 博物馆君 must come first.
        at(Friends.user("13900008302", "饭店君"), "39.915020", "116.415510");
        at(Friends.user("13900008303", "博物馆君"), "39.911015", "116.407526");
        at(Friends.user("13900008301", "我自己"), "39.915000", "116.404000");
        // Friends.user set this account's password to "pass" plus the last two digits of the
        // phone, pass01, which is why this login works.
        AppDriver.loginAs("13900008301", "pass01");
        final Activity nearby = AppDriver.launch(VicinityPersonActivity.class);
        final ListView list = ((PullToRefreshListView) nearby.findViewById(R.id.lv_vicinity)).getRefreshableView();
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppDriver.rows(list).toString().matches(".*博物馆君.*饭店君.*");
            }
        }, 8000));
        assertFalse(AppDriver.rows(list).toString().contains("我自己"));
    }

    /** The radar's list screen, reached from Main's 邻里 tab through the radar (VicnityRadarActivity), whose timer leads there. */
    @Test
    public void theRadarListsPeopleNearbyOnItsSecondTab() {
        at(Friends.user("13900008305", "故宫君"), "39.916000", "116.404000");
        final Activity lists = Neighbours.radarList(AppDriver.loginAs("13900008304", "pass04"));
        assertTrue(lists instanceof RadarFriendsListActivity);
        ((android.widget.RadioButton) lists.findViewById(R.id.maintab_rbtn_show)).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = ((PullToRefreshListView) lists.findViewById(R.id.lv_vicinity)).getRefreshableView();
                return list.isShown() && AppDriver.rows(list).toString().contains("故宫君");
            }
        }, 8000));
    }
}
