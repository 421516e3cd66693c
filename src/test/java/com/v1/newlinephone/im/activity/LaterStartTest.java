package com.v1.newlinephone.im.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



/** A later start with a stored user goes from Loading straight to Main. (Each test class runs in its own JVM: one app process.) */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {
    @Test
    public void aLaterStartWithAStoredUserGoesStraightToMain() {
        AppDriver.launch(LoadingActivity.class);
        assertTrue(AppDriver.follow(8000) instanceof GuideActivity);
        AppDriver.loginAs("13900000004", "pass04");
        AppDriver.launch(LoadingActivity.class);
        assertTrue(AppDriver.follow(8000) instanceof MainActivity);
    }
}
