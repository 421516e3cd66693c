/*
 * Chooses the third method row, enters 30 and submits, and the app starts the UnionPay activity
 * for a result. The test launches that activity itself from the recorded intent, then hands its
 * result code and intent back to the recharge screen. The dialog must say the payment was
 * cancelled, the 30.00 order must stay unpaid and the wallet must stay at 0.00.
 */
package com.v1.newlinephone.im.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ReChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.Outside;

/** Top up with UnionPay: order and TN from the payment server, the UnionPay stand-in answers cancelled, the app says so. */
@RunWith(RobolectricTestRunner.class)
public class UnionPayTopUpTest {
    @Test
    public void unionPayTopUpIsCancelledAndStaysUnpaid() {
        AppDriver.loginAs("13900120009", "pass09");
        String me = AppDriver.server().userIdOf("13900120009");
        final ReChargeActivity pay = AppDriver.launch(ReChargeActivity.class);
        AppDriver.click(pay, R.id.et_act_recharge_type);
        // Row 2 is the UnionPay entry.
        AppDriver.clickRow((ListView) AppDriver.popup().findViewById(R.id.lv_pop), 2);
        AppDriver.type(pay, R.id.et_act_change_new_pass, "30");
        AppDriver.click(pay, R.id.tv_next_step);
        // The start request appears only after the order and TN come back, hence the wait.
        assertTrue(AppDriver.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null, 8000));
        assertFalse(pay.isFinishing());
        // Robolectric records started activities without running them, so the test creates
        // PayActivity from the same intent to obtain its result.
        PayActivity unionPay = AppDriver.launch(PayActivity.class, shadowOf(pay).peekNextStartedActivityForResult().intent);
        AppDriver.answer(pay, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        // The text is trimmed before comparing, so whitespace around the message does not matter.
        TextView said = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content);
        assertEquals("你已取消了本次订单的支付！", said.getText().toString().trim());
        assertEquals(Arrays.asList("30.00 unpaid"), Outside.payOrders(me));
        assertEquals("0.00", Outside.wallet(me));
    }
}
