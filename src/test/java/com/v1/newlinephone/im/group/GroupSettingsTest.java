/*
 * As the host, the test renames the group, sets its own nickname in the group and sets the avatar,
 * then checks each change from the other member's side on the server. Each edit goes through the
 * settings screen, which stays open while edit screens are followed and closed on top of it. The
 * avatar path runs the camera and crop results twice: once with no picture, which is refused, and
 * once with a bitmap, which ends with an image URL on the server.
 */
package com.v1.newlinephone.im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.PopupWindow;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.GroupChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Group settings as the host: rename the group, set my nickname in it and its avatar; the other member sees each change. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {
    @Test
    public void hostRenamesSetsNicknameAndAvatarAndTheOtherMemberSeesThem() {
        final StubServer server = AppDriver.server();
        String me = server.register("13900000931", "pass931");
        final String other = server.register("13900000932", "pass932");
        server.makeFriends(me, other);
        final String gid = Im.createGroup(me, "旧群名", other);
        AppDriver.loginAs("13900000931", "pass931");
        Activity chat = AppDriver.launch(GroupChatActivity.class,
                GroupChatActivity.getIntent(RuntimeEnvironment.getApplication(), gid, "旧群名"));
        // The title's more icon opens the settings screen for this group.
        AppDriver.click(chat, R.id.iv_title_more);
        final Activity settings = AppDriver.follow(5000);
        assertTrue(AppDriver.await(() -> AppDriver.texts(settings).contains("旧群名"), 8000));

        AppDriver.click(settings, R.id.tv_act_info_name);
        Activity edit = AppDriver.follow(5000);
        AppDriver.type(edit, R.id.et_group_card_name, "新群名");
        AppDriver.click(edit, R.id.tv_function);
        // The old name must be gone as well, so a label showing both names would fail.
        assertTrue(AppDriver.await(() -> AppDriver.texts(settings).contains("新群名") && !AppDriver.texts(settings).contains("旧群名"), 8000));
        // The other member's group list on the server carries the new name.
        assertTrue(Im.post("groupApi/getGroupListByUserId", "userId", other).contains("\"name\":\"新群名\""));
        // The rename is announced to the other member with the new name.
        assertTrue(server.deliveries(other).toString().contains("群名称已修改为新群名"));

        // This row edits my nickname in the group, reusing the same edit field and confirm button
        // as the rename.
        AppDriver.click(settings, R.id.group_card_set_rl);
        edit = AppDriver.follow(5000);
        AppDriver.type(edit, R.id.et_group_card_name, "老王");
        AppDriver.click(edit, R.id.tv_function);
        assertTrue(AppDriver.await(() -> AppDriver.texts(settings).contains("老王"), 8000));
        // The group detail fetched as the other member must show my new nickname.
        String seen = Im.post("groupApi/getGroupDetailByGroupId", "groupId", gid, "userId", other);
        assertTrue(seen, seen.contains("\"nickName\":\"老王\""));

        AppDriver.click(settings, R.id.iv_avatar_group);
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.apply_for_photo_camera).performClick();
        // The first result answers the camera capture and leads on to the crop.
        AppDriver.answer(settings, Activity.RESULT_OK, new Intent());
        // The crop result carries no data bitmap, so saving fails with the toast below.
        AppDriver.answer(settings, Activity.RESULT_OK, new Intent().putExtra("outputX", 200)); // no picture came back
        assertEquals("保存图片失败", ShadowToast.getTextOfLatestToast());
        AppDriver.click(settings, R.id.iv_avatar_group);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.apply_for_photo_camera).performClick();
        AppDriver.answer(settings, Activity.RESULT_OK, new Intent());
        // This time the crop returns a 200 by 200 bitmap under the data extra.
        AppDriver.answer(settings, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // The upload is asynchronous, so the test waits until the other member's list shows an
        // http headIcon; (?s) lets the dot match across line breaks.
        assertTrue(AppDriver.await(() -> Im.post("groupApi/getGroupListByUserId", "userId", other)
                .matches("(?s).*\"headIcon\":\"http[^\"]+\".*"), 8000));
    }
}
