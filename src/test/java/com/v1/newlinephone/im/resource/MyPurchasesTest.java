/*
 * Seeds two resources that one buyer buys through the portal, then follows the Mine tab to the
 * resource library and on to the downloads list. The library's first row must count 2 downloads.
 * The purchases list shows 3 rows: a group row, then the two items with the newer one first. In
 * edit mode, selecting an item and pressing done asks for confirmation; confirming removes the
 * item both from the list and from the server's buy list.
 */
package com.v1.newlinephone.im.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.MyLoadResourceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Outside;
import stubserver.Seed;
import stubserver.StubServer;

/** Mine → my resources → my downloads: the resources I bought, and deleting one purchase record. */
@RunWith(RobolectricTestRunner.class)
public class MyPurchasesTest {
    @Test
    public void myPurchasesListAndDeletingOne() {
        StubServer server = AppDriver.server();
        String owner = server.register("13900001701", "pass01");
        String buyer = server.register("13900001702", "pass02");
        String a = Seed.resource(owner, "吉他谱", "1", "1", "3", "http://pan.example/s/a", "a1");
        String b = Seed.resource(owner, "菜谱", "2", "1", "5", "http://pan.example/s/b", "b1");
        Outside.paidTopUp(buyer, "5");
        // The two purchases cost 1 + 2 = 3 in total, within the top-up of 5.
        Seed.portal("resource/buyResource", "loginUserId", buyer, "resourceId", a);
        Seed.portal("resource/buyResource", "loginUserId", buyer, "resourceId", b);

        Activity main = AppDriver.loginAs("13900001702", "pass02");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        AppDriver.click(main, R.id.tv_fr_mine_source);
        Activity library = AppDriver.follow(5000);
        final ListView libraryList = (ListView) library.findViewById(R.id.main_expandablelistview);
        assertTrue(AppDriver.await(() -> AppDriver.rows(libraryList).get(0).contains("我的下载 2"), 8000));
        // The library row is clicked through a view the adapter builds, so the row's own click
        // handler is what fires.
        libraryList.getAdapter().getView(0, null, libraryList).performClick();
        final Activity purchases = AppDriver.follow(3000);
        assertTrue(purchases instanceof MyLoadResourceActivity);
        final ExpandableListView list = (ExpandableListView) purchases.findViewById(R.id.main_expandablelistview);
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).size() == 3, 8000));
        assertTrue(AppDriver.rows(list).toString(), AppDriver.rows(list).get(1).contains("菜谱 的说明")
                && AppDriver.rows(list).get(2).contains("吉他谱 的说明"));

        AppDriver.click(purchases, R.id.tv_function); // 编辑
        // In edit mode, clicking row 1 (the newer purchase) selects it, and the title button then
        // reads done.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        AppDriver.idle();
        assertTrue(AppDriver.texts(purchases).contains("完成"));
        AppDriver.click(purchases, R.id.tv_function);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(confirm).contains("确定删除该资源吗"));
        // The dialog's left button confirms the deletion, since the row disappears after it is
        // clicked.
        confirm.findViewById(R.id.publish_cancel_dialog_left).performClick();
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).size() == 2, 8000));
        assertTrue(AppDriver.rows(list).get(1).contains("吉他谱 的说明"));
        // The server's buy list holds one group, and that group's inner data array keeps only the
        // purchase that was not deleted.
        assertEquals(1, Seed.portal("resource/getBuyListByUserId", "userId", buyer)
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("data").size());
    }
}
