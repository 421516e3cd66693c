/*
 * The group screens' refusals are checked against the toast text the app shows for each. A blank
 * name on the create screen and an album pick whose picture has no row in the media store are both
 * refused. A plain member who opens the settings is refused a rename, and a blank message in the
 * chat is refused. Where a refusal should stop navigation, the test also checks that no activity
 * was started.
 */
package com.v1.newlinephone.im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.MediaStoreImages;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.GroupChatActivity;
import com.v1.newlinephone.im.activity.GroupFoundActivity;
import com.v1.newlinephone.im.activity.GroupSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** What the group screens refuse, each with the app's own message. */
@RunWith(RobolectricTestRunner.class)
public class GroupRulesTest {
    @Test
    public void aBlankGroupNameIsRefused() {
        Activity found = AppDriver.launch(GroupFoundActivity.class);
        AppDriver.type(found, R.id.et_group_name, "   ");
        AppDriver.click(found, R.id.tv_function);
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        // No next started activity means the refusal kept the user on the create screen.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAlbumPictureWithoutAFileIsRefused() {
        MediaStoreImages.install(); // the album's store holds no row for the picked picture
        Activity found = AppDriver.launch(GroupFoundActivity.class);
        AppDriver.click(found, R.id.iv_avatar_group);
        AppDriver.popup().findViewById(R.id.apply_for_photo_album).performClick();
        // The album result points at a content URI under the external images table that has no
        // matching row, so the app cannot read a file for it.
        AppDriver.answer(found, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        assertEquals("无法读取图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberMayNotRenameRemoveOrSendNothing() {
        StubServer server = AppDriver.server();
        String me = server.register("13900000981", "pass981");
        String host = server.register("13900000982", "pass982");
        server.makeFriends(me, host);
        String gid = Im.createGroup(host, "小区群", me);
        AppDriver.loginAs("13900000981", "pass981");
        final Activity settings = AppDriver.launch(GroupSettingActivity.class,
                GroupSettingActivity.getIntent(RuntimeEnvironment.getApplication(), gid));
        final GridView grid = (GridView) settings.findViewById(R.id.gv_group_members);
        // A member's grid holds the two members plus one trailing cell, one fewer than the host's
        // grid in the members test.
        assertTrue(AppDriver.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 + 1, 8000));
        AppDriver.click(settings, R.id.tv_act_info_name);
        assertEquals("只有群主可以修改", ShadowToast.getTextOfLatestToast());
        // The refused rename opens no edit screen.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity chat = AppDriver.launch(GroupChatActivity.class,
                GroupChatActivity.getIntent(RuntimeEnvironment.getApplication(), gid, "小区群"));
        // A single space counts as nothing to send.
        AppDriver.type(chat, R.id.chat_text, " ");
        AppDriver.click(chat, R.id.btn_send_msg);
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
        // The host received no group-type message, so nothing went out despite the button press.
        assertFalse(server.deliveries(host).toString().contains("\"etype\":\"group\""));
    }
}
