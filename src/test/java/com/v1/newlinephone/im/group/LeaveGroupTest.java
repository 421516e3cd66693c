/*
 * A plain member uses the settings screen to leave a group the host created. After the leave the
 * app returns to the main screen with a toast and finishes the settings screen. On the server, the
 * member's group list no longer holds the group and the host has a departure notice.
 */
package com.v1.newlinephone.im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.GroupSettingActivity;
import com.v1.newlinephone.im.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A member leaves the group from its settings: back to Main, the group is gone from my list and the host is told. */
@RunWith(RobolectricTestRunner.class)
public class LeaveGroupTest {
    @Test
    public void memberLeavesAndTheHostIsTold() {
        StubServer server = AppDriver.server();
        String me = server.register("13900000941", "pass941");
        String host = server.register("13900000942", "pass942");
        server.makeFriends(me, host);
        String gid = Im.createGroup(host, "登山群", me);
        AppDriver.loginAs("13900000941", "pass941");
        final Activity settings = AppDriver.launch(GroupSettingActivity.class,
                GroupSettingActivity.getIntent(RuntimeEnvironment.getApplication(), gid));
        // For a member, the button reads as leaving rather than dissolving; waiting for it also
        // means the settings have loaded.
        assertTrue(AppDriver.await(() -> AppDriver.texts(settings).contains("退出群组"), 8000));

        // The same view id serves the member's leave button.
        AppDriver.click(settings, R.id.tv_dissolve);
        Activity next = AppDriver.follow(8000);
        assertTrue(next instanceof MainActivity);
        assertEquals("已退出群聊", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // The member's own group list on the server no longer includes the group.
        assertFalse(Im.post("groupApi/getGroupListByUserId", "userId", me).contains("登山群"));
        assertTrue(server.deliveries(host).toString().contains("退出了群聊登山群"));
    }
}
