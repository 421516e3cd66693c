/*
 * Covers three flows, each on its own account. The first registers with an SMS code, which is read
 * back from the server. The nickname step rejects a three-character name, and the test then sets
 * the nickname, picks female and accepts the default age, checking the server profile at the end.
 * The second skips the nickname step and keeps the masked phone number as the nickname. The third
 * picks wanted skills, then offered skills, and reads both lists from the server. The pick and map
 * helpers are shared with other tests in this package.
 */
package com.v1.newlinephone.im.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.AgeSetActivity;
import com.v1.newlinephone.im.activity.GenderSetActivity;
import com.v1.newlinephone.im.activity.MainActivity;
import com.v1.newlinephone.im.activity.NicknameSetActivity;
import com.v1.newlinephone.im.activity.RegisterActivity;
import com.v1.newlinephone.im.activity.RegisterSkillSetActivity;
import com.v1.newlinephone.im.activity.SkillsAndNeedsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The old one-page registration, then onboarding: nickname, sex, age (the picker's centred item is the default), saved
 * through user/updateUser; skipping it; and the skills prompt. The tests use different accounts and don't read each other's state.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Test
    public void oldRegistrationThenNicknameSexAndAgeAreSaved() {
        final StubServer server = AppDriver.server();
        Activity reg = AppDriver.launch(RegisterActivity.class);
        AppDriver.type(reg, R.id.et_register_phone, "13900000604");
        AppDriver.click(reg, R.id.tv_verification_code);
        // The code is issued asynchronously after the tap, so the test polls the server until one
        // exists for this phone.
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.smsCodeOf("13900000604", "1") != null;
            }
        }, 8000));
        AppDriver.type(reg, R.id.et_register_verification_code, server.smsCodeOf("13900000604", "1"));
        AppDriver.type(reg, R.id.et_register_password, "pass604");
        AppDriver.click(reg, R.id.btn_register);
        Activity nick = AppDriver.follow(8000);
        assertTrue(nick instanceof NicknameSetActivity);

        AppDriver.type(nick, R.id.et_nickname_set, "abc");
        AppDriver.click(nick, R.id.btn_next_step);
        // A three-character nickname is rejected locally with a toast, and the screen stays open
        // for the retry.
        assertEquals("不得少于4位", ShadowToast.getTextOfLatestToast());
        AppDriver.type(nick, R.id.et_nickname_set, "Lily604");
        AppDriver.click(nick, R.id.btn_next_step);
        Activity gender = AppDriver.follow(5000);
        assertTrue(gender instanceof GenderSetActivity);
        AppDriver.click(gender, R.id.men_checked);
        // Both sex options are tapped, and the later choice, female, is what gets saved as "2".
        AppDriver.click(gender, R.id.female_checked);
        AppDriver.click(gender, R.id.btn_next_step);
        Activity age = AppDriver.follow(5000);
        assertTrue(age instanceof AgeSetActivity);
        // Only checks that the sign view has some background drawable set.
        assertNotNull(age.findViewById(R.id.gender_info_iv).getBackground()); // the female sign shows
        AppDriver.click(age, R.id.tv_function);
        assertTrue(AppDriver.follow(8000) instanceof MainActivity);

        Map<String, Object> me = server.profileOf(server.userIdOf("13900000604"));
        assertEquals("Lily604", me.get("nickName"));
        assertEquals("2", me.get("sex"));
        assertEquals(age.getResources().getStringArray(R.array.ages)[6], me.get("age")); // the item the picker centres
    }

    @Test
    public void skippingTheNicknameGoesToMainAndKeepsTheProfile() {
        StubServer server = AppDriver.server();
        AppDriver.loginAs("13900000605", "pass605");
        Activity nick = AppDriver.launch(NicknameSetActivity.class);
        // Tapping the function text skips onboarding, so the nickname the server created at
        // registration stays.
        AppDriver.click(nick, R.id.tv_function);
        assertTrue(AppDriver.follow(8000) instanceof MainActivity);
        // The expected default keeps the first three and last four digits of the phone, e.g.
        // 13900000605 becomes 139****0605.
        assertEquals("139****0605", server.profileOf(server.userIdOf("13900000605")).get("nickName"));
    }

    /**
     * Waits for the server-filled skill grid to hold more than two items, taps each given position
     * with the same number as its id, and then presses the finish button; the caller follows
     * whatever screen comes next.
     */
    static void pick(final Activity skills, int... positions) {
        final android.widget.GridView grid = (android.widget.GridView) skills.findViewById(R.id.select_img_gridview);
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() > 2;
            }
        }, 8000));
        for (int p : positions) {
            grid.performItemClick(null, p, p);
        }
        AppDriver.click(skills, R.id.tv_bottom_next_finish);
    }

    @Test
    public void skillsPromptSavesWhatIWantAndWhatICanThenMain() {
        StubServer server = AppDriver.server();
        AppDriver.loginAs("13900000611", "pass611");
        Activity prompt = AppDriver.launch(RegisterSkillSetActivity.class);
        AppDriver.click(prompt, R.id.tv_immediate_tell);
        Activity want = AppDriver.follow(5000);
        assertTrue(want instanceof SkillsAndNeedsActivity);
        pick(want, 0, 2);
        Activity can = AppDriver.follow(8000);
        assertTrue(can instanceof SkillsAndNeedsActivity);
        pick(can, 1);
        assertTrue(AppDriver.follow(8000) instanceof MainActivity);

        String id = server.userIdOf("13900000611");
        assertTrue(AppDriver.post("http://portal.example/skills/myList", map("userId", id, "type", "0")).contains("出租,拼车"));
        assertTrue(AppDriver.post("http://portal.example/skills/myList", map("userId", id, "type", "1")).contains("\"招聘\""));
    }

    /**
     * Turns alternating keys and values into an insertion-ordered map, e.g. map("userId", "7",
     * "type", "0") gives {userId=7, type=0}; an odd count fails on the last key with an index
     * error.
     */
    static Map<String, String> map(String... kv) {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
