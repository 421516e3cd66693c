/*
 * Gives an owner one free and one priced resource, has a buyer buy the priced one through the
 * portal, and then opens the owner's resource library from the Mine tab. The list must show an
 * income of 2.50 with 0 downloads, and both resources, the priced one with its price. Clicking the
 * delete button on the priced row toasts success and sets the server's status for that resource to
 * 4.
 */
package com.v1.newlinephone.im.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.MyResourceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Outside;
import stubserver.Seed;
import stubserver.StubServer;

/** Mine → my resources: my income and my library, and taking one of mine off it. */
@RunWith(RobolectricTestRunner.class)
public class MyResourceLibraryTest {
    @Test
    public void myLibraryShowsIncomeAndDeletingOneTakesItOff() {
        StubServer server = AppDriver.server();
        String owner = server.register("13900001101", "pass01");
        String buyer = server.register("13900001102", "pass02");
        Seed.resource(owner, "免费歌单", "0", "1", "3", "http://pan.example/s/free", "f1");
        String priced = Seed.resource(owner, "考研资料", "2.5", "1", "5", "http://pan.example/s/paid", "p1");
        Outside.paidTopUp(buyer, "10");
        // Result code 1000 is required here, so the income shown later rests on a completed
        // purchase.
        assertEquals("1000", Seed.portal("resource/buyResource", "loginUserId", buyer, "resourceId", priced)
                .get("resultCode").getAsString());

        Activity main = AppDriver.loginAs("13900001101", "pass01");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        AppDriver.click(main, R.id.tv_fr_mine_source);
        final Activity library = AppDriver.follow(5000);
        assertTrue(library instanceof MyResourceActivity);
        final ListView list = (ListView) library.findViewById(R.id.main_expandablelistview);
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("考研资料 的说明"), 8000));
        String rows = AppDriver.rows(list).toString();
        // The income is the one sale of 2.5 shown with two decimals. The downloads count is 0
        // because the owner bought nothing.
        assertTrue(rows, rows.contains("收入 2.50 元 我的下载 0"));
        assertTrue(rows, rows.contains("免费歌单 的说明") && rows.contains("¥2.5元"));

        // the newest (考研资料) is the first child under the day's group, after the header and the group row
        View row = list.getAdapter().getView(2, null, (ViewGroup) list);
        assertTrue(AppDriver.rows(list).get(2).contains("考研资料"));
        // It is the delete button inside the adapter-built row that gets clicked, not the row
        // itself.
        row.findViewById(R.id.btn_delete).performClick();
        assertTrue(AppDriver.await(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals("4", Seed.portal("resource/getResourcesInfo", "loginUserId", owner, "resourceId", priced)
                .getAsJsonObject("data").get("status").getAsString());
    }
}
