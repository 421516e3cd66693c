/*
 * Taps each entry of the add-friend screen and each item of the Contacts add menu, and checks
 * which activity each starts. The entries and their expected screens sit in parallel arrays
 * matched by index. Each started intent is taken off the application's queue right after its tap.
 */
package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ContactAddFriendActivity;
import com.v1.newlinephone.im.activity.ContactListActivity;
import com.v1.newlinephone.im.activity.ContactListMobileActivity;
import com.v1.newlinephone.im.activity.FilterFriendActivity;
import com.v1.newlinephone.im.activity.GroupFoundActivity;
import com.v1.newlinephone.im.activity.VicinityPersonActivity;
import com.v1.newlinephone.im.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The add-friend screen and the add menu of Contacts open each of their ways. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendHubTest {
    /**
     * getNextStartedActivity takes the intent off the queue, so each call reads the activity
     * started by the tap just before it.
     */
    private static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachWayOpensItsScreen() {
        AppDriver.loginAs("13900008101", "pass01");
        Activity hub = AppDriver.launch(ContactAddFriendActivity.class);
        // rows[i] must start screens[i]; the two arrays must stay the same length and order.
        int[] rows = {R.id.add_friend_search_layout, R.id.add_friend_contactList, R.id.rl_group_found,
                R.id.rl_nearby_people, R.id.rl_saoyisao};
        Class<?>[] screens = {FilterFriendActivity.class, ContactListMobileActivity.class, GroupFoundActivity.class,
                VicinityPersonActivity.class, CaptureActivity.class};
        for (int i = 0; i < rows.length; i++) {
            AppDriver.click(hub, rows[i]);
            assertEquals(screens[i].getName(), next());
        }
        Activity contacts = AppDriver.launch(ContactListActivity.class);
        int[] menu = {R.id.contact_dialog_add, R.id.contact_dialog_sweep, R.id.contact_dialog_create};
        Class<?>[] opened = {ContactAddFriendActivity.class, CaptureActivity.class, GroupFoundActivity.class};
        // The menu is opened again before every item, and the newest dialog is used each time.
        for (int i = 0; i < menu.length; i++) {
            AppDriver.click(contacts, R.id.contact_title_add);
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(menu[i]).performClick();
            // Lets the click's work run before the started activity is read.
            AppDriver.idle();
            assertEquals(opened[i].getName(), next());
        }
    }
}
