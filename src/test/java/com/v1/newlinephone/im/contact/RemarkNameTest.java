/*
 * Sets a friend's remark name through the profile's more-menu popup and the edit screen, then
 * expects the profile and the contact list to show it in place of the nickname. The second test
 * opens the edit screen with an empty remark and expects saving to be refused with a toast.
 */
package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ContactListActivity;
import com.v1.newlinephone.im.activity.PersonEditNoteNameActivity;
import com.v1.newlinephone.im.activity.PersonInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A friend's remark name, set from the profile, is what the friend list shows; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class RemarkNameTest {
    @Test
    public void theRemarkNameShowsInTheList() {
        StubServer server = AppDriver.server();
        String me = server.register("13900007601", "pass01");
        String friend = Friends.user("13900007602", "张三");
        server.makeFriends(me, friend);
        AppDriver.loginAs("13900007601", "pass01");
        Activity profile = AppDriver.launch(PersonInformationActivity.class,
                PersonInformationActivity.getIntent(RuntimeEnvironment.getApplication(), friend));
        assertTrue(Friends.shows(profile, "张三"));
        AppDriver.click(profile, R.id.iv_title_more);
        Friends.popup(R.id.tv_edit_note_name);
        Activity edit = AppDriver.follow(3000);
        assertTrue(edit instanceof PersonEditNoteNameActivity);
        AppDriver.type(edit, R.id.et_personal_note_name, "老王");
        AppDriver.click(edit, R.id.tv_function);
        assertTrue(Friends.shows(profile, "老王"));
        Activity list = AppDriver.launch(ContactListActivity.class);
        // 老王 is listed under L, the initial of the pinyin of 老.
        assertTrue(Friends.rows(list, R.id.contact_friend_lv, ".*L 老王.*"));
    }

    @Test
    public void anEmptyRemarkNameIsRefused() {
        AppDriver.loginAs("13900007603", "pass03");
        Activity edit = AppDriver.launch(PersonEditNoteNameActivity.class,
                PersonEditNoteNameActivity.getIntent(RuntimeEnvironment.getApplication(), "x", ""));
        AppDriver.click(edit, R.id.tv_function);
        assertTrue(Friends.toast("请输入备注名"));
    }
}
