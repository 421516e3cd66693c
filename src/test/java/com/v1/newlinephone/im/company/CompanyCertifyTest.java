/*
 * Certifies a new company from the Manor tab's add button. The company name is typed, the address
 * comes from a faked map-picker result, and the work-card photo goes through the camera and crop
 * steps twice. The test then reads the stored company back from the stub server and finds it in my
 * companies list. Both photo rounds let it check that the second photo replaces the first, both on
 * screen and in the upload.
 */
package com.v1.newlinephone.im.company;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.MyCompanyActivity;
import com.v1.newlinephone.im.activity.MyCompanyAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.Outside;

/** The Manor tab's add: certify a company (name, address from the map, work-card photo); it then shows in my companies. */
@RunWith(RobolectricTestRunner.class)
public class CompanyCertifyTest {
    @Test
    public void certifyACompanyThenItIsMine() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = AppDriver.loginAs("13900130007", "pass07");
        AppDriver.click(main, R.id.maintab_rbtn_home);
        AppDriver.click(main, R.id.iv_add_company);
        final Activity auth = AppDriver.follow(2000);
        assertTrue(auth instanceof MyCompanyAuthActivity);
        AppDriver.type(auth, R.id.et_company_name, "长安科技");
        AppDriver.click(auth, R.id.tv_submit_auth);
        // Submitting with only a name must be refused until an address is chosen.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        AppDriver.click(auth, R.id.tv_address);
        AppDriver.answer(auth, Activity.RESULT_OK, new Intent().putExtra("buildingName", "中国国家博物馆")
                .putExtra("addr", "北京市东城区东长安街16号").putExtra("lat", "39.911015").putExtra("lng", "116.407526"));
        // After the loop, second holds the JPEG bytes of the last photo; the uploaded image must
        // equal it.
        byte[] second = null;
        // Two rounds with widths 30 and 40. The card's intrinsic width tells which photo is shown,
        // so the second round proves that a new photo replaces the old one.
        for (final int width : new int[]{30, 40}) {
            AppDriver.click(auth, R.id.iv_work_card);
            AppDriver.popup().findViewById(R.id.apply_for_photo_camera).performClick();
            // Answers the camera request with no data. The app then starts a crop step, and the
            // file named by that step's EXTRA_OUTPUT is where the test writes the JPEG, as the
            // crop would.
            AppDriver.answer(auth, Activity.RESULT_OK, null);
            Uri cropped = shadowOf(auth).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
                out.write(jpeg.toByteArray());
            }
            second = jpeg.toByteArray();
            AppDriver.answer(auth, Activity.RESULT_OK, new Intent());
            final ImageView card = (ImageView) auth.findViewById(R.id.iv_work_card);
            // The card must show the image just written; its intrinsic width must equal this
            // round's width, 30 then 40.
            assertTrue(AppDriver.await(() -> card.getDrawable() != null && card.getDrawable().getIntrinsicWidth() == width, 8000));
        }
        // Submit is retried until the app stops asking for the work-card photo. The toast is reset
        // before each tap, so an old toast never decides the result.
        assertTrue(AppDriver.await(() -> {
            ShadowToast.reset();
            AppDriver.click(auth, R.id.tv_submit_auth);
            return !"请上传工牌照片".equals(ShadowToast.getTextOfLatestToast());
        }, 8000));
        assertTrue(AppDriver.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // As the checks read it, element 1 is the building name, 2 the photo URL and 3 the
        // latitude.
        String[] company = Outside.companyNamed("长安科技");
        assertEquals("中国国家博物馆", company[1]);
        assertEquals("39.911015", company[3]);
        assertArrayEquals(second, AppDriver.fetch(company[2]));

        final MyCompanyActivity mine = AppDriver.launch(MyCompanyActivity.class);
        final ListView list = ((PullToRefreshListView) mine.findViewById(R.id.my_company_listview)).getRefreshableView();
        // The new company must list me as its only member: 长安科技 1 人.
        assertTrue(AppDriver.await(() -> AppDriver.rows(list).toString().contains("长安科技 1 人"), 8000));
    }
}
