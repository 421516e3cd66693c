/*
 * Covers two login cases on the stub server. The first logs in with loginAs, waits up to 10 s for
 * the IM stack to hold a default proxy config, and checks that its identity contains the server's
 * SIP user for that account. The second first submits empty fields and expects the app's own phone
 * prompt. It then sends a wrong password and expects the server's "密码错误" toast, and finally checks
 * that no activity follows within 500 ms.
 */
package com.v1.newlinephone.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meldator.service.VICService;
import com.meldator.vphone.LinphoneManager;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Logging in on the Login screen, and what it shows when it refuses. (Each test class runs in its own JVM: one app process.) */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginOpensMainAndRegistersTheSipAccount() {
        StubServer server = AppDriver.server();
        Activity main = AppDriver.loginAs("13900000002", "pass02");
        assertTrue(main instanceof MainActivity);
        final String userId = server.userIdOf("13900000002");
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The && order matters: getLc is only reached once the service is ready and
                // LinphoneManager reports itself instantiated.
                return VICService.isReady() && LinphoneManager.isInstanciated()
                        && LinphoneManager.getLc().getDefaultProxyConfig() != null;
            }
        }, 10000));
        assertTrue(LinphoneManager.getLc().getDefaultProxyConfig().getIdentity().contains(server.sipUserOf(userId)));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsTheAppsPrompt() {
        AppDriver.server().register("13900000003", "pass03");
        final Activity login = AppDriver.launch(LoginActivity.class);
        AppDriver.type(login, R.id.login_et_username, "");
        AppDriver.type(login, R.id.login_et_password, "");
        AppDriver.click(login, R.id.button_login_getnum);
        // Read straight after the click with no wait, so the empty-field prompt must be shown
        // during the click itself.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        AppDriver.type(login, R.id.login_et_username, "13900000003");
        AppDriver.type(login, R.id.login_et_password, "wrong");
        AppDriver.click(login, R.id.button_login_getnum);
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 8000));
        // follow returns null when no new activity starts within 500 ms, so a refused login leaves
        // the Login screen in place.
        assertNull(AppDriver.follow(500));
    }
}
