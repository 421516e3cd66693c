/*
 * Logs in and waits until the IM service and its SIP account are registered, then sends server
 * pushes over SIP. It then logs the same phone number in directly at the server under a different
 * device id. The test waits until the app has started LoginActivity and finished the main screen,
 * then checks the toast and that the saved password was cleared.
 */
package com.v1.newlinephone.im.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meldator.service.VICService;
import com.meldator.vphone.LinphoneManager;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.activity.LoginActivity;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Logging in on another device: the IM server's logout message reaches this one, which tells the user and goes to Login. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {
    @Test
    public void aLoginElsewhereLogsThisDeviceOut() {
        AppDriver.server();
        final Activity main = AppDriver.loginAs("13900000610", "pass610");
        // The logout push can only arrive once the service is ready and a default proxy config
        // exists, so the second login must wait for this.
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VICService.isReady() && LinphoneManager.isInstanciated()
                        && LinphoneManager.getLc().getDefaultProxyConfig() != null;
            }
        }, 10000));
        AppDriver.pushOverSip();

        Map<String, String> other = new HashMap<>();
        other.put("tel", "13900000610");
        // The server login takes the password as its MD5 digest, and the different macNo makes it
        // a second device.
        other.put("pass", StringUtil.md5Encod("pass610"));
        other.put("macNo", "another-phone");
        // Only checks that the server's reply contains the quoted string "1000".
        assertTrue(AppDriver.post("http://api.example/user/goLogin", other).contains("\"1000\""));

        // A one-element array lets the anonymous Callable keep the matching intent across polls.
        final Intent[] login = new Intent[1];
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes each intent it returns, so every poll checks the
                // next started intent, and a Login intent found once stays recorded in login[0].
                Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (i != null && i.getComponent() != null && LoginActivity.class.getName().equals(i.getComponent().getClassName())) {
                    login[0] = i;
                }
                return login[0] != null && main.isFinishing();
            }
        }, 10000));
        assertEquals("你的账户已被其他设备登录.....", ShadowToast.getTextOfLatestToast());
        // The saved password is expected to be cleared to the empty string.
        assertEquals("", UserUtil.getInstance(main).getPassword());
    }
}
