/*
 * Follows one user joining and then leaving a company made by another user. The title count, the
 * member rows (phones shown masked), the toasts, and which of the join or leave buttons is visible
 * must all change together after each server round trip.
 */
package com.v1.newlinephone.im.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.CompanyEmployeesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Outside;

/** A company's colleagues: I ask to join and show among them, then leave and the list follows. */
@RunWith(RobolectricTestRunner.class)
public class ColleaguesTest {
    @Test
    public void joinThenLeave() {
        // The company is created by user 0005, so it starts with one member and the title reads
        // 邻里科技(1).
        String id = Outside.company(AppDriver.server().register("13900130005", "pass05"), "邻里科技", 39.92, 116.40);
        AppDriver.loginAs("13900130006", "pass06");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompanyEmployeesActivity.class)
                .putExtra("companyId", id).putExtra("name", "邻里科技");
        final CompanyEmployeesActivity company = AppDriver.launch(CompanyEmployeesActivity.class, open);
        final ListView list = ((PullToRefreshListView) company.findViewById(R.id.company_employees_listview)).getRefreshableView();
        assertTrue(AppDriver.await(() -> AppDriver.texts(company).contains("邻里科技(1)"), 8000));
        // Members appear with the middle of the phone number masked: 13900130005 becomes
        // 139****0005.
        assertTrue(AppDriver.rows(list).toString().contains("139****0005"));
        AppDriver.click(company, R.id.tv_apply);
        // Joining raises the title count from 1 to 2 once the server answers, and adds my masked
        // number to the list.
        assertTrue(AppDriver.await(() -> AppDriver.texts(company).contains("邻里科技(2)"), 8000));
        assertEquals("加入公司成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.rows(list).toString().contains("139****0006"));
        // After joining, the leave button must be visible.
        assertEquals(View.VISIBLE, company.findViewById(R.id.tv_exit).getVisibility());
        AppDriver.click(company, R.id.tv_exit);
        // Leaving brings the count back to 1 and removes my row.
        assertTrue(AppDriver.await(() -> AppDriver.texts(company).contains("邻里科技(1)"), 8000));
        assertEquals("已退出公司", ShadowToast.getTextOfLatestToast());
        assertTrue(!AppDriver.rows(list).toString().contains("139****0006"));
        assertEquals(View.VISIBLE, company.findViewById(R.id.tv_apply).getVisibility());
    }
}
