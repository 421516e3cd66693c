/*
 * Logs in an account with one friend and walks three of Main's five tabs. The contacts tab must
 * show the helper entry under L, then the friend's masked number under #. Mine must show the
 * account's own masked number. The neighbour tab must show the "最热" and "家教" labels.
 */
package com.v1.newlinephone.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Main with its five tabs: Contacts lists the friends from the server A-Z, Mine shows my name, 邻里 the home feed with its skills. (Each test class runs in its own JVM: one app process.) */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Test
    public void mainShowsFiveTabsFriendsAToZMyNameAndTheHomeFeed() {
        StubServer server = AppDriver.server();
        String other = server.register("13900000006", "pass06");
        // register returns the new user id, so the first account is registered and befriended with
        // the second in one line.
        server.makeFriends(server.register("13900000005", "pass05"), other);
        final Activity main = AppDriver.loginAs("13900000005", "pass05");
        assertEquals(5, ((android.widget.RadioGroup) main.findViewById(R.id.maintab_rgroup)).getChildCount());
        ((RadioButton) main.findViewById(R.id.maintab_rbtn_show)).performClick();
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) main.findViewById(R.id.contact_friend_lv);
                // The list may be null or not yet shown until the tab's view exists. The regex
                // requires the "L 邻里小助手" row before "# 139****0006" in the joined rows.
                return list != null && list.isShown() && AppDriver.rows(list).toString().matches(".*L 邻里小助手.*# 139\\*\\*\\*\\*0006.*");
            }
        }, 8000));
        ((RadioButton) main.findViewById(R.id.maintab_rbtn_mine)).performClick();
        // A single idle is enough here; the Mine tab's name is read without polling.
        AppDriver.idle();
        assertTrue(AppDriver.texts(main).contains("139****0005"));
        ((RadioButton) main.findViewById(R.id.maintab_rbtn_neighbour)).performClick();
        assertTrue(AppDriver.await(() -> AppDriver.texts(main).containsAll(java.util.Arrays.asList("最热", "家教")), 8000));
    }
}
