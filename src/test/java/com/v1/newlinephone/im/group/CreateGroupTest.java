/*
 * Drives group creation from the Messages tab's add button. The avatar comes from the camera,
 * first with a crop result that lacks a picture and then with a 200×200 bitmap. A group name is
 * typed and two friends are ticked on the invite screen. Finishing must open the group chat
 * showing the name, and each of the three members must then have the group with three members and
 * an http head icon.
 */
package com.v1.newlinephone.im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.GroupChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** Message tab "+" → create a group: name, avatar from the camera (uploaded), two friends picked; its chat opens and each member's group list has it. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {
    @Test
    public void createdGroupOpensItsChatAndShowsInEveryMembersGroupList() {
        StubServer server = AppDriver.server();
        String host = server.register("13900000901", "pass901");
        String b = server.register("13900000902", "pass902");
        String c = server.register("13900000903", "pass903");
        server.makeFriends(host, b);
        server.makeFriends(host, c);
        Activity main = AppDriver.loginAs("13900000901", "pass901");
        AppDriver.click(main, R.id.iv_top_add);
        Activity add = AppDriver.follow(5000);
        AppDriver.click(add, R.id.rl_group_found);
        Activity found = AppDriver.follow(5000);

        AppDriver.click(found, R.id.iv_avatar_group);
        PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.apply_for_photo_camera).performClick();
        // The first answer settles the camera request with an empty intent. The second settles the
        // crop with only an outputX extra and no data bitmap, which yields the failure toast.
        AppDriver.answer(found, Activity.RESULT_OK, new Intent());
        // a crop that hands back no picture is refused, and the user picks again
        AppDriver.answer(found, Activity.RESULT_OK, new Intent().putExtra("outputX", 200));
        assertEquals("保存图片失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AppDriver.click(found, R.id.iv_avatar_group);
        pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.apply_for_photo_camera).performClick();
        // Each answer hands back the request it settles, so these asserts check the order: camera
        // capture first, then the crop.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, AppDriver.answer(found, Activity.RESULT_OK, new Intent()).getAction());
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        assertEquals("com.android.camera.action.CROP", AppDriver.answer(found, Activity.RESULT_OK, cropped).getAction());
        AppDriver.type(found, R.id.et_group_name, "羽毛球群");
        // The condition is never true, so this simply waits 1.5 s before the name is submitted.
        AppDriver.await(() -> false, 1500); // the avatar upload runs on its own thread
        AppDriver.click(found, R.id.tv_function);
        final Activity invite = AppDriver.follow(5000);

        final ListView friends = (ListView) invite.findViewById(R.id.contact_friend_lv);
        assertTrue(AppDriver.await(() -> AppDriver.rows(friends).size() == 2, 8000));
        List<String> rows = AppDriver.rows(friends);
        // b and c were registered without nicknames, so their rows show numbers with the middle
        // four digits starred: 13900000902 becomes 139****0902.
        assertTrue(rows.toString(), rows.toString().contains("139****0902") && rows.toString().contains("139****0903"));
        // Positions 0 and 1 tick both friends, and no row view is passed.
        friends.performItemClick(null, 0, 0);
        friends.performItemClick(null, 1, 1);
        AppDriver.click(invite, R.id.tv_function);
        Activity chat = AppDriver.follow(8000);

        assertTrue(chat instanceof GroupChatActivity);
        assertTrue(AppDriver.texts(chat).contains("羽毛球群"));
        for (String member : new String[]{host, b, c}) {
            String groups = Im.post("groupApi/getGroupListByUserId", "userId", member);
            // A memberCount of 3 counts the host together with b and c.
            assertTrue(groups, groups.contains("\"name\":\"羽毛球群\"") && groups.contains("\"memberCount\":3"));
            // (?s) lets .* cross line breaks, and the head icon must be an http address, showing
            // that the avatar was uploaded.
            assertTrue(groups, groups.matches("(?s).*\"headIcon\":\"http[^\"]+\".*"));
        }
    }
}
