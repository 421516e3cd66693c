/*
 * Runs a friend request between two users inside one app instance, switching who is logged in. A
 * sends from B's profile, and the server must hold the request for B. B accepts from A's profile
 * opened as a request, and each side then lists the other. B deletes A, and both the contact list
 * and A's friend list on the server drop the other.
 */
package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ContactListActivity;
import com.v1.newlinephone.im.activity.PersonInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * A adds B from B's profile; B (logged in next in the same app) accepts from A's profile
 * opened as a friend request; each lists the other; B deletes A and both lists drop it.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class AcceptAndDeleteFriendTest {
    @Test
    public void requestAcceptThenDelete() {
        StubServer server = AppDriver.server();
        String a = Friends.user("13900007401", "安娜");
        String b = Friends.user("13900007402", "白雪");
        AppDriver.loginAs("13900007401", "pass01");
        Activity profile = AppDriver.launch(PersonInformationActivity.class,
                PersonInformationActivity.getIntent(RuntimeEnvironment.getApplication(), b));
        assertTrue(Friends.shows(profile, "白雪"));
        AppDriver.click(profile, R.id.iv_title_more);
        Friends.popup(R.id.tv_add_friends);
        assertTrue(Friends.toast("申请已发送"));
        // The request must reach the server as a delivery addressed to B.
        assertTrue(server.deliveries(b).toString().contains("applyAddFriend"));

        AppDriver.loginAs("13900007402", "pass02");
        // ACCESS_TYPE_FRI_REQ opens A's profile as a pending request, which is where the accept
        // button is.
        profile = AppDriver.launch(PersonInformationActivity.class, PersonInformationActivity.getIntent(
                RuntimeEnvironment.getApplication(), a, PersonInformationActivity.ACCESS_TYPE_FRI_REQ));
        assertTrue(Friends.shows(profile, "安娜"));
        AppDriver.click(profile, R.id.btn_accept_req);
        assertTrue(Friends.toast("接受好友请求成功"));
        Activity list = AppDriver.launch(ContactListActivity.class);
        // The row is headed by the index letter A, then the name.
        assertTrue(Friends.rows(list, R.id.contact_friend_lv, ".*A 安娜.*"));
        // The friendship must exist on A's side too, not only in B's list.
        assertTrue(Friends.friendList(a).contains(b));

        // The earlier profile screen is reused; idle lets its pending work settle before the menu
        // is opened.
        AppDriver.idle();
        AppDriver.click(profile, R.id.iv_title_more);
        Friends.popup(R.id.tv_delete_friends);
        assertTrue(Friends.toast("删除好友成功"));
        list = AppDriver.launch(ContactListActivity.class);
        assertTrue(Friends.rows(list, R.id.contact_friend_lv, ".*邻里小助手.*"));
        assertFalse(AppDriver.rows((android.widget.ListView) list.findViewById(R.id.contact_friend_lv)).toString().contains("安娜"));
        assertFalse(Friends.friendList(a).contains(b));
    }
}
