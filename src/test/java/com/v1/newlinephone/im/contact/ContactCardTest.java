/*
 * Logs in as a user with one friend and opens the card picker in its friend form. Tapping the
 * friend's row must finish the picker with RESULT_OK and put the friend's id in the "contact"
 * extra. The same intent, with its type extra switched to the group form, then starts a second
 * picker whose group head opens the group picker.
 */
package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.CardActivity;
import com.v1.newlinephone.im.activity.CardGroupActivity;
import com.v1.newlinephone.im.customview.city.SortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A chat's "card" picks a friend and hands it back; the group form opens the group picker. */
@RunWith(RobolectricTestRunner.class)
public class ContactCardTest {
    @Test
    public void pickingAFriendHandsItBackAndTheGroupHeadOpensGroups() {
        StubServer server = AppDriver.server();
        String me = server.register("13900008001", "pass01");
        String friend = Friends.user("13900008002", "张三");
        server.makeFriends(me, friend);
        AppDriver.loginAs("13900008001", "pass01");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CardActivity.class);
        i.putExtra(CardActivity.TYPE, CardActivity.FRIEND);
        Activity card = AppDriver.launch(CardActivity.class, i);
        assertTrue(Friends.rows(card, R.id.contact_friend_lv, ".*张三.*"));
        Friends.clickRow((ListView) card.findViewById(R.id.contact_friend_lv), "张三");
        // Picking a row ends the picker at once, so the result is read from the finished
        // activity's shadow.
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertEquals(friend, ((SortModel) shadowOf(card).getResultIntent().getSerializableExtra("contact")).getUserId());

        // putExtra on the same key replaces the friend type, so this launch runs in group form
        // with everything else unchanged.
        i.putExtra(CardActivity.TYPE, CardActivity.GROUP);
        card = AppDriver.launch(CardActivity.class, i);
        AppDriver.click(card, R.id.card_group_head);
        assertTrue(AppDriver.follow(3000) instanceof CardGroupActivity);
    }
}
