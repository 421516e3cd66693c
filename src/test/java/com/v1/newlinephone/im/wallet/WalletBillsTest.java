/*
 * Logs in and has the outside service record a paid top-up of 100. It then opens Mine, waits for
 * the balance line and taps the balance to open the account detail. The bill list must show the
 * top-up with its signed amount, and tapping it must open the bill's detail screen, which shows
 * the amount and type.
 */
package com.v1.newlinephone.im.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.MyAccountDetail;
import com.v1.newlinephone.im.activity.WalletDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Outside;

/** My account, opened from the balance on Mine: the wallet bills the server holds for me are listed, and one opens. */
@RunWith(RobolectricTestRunner.class)
public class WalletBillsTest {
    @Test
    public void billsAreListedAndOneOpens() {
        Activity main = AppDriver.loginAs("13900120002", "pass02");
        Outside.paidTopUp(AppDriver.server().userIdOf("13900120002"), "100");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        assertTrue(AppDriver.await(() -> AppDriver.texts(main).toString().contains("余额: "), 8000));
        AppDriver.click(main, R.id.tv_fr_mine_money);
        Activity account = AppDriver.follow(2000);
        assertTrue(account instanceof MyAccountDetail);
        final ListView list = ((PullToRefreshListView) account.findViewById(R.id.my_order_listview)).getRefreshableView();
        boolean listed = AppDriver.await(() -> AppDriver.rows(list).toString().contains("钱包充值 +100.00"), 8000);
        // Passes the row texts as the message, so a failure shows what the list held.
        assertTrue(AppDriver.rows(list).toString(), listed);
        // Position 1, not 0: the pull-to-refresh ListView has its refresh header at position 0, so
        // the first bill is at 1.
        AppDriver.clickRow(list, 1);
        Activity bill = AppDriver.follow(2000);
        assertTrue(bill instanceof WalletDetailActivity);
        assertTrue(AppDriver.texts(bill).containsAll(java.util.Arrays.asList("+100.00", "钱包充值")));
    }
}
