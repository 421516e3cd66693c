package com.v1.newlinephone.im.neighbour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.NerghborMessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The applicant's order steps from the post's bottom button: a sign-up to a free skill, which first asks my sex;
 * a free sign-up to a help post, cancelled and made again,
 * then completing the service once the poster accepted; a paid sign-up to a skill, paid from the wallet and confirmed.
 * The poster's side goes through the server's endpoints, as his own phone would send it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStepsApplicantTest {
    @Test
    public void signUpCancelCompleteAndPayFromTheWallet() throws Exception {
        String poster = Neighbours.user("13910000031", "ord31", "2", 100);
        String help = Neighbours.publish(poster, "publishInfoHelp", "infoType", "1", "infoTitle", "换灯泡",
                "content", "客厅灯泡坏了", "rewardCash", "20", "rewardSex", "0", "skillsId", "10006");
        String skill = Neighbours.publish(poster, "publishInfoSkill", "infoType", "6", "infoTitle", "教钢琴",
                "content", "周末教钢琴", "rewardCash", "30", "rewardSex", "0", "skillsId", "10007", "serviceType", "1");
        String free = Neighbours.publish(poster, "publishInfoSkill", "infoType", "6", "infoTitle", "教象棋",
                "content", "免费教象棋", "rewardCash", "0", "rewardSex", "0", "skillsId", "10007", "serviceType", "1");
        String me = Neighbours.user("13910000032", "ord32", "0", 50);
        AppDriver.loginAs("13910000032", "ord32");

        Activity detail = open(poster, free);
        final TextView button0 = (TextView) detail.findViewById(R.id.tv_sign_up);
        assertTrue(AppDriver.await(() -> "我要报名".equals(button0.getText().toString()), 8000));
        AppDriver.click(detail, R.id.tv_sign_up);
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog()).toString(),
                AppDriver.texts(ShadowDialog.getLatestDialog()).containsAll(Arrays.asList("报名前请选择您的性别", "女", "男")));
        AppDriver.clickInDialog(R.id.publish_cancel_dialog_right);
        assertTrue(AppDriver.await(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(applicants(free).contains(me));

        detail = open(poster, help);
        final TextView button = (TextView) detail.findViewById(R.id.tv_sign_up);
        assertTrue(AppDriver.await(() -> "我要报名".equals(button.getText().toString()), 8000));
        AppDriver.click(detail, R.id.tv_sign_up);
        assertTrue(AppDriver.await(() -> "取消报名".equals(button.getText().toString()), 8000));
        assertTrue(applicants(help).contains(me));
        AppDriver.click(detail, R.id.tv_sign_up);
        AppDriver.clickInDialog(R.id.publish_cancel_dialog_left);
        assertTrue(AppDriver.await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(AppDriver.await(() -> "我要报名".equals(button.getText().toString()), 8000));
        assertTrue(!applicants(help).contains(me));
        AppDriver.click(detail, R.id.tv_sign_up);
        assertTrue(AppDriver.await(() -> "取消报名".equals(button.getText().toString()), 8000));

        Neighbours.call("http://portal.example/mutual/passInfoMain", "infoId", help, "userId", me, "type", "1");
        detail = open(poster, help);
        final TextView button2 = (TextView) detail.findViewById(R.id.tv_sign_up);
        assertTrue(AppDriver.await(() -> "完成服务".equals(button2.getText().toString()), 8000));
        AppDriver.click(detail, R.id.tv_sign_up);
        AppDriver.clickInDialog(R.id.tv_dialog_confirm);
        assertTrue(AppDriver.await(() -> applicants(help).contains("\"status\":\"2\""), 8000));
        assertTrue(AppDriver.await(() -> "确认完成".equals(button2.getText().toString()), 8000));

        // paid sign-up: the price leaves my wallet at once, and reaches the poster when I confirm payment
        detail = open(poster, skill);
        final TextView button3 = (TextView) detail.findViewById(R.id.tv_sign_up);
        assertTrue(AppDriver.await(() -> "我要报名".equals(button3.getText().toString()), 8000));
        AppDriver.click(detail, R.id.tv_sign_up);
        AppDriver.clickInDialog(R.id.tv_dialog_confirm);
        assertTrue(AppDriver.await(() -> "取消报名".equals(button3.getText().toString()), 8000));
        assertEquals("20.00", Neighbours.wallet(me));
        Neighbours.call("http://portal.example/mutual/passInfoMain", "infoId", skill, "userId", me, "type", "2");
        Neighbours.call("http://api.example/mutual/completeSevice", "infoId", skill, "userId", me, "type", "2");
        detail = open(poster, skill);
        final TextView button4 = (TextView) detail.findViewById(R.id.tv_sign_up);
        assertTrue(AppDriver.await(() -> "确认付款".equals(button4.getText().toString()) && button4.isEnabled(), 8000));
        AppDriver.click(detail, R.id.tv_sign_up);
        AppDriver.clickInDialog(R.id.tv_dialog_confirm);
        assertTrue(AppDriver.await(() -> "已完成".equals(button4.getText().toString()), 8000));
        assertEquals("130.00", Neighbours.wallet(poster));
    }

    private static Activity open(String poster, String infoId) {
        return AppDriver.launch(NerghborMessageDetailActivity.class,
                NerghborMessageDetailActivity.getIntent(RuntimeEnvironment.getApplication(), poster, infoId));
    }

    private static String applicants(String infoId) throws Exception {
        return Neighbours.call("http://portal.example/mutual/getApplyUsersByInfoId", "infoId", infoId);
    }
}
