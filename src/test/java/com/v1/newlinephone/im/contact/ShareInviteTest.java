/*
 * Starts a share from the Contacts tab's invite button, through its dialog, and from the share
 * screen's QQ entry. Each must end with the share-success toast.
 */
package com.v1.newlinephone.im.contact;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioButton;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ShareChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Inviting friends by share completes, and the user is told so. */
@RunWith(RobolectricTestRunner.class)
public class ShareInviteTest {
    @Test
    public void inviteFromContactsSharesToWeChat() {
        Activity main = AppDriver.loginAs("13900007901", "pass01");
        ((RadioButton) main.findViewById(R.id.maintab_rbtn_show)).performClick();
        AppDriver.idle();
        AppDriver.click(main, R.id.contact_friend_invite);
        // The invite button opens a dialog rather than a screen, so the test takes the latest
        // dialog, which must be showing.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.dialog_share_weChat).performClick();
        assertTrue(Friends.toast("分享成功"));
    }

    @Test
    public void theShareScreenSharesToQq() {
        AppDriver.loginAs("13900007902", "pass02");
        // The share screen is launched on its own, without going through Contacts.
        Activity choice = AppDriver.launch(ShareChoiceActivity.class);
        AppDriver.click(choice, R.id.share_qq_friends_ll);
        assertTrue(Friends.toast("分享成功"));
    }
}
