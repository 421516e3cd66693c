/*
 * Adds one community, with its property company, phone and coordinates, to the stub server, logs
 * in and opens property fee from Mine. The pull-to-refresh list's inner ListView must show a row
 * with the company name twice, the phone and the view action.
 */
package com.v1.newlinephone.im.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.PropertyCostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mine's property fee: the property companies of my community are listed. */
@RunWith(RobolectricTestRunner.class)
public class PropertyFeeTest {
    @Test
    public void propertyCompaniesOfMyCommunityAreListed() {
        AppDriver.server().addCommunity("长安小区", "长安物业", "010-65550000", 39.915, 116.404);
        Activity main = AppDriver.loginAs("13900120007", "pass07");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        AppDriver.click(main, R.id.tv_fr_mine_cost);
        Activity fee = AppDriver.follow(2000);
        assertTrue(fee instanceof PropertyCostActivity);
        // The id names the pull-to-refresh wrapper; getRefreshableView gives the plain ListView
        // that AppDriver.rows reads.
        final ListView list = ((PullToRefreshListView) fee.findViewById(R.id.lv_vicinity)).getRefreshableView();
        // The company name appears twice in the row text, once for each view in the row that shows
        // it.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("长安物业 长安物业 010-65550000 查看"), 8000));
    }
}
