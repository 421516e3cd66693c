/*
 * Logs in and opens My Info from the Mine tab. It edits the nickname and signature through the
 * shared text-entry screen, picks a sex from a popup, accepts the age picker's default and picks
 * two skills. It then checks the server profile and reopens the screen to see the values shown.
 * edit and open are static so that other tests, such as the avatar test, can reuse them.
 */
package com.v1.newlinephone.im.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.MyInfoActivity;
import com.v1.newlinephone.im.activity.SignerNameActivity;
import com.v1.newlinephone.im.activity.SkillsAndNeedsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Editing my profile: nickname, signature, sex, age and skills are saved on the server and shown when it is reopened. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
    /**
     * Taps a profile row, types text into the given field of the SignerNameActivity that opens,
     * and saves. It waits until that screen finishes, because saving is asynchronous. It then
     * hands the screen's result back to info with AppDriver.returnResult so that info updates.
     */
    static Activity edit(Activity info, int row, int field, String text) {
        AppDriver.click(info, row);
        final Activity signer = AppDriver.follow(5000);
        assertTrue(signer instanceof SignerNameActivity);
        AppDriver.type(signer, field, text);
        AppDriver.click(signer, R.id.tv_function);
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signer.isFinishing();
            }
        }, 8000));
        AppDriver.returnResult(signer, info);
        return signer;
    }

    /**
     * Taps the top card of the Mine tab and asserts that the next started screen is
     * MyInfoActivity.
     */
    static Activity open(Activity main) {
        AppDriver.click(main, R.id.rl_fr_mine_top);
        Activity info = AppDriver.follow(5000);
        assertTrue(info instanceof MyInfoActivity);
        return info;
    }

    @Test
    public void profileEditsAreSavedAndShownOnReopening() {
        StubServer server = AppDriver.server();
        Activity main = AppDriver.loginAs("13900000609", "pass609");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        final Activity info = open(main);

        edit(info, R.id.rl_act_myinfo_name, R.id.et_name, "Momo609");
        edit(info, R.id.rl_act_myinfo_describe, R.id.et_act_sign_name, "hello neighbours");
        AppDriver.click(info, R.id.rl_act_myinfo_sex);
        // Presses the popup option that has the apply_for_photo_album id; the later assertions
        // expect this to store sex "2" and show 女.
        org.robolectric.Shadows.shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.apply_for_photo_album).performClick();
        AppDriver.click(info, R.id.rl_act_myinfo_age);
        // Finishing the age picker without scrolling saves whatever item it shows by default.
        AppDriver.click(info, R.id.tv_finish);

        AppDriver.click(info, R.id.rl_mine_skill);
        final Activity skills = AppDriver.follow(5000);
        assertTrue(skills instanceof SkillsAndNeedsActivity);
        final GridView grid = (GridView) skills.findViewById(R.id.select_img_gridview);
        // The skill grid is filled from the server, so the test waits for more than two items
        // before clicking positions 0 and 2.
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() > 2;
            }
        }, 8000));
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        AppDriver.click(skills, R.id.tv_bottom_next_finish);
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return skills.isFinishing();
            }
        }, 8000));
        AppDriver.returnResult(skills, info);
        // The skills text updates only after the result is returned, so the test waits for it to
        // contain 拼车.
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) info.findViewById(R.id.tv_mine_skill)).getText().toString().contains("拼车");
            }
        }, 8000));

        // The age is read back from the screen because the test never chooses one; the server must
        // hold the same text.
        final String age = ((TextView) info.findViewById(R.id.tv_act_info_age)).getText().toString();
        Map<String, Object> me = server.profileOf(server.userIdOf("13900000609"));
        assertEquals("Momo609", me.get("nickName"));
        assertEquals("hello neighbours", me.get("personalDesc"));
        assertEquals("2", me.get("sex"));
        assertEquals(age, me.get("age"));

        final Activity again = open(main);
        // Reopening loads the skills asynchronously again, so the test waits for them before
        // reading the shown texts.
        assertTrue(AppDriver.await(() -> ((TextView) again.findViewById(R.id.tv_mine_skill)).getText().toString().contains("拼车"), 8000));
        List<String> shown = AppDriver.texts(again);
        // The list of texts is the failure message, so a missing value shows everything the screen
        // did display.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Momo609", "hello neighbours", "女", age)));
    }
}
