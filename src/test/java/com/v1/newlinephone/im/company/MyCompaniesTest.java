package com.v1.newlinephone.im.company;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.CompanyEmployeesActivity;
import com.v1.newlinephone.im.activity.MyCompanyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Outside;

/** Mine's my companies: the companies I belong to are listed, and one opens. */
@RunWith(RobolectricTestRunner.class)
public class MyCompaniesTest {
    @Test
    public void myCompaniesAreListedAndOneOpens() {
        String me = AppDriver.server().register("13900130003", "pass03");
        Outside.company(me, "我的公司甲", 39.92, 116.40);
        // Same coordinates as my company, so only membership can keep it out of my list.
        Outside.company(AppDriver.server().register("13900130004", "pass04"), "别人的公司", 39.92, 116.40);
        Activity main = AppDriver.loginAs("13900130003", "pass03");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        AppDriver.click(main, R.id.tv_fr_mine_company);
        Activity mine = AppDriver.follow(2000);
        assertTrue(mine instanceof MyCompanyActivity);
        final ListView list = ((PullToRefreshListView) mine.findViewById(R.id.my_company_listview)).getRefreshableView();
        // My company shows with its one member, me.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("我的公司甲 1 人"), 8000));
        assertTrue(!AppDriver.rows(list).toString().contains("别人的公司"));
        // Position 1 is the first company row, as the title 我的公司甲(1) confirms.
        AppDriver.clickRow(list, 1);
        final Activity company = AppDriver.follow(2000);
        assertTrue(company instanceof CompanyEmployeesActivity);
        assertTrue(AppDriver.await(() -> AppDriver.texts(company).contains("我的公司甲(1)"), 8000));
    }
}
