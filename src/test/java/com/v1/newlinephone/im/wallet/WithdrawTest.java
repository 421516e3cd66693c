/*
 * Registers a user with one bound card and a paid top-up of 2000, then withdraws from Mine.
 * Withdrawing 100 asks for the account password in a popup and leaves 1900.00. Entering 1000
 * instead shows a popup that leads to real-name verification. Submitting that empty form gives the
 * incomplete-info toast, and the balance is unchanged.
 */
package com.v1.newlinephone.im.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.CashWithdrawalActivity;
import com.v1.newlinephone.im.activity.RealNameAuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Outside;

/** Withdraw to a bound card: the balance drops; from 1000 up the app asks for real-name verification first. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Test
    public void withdrawLowersTheBalanceAndAThousandAsksForRealName() {
        String me = AppDriver.server().register("13900120004", "pass04");
        Outside.boundCard(me, "6222020100123456780", "中国工商银行");
        Outside.paidTopUp(me, "2000");
        Activity main = AppDriver.loginAs("13900120004", "pass04");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        AppDriver.click(main, R.id.tv_mine_withdraw);
        Activity withdraw = AppDriver.follow(8000);
        assertTrue(withdraw instanceof CashWithdrawalActivity);
        // The first next click comes with no amount entered; its result is not checked, only that
        // the flow can go on.
        AppDriver.click(withdraw, R.id.btn_next_step);
        AppDriver.type(withdraw, R.id.et_take_cash_num, "100");
        AppDriver.click(withdraw, R.id.btn_next_step);
        ((EditText) AppDriver.popup().findViewById(R.id.et_password)).setText("pass04");
        AppDriver.popup().findViewById(R.id.btn_ensure).performClick();
        assertTrue(AppDriver.await(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // 2000 − 100 = 1900, kept with two decimals.
        assertEquals("1900.00", Outside.wallet(me));

        AppDriver.type(withdraw, R.id.et_take_cash_num, "1000");
        AppDriver.click(withdraw, R.id.btn_next_step);
        // At 1000 the popup leads to verification instead of asking for the password; its
        // right-hand confirm opens that screen.
        AppDriver.popup().findViewById(R.id.tv_right_confirm).performClick();
        Activity auth = AppDriver.follow(2000);
        assertTrue(auth instanceof RealNameAuthenticationActivity);
        AppDriver.click(auth, R.id.tv_submit_auth);
        assertEquals("信息未完善", ShadowToast.getTextOfLatestToast());
        // The 1000 request never changed the wallet, which still holds the balance left after the
        // first withdrawal.
        assertEquals("1900.00", Outside.wallet(me));
    }
}
