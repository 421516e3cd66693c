/*
 * Finds another user from the add-friend hub's search by typing that user's nickname, then taps
 * the add button on the found row. The app must confirm the request, and the server must deliver
 * an applyAddFriend message to that user. The second test opens the search screen directly and
 * expects the no-result view for an unknown keyword.
 */
package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ContactAddFriendActivity;
import com.v1.newlinephone.im.activity.FilterFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Contacts, add, search by keyword, and a friend request from the found row. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndAddFriendTest {
    @Test
    public void aUserFoundByKeywordGetsMyFriendRequest() {
        StubServer server = AppDriver.server();
        String other = Friends.user("13900007202", "李雷");
        Activity main = AppDriver.loginAs("13900007201", "pass01");
        ((RadioButton) main.findViewById(R.id.maintab_rbtn_show)).performClick();
        AppDriver.idle();
        AppDriver.click(main, R.id.contact_title_add);
        Activity hub = AppDriver.follow(3000);
        assertTrue(hub instanceof ContactAddFriendActivity);
        AppDriver.click(hub, R.id.add_friend_search_layout);
        Activity search = AppDriver.follow(3000);
        assertTrue(search instanceof FilterFriendActivity);
        AppDriver.type(search, R.id.filter_friend_edit, "李雷");
        // The results come in search_friend_listView, not in the filter list that the Contacts
        // tab's own search bar fills.
        assertTrue(Friends.rows(search, R.id.search_friend_listView, ".*李雷.*"));
        ListView list = (ListView) search.findViewById(R.id.search_friend_listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.search_friend_item_add).performClick();
        assertTrue(Friends.toast("申请已发送"));
        assertTrue(server.deliveries(other).toString().contains("applyAddFriend"));
    }

    @Test
    public void aKeywordNobodyHasShowsNoResult() {
        AppDriver.loginAs("13900007203", "pass03");
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), FilterFriendActivity.class);
        // This launch skips the Contacts tab and the hub, and picks the screen's mode through
        // STR_SEARCH_TYPE.
        i.putExtra(FilterFriendActivity.STR_SEARCH_TYPE, 1);
        final Activity search = AppDriver.launch(FilterFriendActivity.class, i);
        AppDriver.type(search, R.id.filter_friend_edit, "没有这个人");
        // The expected text is read from the no-result view itself, so the check waits for that
        // view's label to show, whatever its wording.
        assertTrue(Friends.shows(search, ((android.widget.TextView) search.findViewById(R.id.tv_filter_no_result)).getText().toString()));
    }
}
