/*
 * Installs the test's own address book with two entries and logs in beside a registered user whose
 * number matches the first entry. It then opens the phone-book screen from the add-friend hub.
 * Adding the first entry must send a friend request and turn its row to a waiting state, and
 * inviting the second must start an SMS to its number with the separators removed.
 */
package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ContactAddFriendActivity;
import com.v1.newlinephone.im.activity.ContactListMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The device's contacts matched with the server; a registered one is added, another is invited by SMS. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {
    /** The device's address book. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Rows are built in the caller's projection, so it must have exactly two columns, name
            // then number, or MatrixCursor.addRow rejects the row. Selection and order are
            // ignored, and every query gets both entries.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"李四", "+86 139 0000 8202"});
            c.addRow(new Object[]{"王五", "138-1234-5678"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void registeredContactIsAddedAndAnotherInvitedBySms() {
        // Registering under ContactsContract.AUTHORITY makes the app's contacts queries reach this
        // provider.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        StubServer server = AppDriver.server();
        // The stored entry "+86 139 0000 8202" has a country code and spaces, yet the test expects
        // it to be matched to this user, 13900008202.
        String other = Friends.user("13900008202", "李四");
        AppDriver.loginAs("13900008201", "pass01");
        Activity hub = AppDriver.launch(ContactAddFriendActivity.class);
        AppDriver.click(hub, R.id.add_friend_contactList);
        Activity book = AppDriver.follow(3000);
        assertTrue(book instanceof ContactListMobileActivity);
        assertTrue(Friends.rows(book, R.id.contact_friend_lv, ".*李四.*, .*王五.*"));
        ListView list = (ListView) book.findViewById(R.id.contact_friend_lv);
        // Row 0 is 李四, the registered contact, and a freshly built view of that row is used to
        // reach its add button.
        list.getAdapter().getView(0, null, list).findViewById(R.id.mobile_list_item_add).performClick();
        assertTrue(Friends.toast("申请已发送"));
        assertTrue(server.deliveries(other).toString().contains("applyAddFriend"));
        View again = list.getAdapter().getView(0, null, list); // the row bound anew, as when it scrolls back
        assertEquals(View.VISIBLE, again.findViewById(R.id.mobile_list_wait_verify).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.mobile_list_item_add).getVisibility());
        list.getAdapter().getView(1, null, list).findViewById(R.id.mobile_list_item_invite).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The invite goes to "138-1234-5678" with the dashes removed, giving 13812345678.
        assertEquals("smsto:13812345678", sms.getDataString());
    }
}
