/*
 * Logs in unverified, submits a name, id number and two card photos, and checks the record the
 * outside service stores. That record holds the state first, then name, id number and the two
 * photo entries, which must be present and differ. Each rejection goes through failedAndReopened,
 * which has the server fail the review with a reason and checks that Mine and the reopened screen
 * show it. The second round resubmits everything; the third changes only the name and must keep
 * the photo entries already stored.
 */
package com.v1.newlinephone.im.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.RealNameAuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Outside;

/** Real-name verification from Mine: submit name, id number and both card photos; view the failed state; resubmit. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Test
    public void submitViewTheStateAndResubmit() {
        final Activity main = AppDriver.loginAs("13900120006", "pass06");
        final String me = AppDriver.server().userIdOf("13900120006");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        assertTrue(AppDriver.await(() -> "未认证".equals(((TextView) main.findViewById(R.id.tv_if_true_name)).getText().toString()), 8000));
        AppDriver.click(main, R.id.tv_fr_mine_real_name);
        Activity auth = AppDriver.follow(2000);
        assertTrue(auth instanceof RealNameAuthenticationActivity);
        fillAndSubmit(auth, "李四");
        // Outside.auth gives index 0 the state, 1 the name, 2 the id number, and 3 and 4 the two
        // photos; "1" is the state after a submit.
        assertTrue(AppDriver.await(() -> "1".equals(Outside.auth(me)[0]), 8000));
        String[] record = Outside.auth(me);
        assertEquals("李四", record[1]);
        assertEquals("110101199003071233", record[2]);
        assertTrue(!record[3].isEmpty() && !record[4].isEmpty());
        // The entries differ because each card slot uploaded its own picture; fillAndSubmit sizes
        // each bitmap from its view id so the two pictures can differ.
        assertNotEquals(record[3], record[4]);
        assertTrue(AppDriver.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm) != null, 8000));
        // The dialog shown after a submit is confirmed so that it does not cover the next round.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();

        Activity again = failedAndReopened(main, me, "照片不清晰");
        assertTrue(AppDriver.texts(again).contains("重新认证"));
        fillAndSubmit(again, "李四四");
        assertTrue(AppDriver.await(() -> "1".equals(Outside.auth(me)[0]) && "李四四".equals(Outside.auth(me)[1]), 8000));

        // failed again for the name only: the name is corrected and the card photos already sent stay
        final String[] sent = Outside.auth(me);
        Activity third = failedAndReopened(main, me, "姓名有误");
        AppDriver.type(third, R.id.et_input_real_name, "李思");
        AppDriver.click(third, R.id.tv_submit_auth);
        // The latest toast is the failure message, so a timeout reports what the screen said.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.await(() -> "李思".equals(Outside.auth(me)[1]), 8000));
        // The photo entries are the same as before the name-only correction.
        assertEquals(sent[3], Outside.auth(me)[3]);
        assertEquals(sent[4], Outside.auth(me)[4]);
    }

    /** The review fails for the given reason; Mine shows 认证失败 and the reopened screen shows the reason. */
    private static Activity failedAndReopened(final Activity main, String me, String reason) {
        AppDriver.server().reviewAuth(me, false, reason);
        // Leaving Mine for home and coming back is how the test gets Mine to show the new review
        // result.
        AppDriver.click(main, R.id.maintab_rbtn_home);
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        assertTrue(AppDriver.await(() -> "认证失败".equals(((TextView) main.findViewById(R.id.tv_if_true_name)).getText().toString()), 8000));
        AppDriver.click(main, R.id.tv_fr_mine_real_name);
        final Activity auth = AppDriver.follow(2000);
        // The reopened screen shows the reason after the failure text and a full-width comma.
        assertTrue(AppDriver.await(() -> AppDriver.texts(auth).contains("审核失败，" + reason), 8000));
        return auth;
    }

    /** Both card photos (camera, then crop), name and id number, then submit once the uploads are in. */
    private static void fillAndSubmit(final Activity auth, String name) {
        // For each card slot: click it, pick the camera in the popup, answer the camera, then
        // answer the crop with a bitmap in the "data" extra.
        for (int card : new int[]{R.id.iv_card_one, R.id.iv_card_two}) {
            AppDriver.click(auth, card);
            AppDriver.popup().findViewById(R.id.apply_for_photo_camera).performClick();
            AppDriver.answer(auth, Activity.RESULT_OK, null);
            // Width 20 plus the view id modulo 7 ties the bitmap's size to its slot.
            Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(20 + card % 7, 20, Bitmap.Config.ARGB_8888));
            AppDriver.answer(auth, Activity.RESULT_OK, crop);
        }
        AppDriver.type(auth, R.id.et_input_real_name, name);
        AppDriver.type(auth, R.id.et_input_id_number, "110101199003071233");
        // Submit is retried inside the wait because the uploads finish asynchronously. The toast
        // is reset before each click so that an older incomplete-info toast is not read again. The
        // wait ends at the first click that no longer gives that toast.
        assertTrue(AppDriver.await(() -> {
            ShadowToast.reset();
            AppDriver.click(auth, R.id.tv_submit_auth);
            return !"信息未完善".equals(ShadowToast.getTextOfLatestToast());
        }, 8000));
    }
}
