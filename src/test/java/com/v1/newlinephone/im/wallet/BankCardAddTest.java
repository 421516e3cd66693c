/*
 * Logs in with no card bound, so Mine's withdraw opens the add-card screen. The card number typed
 * there must reappear on the check screen with its matched bank name. After the holder details are
 * typed, the SMS screen gets a wrong code first, then the code the outside service recorded for
 * this phone and card. The SMS screen finishing marks success, and a second withdraw must then
 * open the withdrawal screen with the card masked to its last four digits.
 */
package com.v1.newlinephone.im.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.BankCardAddActivity;
import com.v1.newlinephone.im.activity.BankCardCheckActivity;
import com.v1.newlinephone.im.activity.BankCardCheckSMSActivity;
import com.v1.newlinephone.im.activity.CashWithdrawalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Outside;

/** Mine's withdraw with no card bound: add one (bank matched, holder, SMS check); the next withdraw lists it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardAddTest {
    /**
     * Its last four digits, 6780, are what the withdrawal screen shows once the number is masked.
     */
    private static final String CARD = "6222020100123456780";

    @Test
    public void addACardWithTheSmsCodeThenItIsListed() {
        Activity main = AppDriver.loginAs("13900120003", "pass03");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        AppDriver.click(main, R.id.tv_mine_withdraw);
        Activity add = AppDriver.follow(8000);
        assertTrue(add instanceof BankCardAddActivity);
        AppDriver.type(add, R.id.et_card_num, CARD);
        AppDriver.click(add, R.id.btn_next_step);
        Activity check = AppDriver.follow(8000);
        assertTrue(check instanceof BankCardCheckActivity);
        assertTrue(AppDriver.texts(check).containsAll(Arrays.asList("中国工商银行", CARD)));
        AppDriver.type(check, R.id.et_user_name, "张三");
        AppDriver.type(check, R.id.et_user_card_num, "11010519491231002X");
        AppDriver.type(check, R.id.et_phone, "13900120003");
        AppDriver.type(check, R.id.et_province, "北京");
        AppDriver.type(check, R.id.et_city, "北京");
        AppDriver.type(check, R.id.et_created_bank, "王府井支行");
        AppDriver.click(check, R.id.btn_next_step);
        final Activity sms = AppDriver.follow(2000);
        assertTrue(sms instanceof BankCardCheckSMSActivity);
        AppDriver.click(sms, R.id.btn_send);
        // Sending the code runs asynchronously; waiting until the outside service holds a code for
        // this phone and card keeps the reads below from getting null.
        assertTrue(AppDriver.await(() -> Outside.bankSmsCode("13900120003", CARD) != null, 8000));
        // Types a code that is sure to differ from the real one: 1111 if the sent code is 0000,
        // otherwise 0000.
        AppDriver.type(sms, R.id.et_yzm_num, "0000".equals(Outside.bankSmsCode("13900120003", CARD)) ? "1111" : "0000");
        AppDriver.click(sms, R.id.btn_next_step);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        AppDriver.type(sms, R.id.et_yzm_num, Outside.bankSmsCode("13900120003", CARD));
        AppDriver.click(sms, R.id.btn_next_step);
        // The SMS screen finishing is the only success sign checked here; the new card itself is
        // checked through the second withdraw.
        assertTrue(AppDriver.await(sms::isFinishing, 8000));

        AppDriver.click(main, R.id.tv_mine_withdraw);
        Activity withdraw = AppDriver.follow(8000);
        assertTrue(withdraw instanceof CashWithdrawalActivity);
        assertTrue(AppDriver.texts(withdraw).containsAll(Arrays.asList("中国工商银行", "**** **** **** 6780")));
    }
}
