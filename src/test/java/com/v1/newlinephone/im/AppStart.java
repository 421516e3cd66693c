package com.v1.newlinephone.im;

import android.app.Activity;

import com.v1.newlinephone.im.activity.LoadingActivity;
import com.v1.newlinephone.im.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The start harness (README: "Start the app"): starts the backend replacement with one account
 * registered on this device, launches LoadingActivity under Robolectric, follows every activity
 * the app starts, logs in on the Login screen, and prints each screen with its visible texts.
 * Account: -Dstart.phone / -Dstart.password.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        String phone = System.getProperty("start.phone", "13800000000");
        String password = System.getProperty("start.password", "123456");
        StubServer server = AppDriver.server();
        if (server.userIdOf(phone) == null) {
            server.register(phone, password, VphoneApp.getInstance().getImei());
        }
        Activity screen = AppDriver.launch(LoadingActivity.class);
        for (int i = 0; i < 6 && screen != null; i++) {
            System.out.println("SCREEN " + AppDriver.describe(screen));
            if (screen instanceof LoginActivity) {
                AppDriver.type(screen, R.id.login_et_username, phone);
                AppDriver.type(screen, R.id.login_et_password, password);
                AppDriver.click(screen, R.id.button_login_getnum);
            } else if (screen.findViewById(R.id.guide_tv) != null) {
                AppDriver.click(screen, R.id.guide_tv);
            }
            screen = AppDriver.follow(10000);
        }
    }
}
