package com.v1.newlinephone.im.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



/** The first run: Loading, then Guide, which asks user/isReg with the device id. (Each test class runs in its own JVM: one app process.) */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Test
    public void firstRunShowsGuideThenLoginForARegisteredDevice() {
        AppDriver.server().register("13900000001", "pass01", VphoneApp.getInstance().getImei());
        AppDriver.launch(LoadingActivity.class);
        Activity guide = AppDriver.follow(8000);
        assertTrue(guide instanceof GuideActivity);
        AppDriver.click(guide, R.id.guide_tv);
        assertTrue(AppDriver.follow(8000) instanceof LoginActivity);
    }

    @Test
    public void guideSendsANewDeviceToRegistration() {
        AppDriver.server();
        Activity guide = AppDriver.launch(GuideActivity.class);
        AppDriver.click(guide, R.id.guide_tv);
        assertTrue(AppDriver.follow(8000) instanceof RegisterNewActivity);
    }
}
