/*
 * From Mine, opens merchant certification, takes a photo through the add tile's popup and answers
 * the camera request with RESULT_OK and no data. The photo area must become visible and the grid
 * must hold the photo plus the add tile. After going back and reopening, one more photo must again
 * give a count of two. That shows photos from the earlier visit are not carried over, although the
 * list is a static field on the activity.
 */
package com.v1.newlinephone.im.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.MerChantCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mine's merchant certification: the form shows, and a photo taken shows in its grid beside the add tile. */
@RunWith(RobolectricTestRunner.class)
public class MerchantCertTest {
    @Test
    public void aTakenPhotoShowsInTheGrid() {
        Activity main = AppDriver.loginAs("13900120008", "pass08");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        AppDriver.click(main, R.id.tv_fr_mine_merchant);
        Activity merchant = AppDriver.follow(2000);
        assertTrue(merchant instanceof MerChantCActivity);
        assertTrue(AppDriver.texts(merchant).contains("商户认证"));
        AppDriver.click(merchant, R.id.iv_add_merchant);
        AppDriver.popup().findViewById(R.id.apply_for_photo_camera).performClick();
        // No data intent is sent back; only the result code says the camera succeeded.
        AppDriver.answer(merchant, Activity.RESULT_OK, null);
        GridView grid = (GridView) merchant.findViewById(R.id.shop_image_gridView);
        assertEquals(View.VISIBLE, merchant.findViewById(R.id.ll_show_photo).getVisibility());
        // Two items: the one photo and the add tile.
        assertEquals(2, grid.getAdapter().getCount());
        // imageDatas is static and so shared by every instance of this screen, which is why the
        // reopen below checks it.
        assertEquals(1, MerChantCActivity.imageDatas.size());

        // opened again later, the form starts without the earlier photo
        AppDriver.click(merchant, R.id.tv_back);
        AppDriver.click(main, R.id.tv_fr_mine_merchant);
        Activity again = AppDriver.follow(2000);
        AppDriver.click(again, R.id.iv_add_merchant);
        AppDriver.popup().findViewById(R.id.apply_for_photo_camera).performClick();
        AppDriver.answer(again, Activity.RESULT_OK, null);
        // Three here would mean the first visit's photo survived in the static list.
        assertEquals(2, ((GridView) again.findViewById(R.id.shop_image_gridView)).getAdapter().getCount());
    }
}
