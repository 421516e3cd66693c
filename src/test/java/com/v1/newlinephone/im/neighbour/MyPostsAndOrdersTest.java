package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.DynamicListActivity;
import com.v1.newlinephone.im.activity.MyOrderActivity;
import com.v1.newlinephone.im.fragment.MyOrderLeftFragment;
import com.v1.newlinephone.im.fragment.MyOrderRightFragment;
import com.v1.newlinephone.im.utils.ChatTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.StubServer;

/** Another user's dynamics, and my orders: what I published on the left tab (offline, said so), what I joined on the right. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsAndOrdersTest {
    @Test
    public void hisDynamicsMyPublishedAndJoinedOrders() throws Exception {
        String him = Neighbours.user("13910000061", "my61", "2", 0);
        Neighbours.publish(him, "publishInfoNews", "infoType", "3", "content", "他的动态：晒被子");
        String his = Neighbours.publish(him, "publishInfoHelp", "infoType", "1", "infoTitle", "取快递",
                "content", "帮忙取个快递", "rewardCash", "0", "rewardSex", "0", "skillsId", "10008");
        String me = Neighbours.user("13910000062", "my62", "1", 0);
        Neighbours.publish(me, "publishInfoNews", "infoType", "3", "content", "我的动态：修好了自行车");
        Neighbours.publish(me, "publishInfoHelp", "infoType", "1", "infoTitle", "借梯子",
                "content", "借用一下梯子", "rewardCash", "0", "rewardSex", "0", "skillsId", "10006");
        Neighbours.call("http://portal.example/mutual/applyInfoMain", "infoId", his, "userId", me, "type", "1");
        Activity main = AppDriver.loginAs("13910000062", "my62");

        final Activity dynamics = AppDriver.launch(DynamicListActivity.class,
                DynamicListActivity.getIntent(RuntimeEnvironment.getApplication(), him, "他的动态"));
        final ListView list = (ListView) dynamics.findViewById(android.R.id.list);
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("他的动态：晒被子"), 8000));
        assertFalse(AppDriver.rows(list).toString().contains("我的动态"));

        AppDriver.click(main, R.id.maintab_rbtn_mine);
        AppDriver.click(main, R.id.tv_fr_mine_order);
        final Activity orders = AppDriver.follow(2000);
        assertTrue(orders instanceof MyOrderActivity);
        assertTrue(AppDriver.await(() -> rows(orders, MyOrderLeftFragment.class).contains("借用一下梯子"), 8000));
        assertFalse(rows(orders, MyOrderLeftFragment.class).contains("帮忙取个快递"));
        AppDriver.click(orders, R.id.rb_right);
        assertTrue(AppDriver.await(() -> rows(orders, MyOrderRightFragment.class).contains("帮忙取个快递"), 8000));
        assertFalse(rows(orders, MyOrderRightFragment.class).contains("借用一下梯子"));
    }

    /** Offline, my published orders can't load, and the page says so. */
    @Test
    public void myOrdersOfflineSaySo() throws Exception {
        Neighbours.user("13910000063", "my63", "1", 0);
        Activity main = AppDriver.loginAs("13910000063", "my63");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        StubServer.stop(); // offline
        try {
            AppDriver.click(main, R.id.tv_fr_mine_order);
            assertTrue(AppDriver.follow(2000) instanceof MyOrderActivity);
            assertTrue(AppDriver.await(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 8000));
        } finally {
            StubServer.start();
        }
    }

    /** The day a dynamic shows: one published a year ago today shows its month and day, not 今天. */
    @Test
    public void aDynamicOfAYearAgoShowsItsMonthAndDay() {
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(yearAgo.getTime());
        assertEquals(createTime.substring(5, 10), ChatTimeUtil.formateAdanamicTime(createTime));
    }

    private static String rows(Activity a, Class<?> tab) {
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return AppDriver.rows((ListView) f.getView().findViewById(android.R.id.list)).toString();
            }
        }
        return "";
    }
}
