/*
 * Registers a user and binds one card on the outside service before login, so withdraw opens the
 * withdrawal screen. Its default-card area opens a popup whose edit entry leads to the manage
 * list. The row there must show bank and masked number, and its delete action must empty both the
 * adapter and the server's card list.
 */
package com.v1.newlinephone.im.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.BankCardManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Outside;

/** Withdraw's card chooser, edit: the bound cards are listed for managing, and one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class BankCardDeleteTest {
    @Test
    public void deleteACardFromTheManageList() {
        final String me = AppDriver.server().register("13900120005", "pass05");
        Outside.boundCard(me, "6227000100123456783", "中国建设银行");
        Activity main = AppDriver.loginAs("13900120005", "pass05");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        AppDriver.click(main, R.id.tv_mine_withdraw);
        Activity withdraw = AppDriver.follow(8000);
        AppDriver.click(withdraw, R.id.ll_card_default);
        AppDriver.popup().findViewById(R.id.tv_title_edit).performClick();
        Activity manage = AppDriver.follow(2000);
        assertTrue(manage instanceof BankCardManageActivity);
        final ListView list = (ListView) manage.findViewById(R.id.lv_manage_bank_card);
        assertTrue(AppDriver.rows(list).toString().contains("中国建设银行 **** **** **** 6783"));
        // Builds row 0 from the adapter and clicks the view in it whose text is the delete label.
        AppDriver.clickText(list.getAdapter().getView(0, null, (ViewGroup) list), "删除");
        // Both conditions are awaited together, so the test passes only once the screen and the
        // server agree that no card is left.
        assertTrue(AppDriver.await(() -> list.getAdapter().getCount() == 0 && Outside.cards(me).isEmpty(), 8000));
    }
}
