package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.OrderNotifyActivity;
import com.v1.newlinephone.im.fragment.MessageOrderLeft;
import com.v1.newlinephone.im.fragment.MessageOrderRight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server's order pushes: who signed up to my post (left tab), and my sign-up being accepted (right tab, not marked finished). */
@RunWith(RobolectricTestRunner.class)
public class OrderNotifyTest {
    @Test
    public void signUpsToMyPostsAndMyAcceptedSignUps() throws Exception {
        String me = Neighbours.user("13910000091", "note91", "2", 0);
        String mine = Neighbours.publish(me, "publishInfoHelp", "infoType", "1", "infoTitle", "浇花",
                "content", "出差一周帮忙浇花", "rewardCash", "0", "rewardSex", "0", "skillsId", "10008");
        String other = Neighbours.user("13910000092", "note92", "1", 0);
        String his = Neighbours.publish(other, "publishInfoHelp", "infoType", "1", "infoTitle", "喂猫",
                "content", "周末帮忙喂猫", "rewardCash", "0", "rewardSex", "0", "skillsId", "10008");
        Neighbours.call("http://portal.example/mutual/applyInfoMain", "infoId", his, "userId", me, "type", "1");
        AppDriver.pushOverSip();
        AppDriver.loginAs("13910000091", "note91");

        Neighbours.call("http://portal.example/mutual/applyInfoMain", "infoId", mine, "userId", other, "type", "1");
        Neighbours.call("http://portal.example/mutual/passInfoMain", "infoId", his, "userId", me, "type", "1");
        final Activity orders = AppDriver.launch(OrderNotifyActivity.class, OrderNotifyActivity.getIntent(RuntimeEnvironment.getApplication()));
        assertTrue(AppDriver.await(() -> rows(orders, MessageOrderLeft.class).contains("报名了你发布的信息"), 15000));
        AppDriver.click(orders, R.id.rb_right);
        assertTrue(AppDriver.await(() -> rows(orders, MessageOrderRight.class).contains("你的报名已通过"), 15000));
        // the accepted order is under way, so its row shows no finished mark
        ListView accepted = list(orders, MessageOrderRight.class);
        View row = accepted.getAdapter().getView(0, null, accepted);
        assertNull(((ImageView) row.findViewById(R.id.icon_order_state)).getDrawable());
    }

    private static String rows(Activity a, Class<?> tab) {
        ListView list = list(a, tab);
        return list == null ? "" : AppDriver.rows(list).toString();
    }

    /** The tab's list, once the tab has its view. */
    private static ListView list(Activity a, Class<?> tab) {
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.lv_sign_up_person);
            }
        }
        return null;
    }
}
