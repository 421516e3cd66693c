/*
 * Sets up a group named 登山群 for the host and one member, opens its settings as the host and taps
 * dissolve. The app must return to the main screen with the dissolved toast and finish the
 * settings. The group must be gone from both members' lists, and the member must be sent a notice
 * naming it.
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

/** The host dissolves the group from its settings: it is gone from every member's list and the members are told. */
@RunWith(RobolectricTestRunner.class)
public class DissolveGroupTest {
    @Test
    public void hostDissolvesAndTheMembersAreTold() {
        StubServer server = AppDriver.server();
        String me = server.register("13900000951", "pass951");
        String member = server.register("13900000952", "pass952");
        server.makeFriends(me, member);
        String gid = Im.createGroup(me, "登山群", member);
        AppDriver.loginAs("13900000951", "pass951");
        final Activity settings = AppDriver.launch(GroupSettingActivity.class,
                GroupSettingActivity.getIntent(RuntimeEnvironment.getApplication(), gid));
        // The dissolve label is awaited so the settings are loaded before the button is tapped.
        assertTrue(AppDriver.await(() -> AppDriver.texts(settings).contains("解散群组"), 8000));

        AppDriver.click(settings, R.id.tv_dissolve);
        Activity next = AppDriver.follow(8000);
        assertTrue(next instanceof MainActivity);
        // The toast is read as soon as MainActivity has started, so it must already be shown by
        // then.
        assertEquals("群已解散", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertFalse(Im.post("groupApi/getGroupListByUserId", "userId", me).contains("登山群"));
        assertFalse(Im.post("groupApi/getGroupListByUserId", "userId", member).contains("登山群"));
        // Only the other member's deliveries are checked for the notice.
        assertTrue(server.deliveries(member).toString().contains("群聊登山群已解散"));
    }
}
