package com.v1.newlinephone.im.company;

import static org.junit.Assert.assertTrue;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.activity.BusinessDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Business details (nothing starts it: the host's intent) shows its title bar. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDetailsTest {
    @Test
    public void showsItsTitle() {
        BusinessDetailsActivity details = AppDriver.launch(BusinessDetailsActivity.class);
        assertTrue(AppDriver.texts(details).contains("商户详情"));
    }
}
