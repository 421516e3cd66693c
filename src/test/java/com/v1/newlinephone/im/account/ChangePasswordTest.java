/*
 * Logs in, opens the change-password screen from the Mine tab, and submits the form three times.
 * The first attempt has an old password too short to pass the length check, the second has a wrong
 * old password, and the third has the correct one. Each attempt's toast is checked. It then proves
 * the change took effect by logging in again with the new password.
 */
package com.v1.newlinephone.im.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ChangePassWordActivity;
import com.v1.newlinephone.im.activity.LoginActivity;
import com.v1.newlinephone.im.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Changing my password from the Mine tab: a wrong old password shows the server's message; the right one changes it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    /**
     * Builds a condition for AppDriver.await that is true once the most recent toast's text equals
     * the given text exactly.
     */
    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void changePasswordRefusesAWrongOldOneThenLogsInWithTheNewOne() {
        Activity main = AppDriver.loginAs("13900000603", "oldpass603");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        AppDriver.click(main, R.id.tv_fr_mine_change);
        Activity change = AppDriver.follow(5000);
        assertTrue(change instanceof ChangePassWordActivity);

        AppDriver.type(change, R.id.et_act_change_now_pass, "123");
        AppDriver.type(change, R.id.et_act_change_new_pass, "newpass603");
        AppDriver.click(change, R.id.tv_function);
        // The length message is checked at once, with no waiting, so this rejection has to happen
        // before any network call.
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        AppDriver.type(change, R.id.et_act_change_now_pass, "wrongpass");
        AppDriver.click(change, R.id.tv_function);
        // The wrong-password message comes back from the server asynchronously, so the test polls
        // for it for up to 8 seconds.
        assertTrue(AppDriver.await(toast("原密码错误"), 8000));
        AppDriver.type(change, R.id.et_act_change_now_pass, "oldpass603");
        AppDriver.click(change, R.id.tv_function);
        assertTrue(AppDriver.await(toast("密码修改成功"), 8000));
        // After a successful change the screen finishes itself.
        assertTrue(change.isFinishing());

        // A fresh Login screen is launched directly, and reaching MainActivity with the new
        // password shows that the server stored it.
        Activity login = AppDriver.launch(LoginActivity.class);
        AppDriver.type(login, R.id.login_et_username, "13900000603");
        AppDriver.type(login, R.id.login_et_password, "newpass603");
        AppDriver.click(login, R.id.button_login_getnum);
        assertTrue(AppDriver.follow(15000) instanceof MainActivity);
    }
}
