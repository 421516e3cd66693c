/*
 * Adds three pictures with rising timestamps and opens MultiImageSelectorActivity as the publish
 * screen does: no camera row, at most 2 picks, mode 1. The list shows all three, newest first.
 * Picking the oldest and then the middle one fills the limit, and the title shows "完成(2/2)". A
 * third pick is refused with a toast that names the limit. Confirming then finishes with RESULT_OK
 * and select_result in pick order.
 */
package com.v1.newlinephone.im.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.MediaStoreImages;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The picker a post opens: the device's pictures newest first, up to the count it allows, returned as select_result. */
@RunWith(RobolectricTestRunner.class)
public class PickForPostTest {
    @Test
    public void picturesUpToTheLimitComeBackAndOneMoreIsRefused() {
        MediaStoreImages store = MediaStoreImages.install();
        File a = store.add("Camera", "a.png", Color.RED, 1000000);
        File b = store.add("Camera", "b.png", Color.GREEN, 2000000);
        // This picture has the largest time, so it is the newest and sits at row 0; it is never
        // picked.
        store.add("Camera", "c.png", Color.BLUE, 3000000);

        // as the publish screen opens it with room for two more pictures
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class);
        // Without the camera row, rows 0 to 2 map straight onto the three pictures.
        intent.putExtra("show_camera", false);
        intent.putExtra("max_select_count", 2);
        intent.putExtra("select_count_mode", 1);
        Activity picker = AppDriver.launch(MultiImageSelectorActivity.class, intent);
        ListView list = (ListView) picker.findViewById(R.id.lv_local_resource_right);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(AppDriver.rows(list).get(0).startsWith("c.png"));

        // Row 2 is a, the oldest, and row 1 is b; a is picked first, which is the order the result
        // must keep.
        AppDriver.clickRow(list, 2);
        AppDriver.clickRow(list, 1);
        assertTrue(AppDriver.texts(picker).contains("完成(2/2)"));
        AppDriver.clickRow(list, 0);
        // The limit in the message comes from max_select_count.
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        AppDriver.click(picker, R.id.tv_function);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }
}
