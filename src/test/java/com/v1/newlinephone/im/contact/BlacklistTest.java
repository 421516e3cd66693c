/*
 * Blocks a user from his profile, finds him on the blacklist reached through the Contacts tab,
 * opens his profile from there and unblocks him. The blacklist, launched again, must then be
 * empty.
 */
package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.BlackListActivity;
import com.v1.newlinephone.im.activity.PersonInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Block a user from the profile, see it on the blacklist, unblock it from there. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {
    @Test
    public void blockShowsOnTheBlacklistAndUnblockClearsIt() {
        String other = Friends.user("13900007502", "黑子");
        Activity main = AppDriver.loginAs("13900007501", "pass01");
        Activity profile = AppDriver.launch(PersonInformationActivity.class,
                PersonInformationActivity.getIntent(RuntimeEnvironment.getApplication(), other));
        assertTrue(Friends.shows(profile, "黑子"));
        AppDriver.click(profile, R.id.iv_title_more);
        Friends.popup(R.id.add_black_list);
        assertTrue(Friends.toast("加入黑名单成功"));

        ((android.widget.RadioButton) main.findViewById(R.id.maintab_rbtn_show)).performClick();
        AppDriver.idle();
        AppDriver.click(main, R.id.contact_friend_blacklist);
        Activity black = AppDriver.follow(3000);
        assertTrue(black instanceof BlackListActivity);
        assertTrue(Friends.rows(black, R.id.black_list_lv, ".*黑子.*"));
        // Opens the profile of the blocked user by tapping the row that carries his name.
        Friends.clickRow((ListView) black.findViewById(R.id.black_list_lv), "黑子");
        profile = AppDriver.follow(3000);
        assertTrue(Friends.shows(profile, "黑子"));
        // On a blocked user's profile, this button lifts the block.
        AppDriver.click(profile, R.id.btn_remove_shield);
        assertTrue(Friends.toast("解除黑名单成功"));
        black = AppDriver.launch(BlackListActivity.class);
        // "\\[\\]" matches only an empty row list, which prints as [].
        assertTrue(Friends.rows(black, R.id.black_list_lv, "\\[\\]"));
    }
}
