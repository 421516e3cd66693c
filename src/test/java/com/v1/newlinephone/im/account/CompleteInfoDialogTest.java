/*
 * Logs in an account whose stored sex is "0" and publishes a post. It waits for the dialog that
 * asks for missing profile info, then presses its right-hand button. It checks that the server now
 * holds sex "2", that the app returned to MainActivity, and that the post appears in the user's
 * publish list.
 */
package com.v1.newlinephone.im.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.MainActivity;
import com.v1.newlinephone.im.activity.PublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Publishing with no sex on the profile: the complete-your-info dialog saves it, then the post goes out. */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoDialogTest {
    @Test
    public void choosingTheSexSavesItAndPublishes() {
        StubServer server = AppDriver.server();
        AppDriver.loginAs("13900000612", "pass612");
        String me = server.userIdOf("13900000612");
        // This starting value is what makes the publish flow stop and show the dialog.
        assertEquals("0", server.profileOf(me).get("sex"));

        AppDriver.framesAsADisplay(); // the loading spinner turns for ever
        Activity p = AppDriver.launch(PublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("infoType", "10"));
        AppDriver.type(p, R.id.et_title_edit, "招保洁");
        AppDriver.type(p, R.id.publish_text_content_edit, "物业招保洁两名");
        AppDriver.click(p, R.id.publish_title_publish);
        // Waits until the latest dialog is showing and contains the right-hand button, so a
        // different dialog that is showing does not pass.
        assertTrue(AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.publish_complete_dialog_right) != null, 8000));

        AppDriver.clickInDialog(R.id.publish_complete_dialog_right);
        assertTrue(AppDriver.follow(8000) instanceof MainActivity);
        assertEquals("2", server.profileOf(me).get("sex"));
        // The publish list is fetched straight from the server, so this checks that the post was
        // stored, not just shown on screen.
        assertTrue(AppDriver.post("http://portal.example/mutual/getUserPublishList",
                OnboardingTest.map("loginUserId", me, "userId", me, "infoType", "")).contains("物业招保洁两名"));
    }
}
