/*
 * Drives registration end to end through the UI against the stub server: Login's register button,
 * phone entry, the SMS code screen, the password screen, then Main. The static code helper types a
 * four-digit code into four separate boxes, and ResetPasswordTest also calls it, so its clearing
 * and typing order serves both tests. Once Main is open, the test checks the stored user id and
 * waits for the SIP account preferences to be written. It then has a Peer send a text that must
 * show up in the Message tab list.
 */
package com.v1.newlinephone.im.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.GetPinCodeActivity;
import com.v1.newlinephone.im.activity.LoginActivity;
import com.v1.newlinephone.im.activity.MainActivity;
import com.v1.newlinephone.im.activity.PasswordSetActivity;
import com.v1.newlinephone.im.activity.RegisterNewActivity;
import com.v1.newlinephone.im.chat.Peer;
import com.v1.newlinephone.im.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Registering a new phone: SMS code, a wrong code refused, password, then Main logged in, with IM running. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /** Types the code as a person does: a code typed before is deleted first, then the four digits go in. */
    static void code(Activity pin, String code) {
        int[] ids = {R.id.EditText01, R.id.EditText02, R.id.EditText03, R.id.EditText04};
        // Boxes are emptied from the fourth back to the first, so digits left by an earlier call
        // are gone before any new digit is typed.
        for (int i = 3; i >= 0; i--) {
            AppDriver.type(pin, ids[i], "");
        }
        for (int i = 0; i < 4; i++) {
            // Each box gets one character of code, so code needs at least four characters or
            // substring throws; for "0000" every box receives "0".
            AppDriver.type(pin, ids[i], code.substring(i, i + 1));
            // Idling after each digit lets the activity handle that keystroke before the next box
            // is typed.
            AppDriver.idle();
        }
    }

    @Test
    public void registerWithTheSmsCodeArrivesAtMainLoggedIn() throws Exception {
        StubServer server = AppDriver.server();
        Activity login = AppDriver.launch(LoginActivity.class);
        AppDriver.click(login, R.id.button_login_register);
        Activity reg = AppDriver.follow(5000);
        assertTrue(reg instanceof RegisterNewActivity);
        AppDriver.type(reg, R.id.et_input_phone, "13900000601");
        AppDriver.click(reg, R.id.btn_next_step);
        Activity pin = AppDriver.follow(8000);
        assertTrue(pin instanceof GetPinCodeActivity);
        assertTrue(AppDriver.texts(pin).contains("13900000601"));

        // A wrong code comes first, and its toast is read at once with no wait; the real code is
        // then fetched from the server for this phone with the argument "1" (the reset test passes
        // "2").
        code(pin, "0000");
        assertEquals("验证码有误", ShadowToast.getTextOfLatestToast());
        code(pin, server.smsCodeOf("13900000601", "1"));
        Activity pwd = AppDriver.follow(5000);
        assertTrue(pwd instanceof PasswordSetActivity);
        AppDriver.type(pwd, R.id.et_input_password, "secret601");
        AppDriver.click(pwd, R.id.btn_next_step);
        // The longest wait in the test, 20 s, covers the step from password submit to Main.
        Activity main = AppDriver.follow(20000);
        assertTrue(main instanceof MainActivity);

        String me = server.userIdOf("13900000601");
        assertEquals(me, UserUtil.getInstance(main).getUserId());
        // the IM login (UserInfoUtil.loginIn, https through the Apache client) keeps the SIP account the server assigned
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // Only the domain key is polled; the username, domain and password keys are read once it
        // exists.
        assertTrue(AppDriver.await(() -> prefs.contains("pref_domain_key"), 8000));
        assertEquals(server.sipUserOf(me), prefs.getString("pref_username_key", null));
        assertEquals("sip.service.example:443", prefs.getString("pref_domain_key", null));
        // Only the password's presence is checked, not its value.
        assertFalse(prefs.getString("pref_passwd_key", "").isEmpty());

        // IM runs in this session: a friend's message arrives in the Message tab
        String friend = server.register("13900000602", "pass602");
        server.makeFriends(me, friend);
        // The peer sends only after Peer.appOnline has turned true within 8 s.
        assertTrue(AppDriver.await(Peer::appOnline, 8000));
        new Peer(friend, server.sipUserOf(friend)).sendText(server.sipUserOf(me), "欢迎新邻居", false, "老邻居");
        final ListView list = (ListView) main.findViewById(R.id.lv_fragment_message_bottom);
        // The list's rows are joined into one string and searched for the friend's text.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("欢迎新邻居"), 8000));
    }
}
