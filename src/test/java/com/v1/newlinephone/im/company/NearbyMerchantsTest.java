/*
 * Places two companies of another user at different distances and opens the merchants tab of the
 * radar list. The rows must be ordered nearest first, and the first company row must open that
 * company's member screen.
 */
package com.v1.newlinephone.im.company;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.CompanyEmployeesActivity;
import com.v1.newlinephone.im.activity.RadarFriendsListActivity;
import com.v1.newlinephone.im.neighbour.Neighbours;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Outside;

/** The radar list's merchants tab (VicinityMerchantFragment): nearby companies, nearest first, as a paged list; one opens. */
@RunWith(RobolectricTestRunner.class)
public class NearbyMerchantsTest {
    @Test
    public void nearbyCompaniesAreListedAndOneOpens() {
        String other = AppDriver.server().register("13900130008", "pass08");
        Outside.company(other, "远处的公司", 39.95, 116.40);
        // The near company is created after the far one, so the order checked below comes from
        // distance and not from creation order.
        Outside.company(other, "近处的公司", 39.9152, 116.404);
        final Activity radar = Neighbours.radarList(AppDriver.loginAs("13900130009", "pass09"));
        assertTrue(radar instanceof RadarFriendsListActivity);
        // On the radar screen, the view with this id switches to the merchants tab.
        AppDriver.click(radar, R.id.maintab_rbtn_mine);
        final ListView list = ((PullToRefreshListView) radar.findViewById(R.id.lv_vicinity_merchant)).getRefreshableView();
        // The regex requires the near company to appear before the far one.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().matches(".*近处的公司 1 人.*远处的公司 1 人.*"), 8000));
        // Position 1 is the nearest company, as the title 近处的公司(1) confirms.
        AppDriver.clickRow(list, 1);
        final Activity company = AppDriver.follow(2000);
        assertTrue(company instanceof CompanyEmployeesActivity);
        assertTrue(AppDriver.await(() -> AppDriver.texts(company).contains("近处的公司(1)"), 8000));
    }
}
