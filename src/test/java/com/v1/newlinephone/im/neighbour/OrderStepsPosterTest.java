package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.NerghborMessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The poster's order steps on his help post: the detail opens on the sign-up tab, he accepts the applicant, and once
 * the service is done he confirms payment of the reward from his wallet. He closes a skill of his with an applicant
 * still waiting, who then can no longer be passed.
 * The applicant's side goes through the server's endpoints, as his own phone would send it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStepsPosterTest {
    @Test
    public void acceptConfirmPaymentAndClose() throws Exception {
        String me = Neighbours.user("13910000041", "ord41", "2", 100);
        String help = Neighbours.publish(me, "publishInfoHelp", "infoType", "1", "infoTitle", "搬冰箱",
                "content", "帮忙搬冰箱上楼", "rewardCash", "20", "rewardSex", "0", "skillsId", "10008");
        String other = Neighbours.publish(me, "publishInfoSkill", "infoType", "6", "infoTitle", "遛狗",
                "content", "周末帮忙遛狗", "rewardCash", "0", "rewardSex", "0", "skillsId", "10008", "serviceType", "1");
        String helper = Neighbours.user("13910000042", "ord42", "1", 0);
        Neighbours.call("http://portal.example/mutual/applyInfoMain", "infoId", help, "userId", helper, "type", "1");
        Neighbours.call("http://portal.example/mutual/applyInfoMain", "infoId", other, "userId", helper, "type", "2");
        AppDriver.loginAs("13910000041", "ord41");

        Activity detail = open(me, help);
        final ListView list = (ListView) detail.findViewById(R.id.lv_comments);
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("139****0042"), 8000));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("通过", ((TextView) row.findViewById(R.id.tv_pass)).getText().toString());
        row.findViewById(R.id.tv_pass).performClick();
        AppDriver.clickInDialog(R.id.publish_cancel_dialog_left);
        assertTrue(AppDriver.await(() -> applicants(help).contains("\"status\":\"1\""), 8000));
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("已通过"), 8000));

        Neighbours.call("http://api.example/mutual/completeSevice", "infoId", help, "userId", helper, "type", "1");
        detail = open(me, help);
        final TextView button = (TextView) detail.findViewById(R.id.tv_sign_up);
        assertTrue(AppDriver.await(() -> "确认付款".equals(button.getText().toString()) && button.isEnabled(), 8000));
        // whom he pays is read from the sign-up list, which arrives after the button: tap once it shows
        final ListView signUps = (ListView) detail.findViewById(R.id.lv_comments);
        // a help post's applicant who has served still reads 已通过 when the screen opens
        assertTrue(AppDriver.await(() -> AppDriver.rows(signUps).toString().contains("139****0042")
                && AppDriver.rows(signUps).toString().contains("已通过"), 8000));
        AppDriver.click(detail, R.id.tv_sign_up);
        AppDriver.clickInDialog(R.id.tv_dialog_confirm);
        assertTrue(AppDriver.await(() -> "已完成".equals(button.getText().toString()), 8000));
        assertEquals("80.00", Neighbours.wallet(me));
        assertEquals("20.00", Neighbours.wallet(helper));

        final Activity second = open(me, other);
        final TextView close = (TextView) second.findViewById(R.id.tv_function);
        assertTrue(AppDriver.await(() -> close.isShown() && "关闭".equals(close.getText().toString()), 8000));
        AppDriver.click(second, R.id.tv_function);
        AppDriver.clickInDialog(R.id.publish_cancel_dialog_left);
        assertTrue(AppDriver.await(() -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(Neighbours.call("http://api.example/mutual/getInfoById", "infoId", other, "loginUserId", me)
                .contains("\"status\":\"9\""));
        final ListView waiting = (ListView) second.findViewById(R.id.lv_comments);
        assertTrue(AppDriver.await(() -> {
            waiting.getAdapter().getView(waiting.getHeaderViewsCount(), null, waiting).findViewById(R.id.tv_pass).performClick();
            return "已关闭的订单无法通过".equals(ShadowToast.getTextOfLatestToast());
        }, 8000));
    }

    private static Activity open(String poster, String infoId) {
        return AppDriver.launch(NerghborMessageDetailActivity.class,
                NerghborMessageDetailActivity.getIntent(RuntimeEnvironment.getApplication(), poster, infoId));
    }

    private static String applicants(String infoId) throws Exception {
        return Neighbours.call("http://portal.example/mutual/getApplyUsersByInfoId", "infoId", infoId);
    }
}
