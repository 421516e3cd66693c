/*
 * Launches recharge directly and walks its checks in order. With no method chosen one toast
 * appears; picking the first popup row shows the Alipay label; with no amount another toast
 * appears. With 50 entered, payment comes back as failed, and the outside service must hold one
 * unpaid order of 50.00 while the wallet stays at 0.00.
 */
package com.v1.newlinephone.im.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ReChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Outside;

/** Top up with Alipay: the order is made on the payment server, the pay stand-in answers not paid, the balance stays. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
    @Test
    public void alipayTopUpMakesAnOrderThatStaysUnpaid() {
        AppDriver.loginAs("13900120001", "pass01");
        String me = AppDriver.server().userIdOf("13900120001");
        ReChargeActivity pay = AppDriver.launch(ReChargeActivity.class);
        AppDriver.click(pay, R.id.tv_next_step);
        assertEquals("请选择充值方式", ShadowToast.getTextOfLatestToast());
        AppDriver.click(pay, R.id.et_act_recharge_type);
        // Row 0 of the popup list is Alipay, as the label check below confirms.
        AppDriver.clickRow((ListView) AppDriver.popup().findViewById(R.id.lv_pop), 0);
        assertTrue(AppDriver.texts(pay).contains("支付宝充值"));
        AppDriver.click(pay, R.id.tv_next_step);
        assertEquals("请输入您要充值的金额", ShadowToast.getTextOfLatestToast());
        AppDriver.type(pay, R.id.et_act_change_new_pass, "50");
        AppDriver.click(pay, R.id.tv_next_step);
        assertTrue(AppDriver.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // The amount is kept with two decimals, so "50" becomes "50.00"; a list of one means a
        // single order was made.
        assertEquals(Arrays.asList("50.00 unpaid"), Outside.payOrders(me));
        assertEquals("0.00", Outside.wallet(me));
    }
}
