/*
 * Runs the forgotten-password path. It registers an account first, then goes through Login's
 * forget link, phone entry, the SMS code typed with RegisterTest.code, a new password, and back to
 * Login. The old password must then draw the "密码错误" toast. The new one must reach Main within 15
 * s.
 */
package com.v1.newlinephone.im.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.LoginActivity;
import com.v1.newlinephone.im.activity.MainActivity;
import com.v1.newlinephone.im.activity.PasswordSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** A forgotten password reset through the SMS code: the new one logs in, the old one no longer does. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    @Test
    public void resetPasswordLogsInWithTheNewOneOnly() {
        StubServer server = AppDriver.server();
        server.register("13900000602", "oldpass602");
        Activity login = AppDriver.launch(LoginActivity.class);
        AppDriver.click(login, R.id.forget_password_text);
        Activity reg = AppDriver.follow(5000);
        AppDriver.type(reg, R.id.et_input_phone, "13900000602");
        AppDriver.click(reg, R.id.btn_next_step);
        Activity pin = AppDriver.follow(8000);
        // The code is fetched with the argument "2", where registration uses "1".
        RegisterTest.code(pin, server.smsCodeOf("13900000602", "2"));
        Activity pwd = AppDriver.follow(5000);
        assertTrue(pwd instanceof PasswordSetActivity);
        AppDriver.type(pwd, R.id.et_input_password, "newpass602");
        AppDriver.click(pwd, R.id.btn_next_step);
        final Activity back = AppDriver.follow(8000);
        // A finished reset lands on Login, not Main.
        assertTrue(back instanceof LoginActivity);

        AppDriver.type(back, R.id.login_et_username, "13900000602");
        AppDriver.type(back, R.id.login_et_password, "oldpass602");
        AppDriver.click(back, R.id.button_login_getnum);
        // The toast is polled because it only appears once the login request has been answered.
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 8000));
        // The same Login screen is reused: only the password is retyped, and the phone number
        // stays in its field.
        AppDriver.type(back, R.id.login_et_password, "newpass602");
        AppDriver.click(back, R.id.button_login_getnum);
        assertTrue(AppDriver.follow(15000) instanceof MainActivity);
    }
}
