/*
 * Seeds 24 companies at rising distance from one owner and logs in as another user. The six
 * nearest must fill the Manor tab's bubbles and the rest must fill the list below. A pull-up must
 * append the next page in distance order, and tapping a row must open that company's member
 * screen.
 */
package com.v1.newlinephone.im.company;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.CompanyEmployeesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import stubserver.Outside;

/** The Manor tab: the companies nearest me fill the six bubbles, the rest the list below, a pull-up adds the next page; a row opens. */
@RunWith(RobolectricTestRunner.class)
public class ManorCompaniesTest {
    @Test
    public void nearbyCompaniesShowAsBubblesAndListAndOneOpens() throws Exception {
        String other = AppDriver.server().register("13900130001", "pass01");
        // Each company sits 0.001 degrees further north than the one before, so 公司1 is nearest and
        // 公司24 is furthest.
        for (int i = 1; i <= 24; i++) {
            Outside.company(other, "公司" + i, 39.915119 + i * 0.001, 116.403963);
        }
        final Activity main = AppDriver.loginAs("13900130002", "pass02");
        AppDriver.click(main, R.id.maintab_rbtn_home);
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_manor)).getRefreshableView();
        // The list must begin with 公司7, since 公司1 to 公司6 go to the bubbles checked on the next
        // line.
        boolean shown = AppDriver.await(() -> AppDriver.rows(list).toString().contains("公司7 1 人, 公司8 1 人"), 8000);
        assertTrue(AppDriver.rows(list).toString(), shown);
        assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("公司1", "公司2", "公司3", "公司4", "公司5", "公司6")));
        // Runs the widget's own pull-up callback, so the second page loads without a real touch
        // gesture.
        pullUp((PullToRefreshListView) main.findViewById(R.id.lv_manor));
        assertTrue(AppDriver.rows(list).toString(), AppDriver.await(() -> AppDriver.rows(list).toString().contains("公司24 1 人"), 8000));
        // After the pull-up, the earlier rows must keep their order, so the new page is added
        // after them and does not replace them.
        assertTrue(AppDriver.rows(list).toString(), AppDriver.rows(list).toString().contains("公司7 1 人, 公司8 1 人, 公司9 1 人, 公司10 1 人, 公司11 1 人, 公司12 1 人, 公司13 1 人"));
        // List position 3 holds 公司8 here, as the title check below confirms.
        AppDriver.clickRow(list, 3);
        Activity company = AppDriver.follow(2000);
        assertTrue(company instanceof CompanyEmployeesActivity);
        assertTrue(AppDriver.await(() -> AppDriver.texts(company).contains("公司8(1)"), 8000));
    }

    /** Pulling the list up past its end: what the widget then calls. */
    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshListView view) throws Exception {
        // The listener field is private to PullToRefreshBase, so it is read by reflection.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view)).onPullUpToRefresh(view);
    }
}
