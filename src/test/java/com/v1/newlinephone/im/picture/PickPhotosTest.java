/*
 * Adds four pictures across three albums and opens SelectImgActivity as the robot chat does. The
 * album list must show only Camera and Screenshots, each with its picture count. Tapping Camera
 * opens SelectImgGridViewActivity with its two pictures, newest first. Picking the older picture
 * and then the newer one numbers them 1 and 2. Confirming finishes the grid, and its result goes
 * back to the album list, which finishes with RESULT_OK and img_list in pick order.
 */
package com.v1.newlinephone.im.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ListView;

import com.BraveNia.MediaChooserUtil;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.MediaStoreImages;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.SelectImgActivity;
import com.v1.newlinephone.im.activity.SelectImgGridViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** Picking photos from the device's albums: albums listed by name with their counts, two pictures picked, both returned. */
@RunWith(RobolectricTestRunner.class)
public class PickPhotosTest {
    @Test
    public void albumsAreListedAndThePickedPhotosComeBackInPickOrder() {
        MediaStoreImages store = MediaStoreImages.install();
        File older = store.add("Camera", "a.png", Color.RED, 1000);
        File newer = store.add("Camera", "b.png", Color.GREEN, 2000);
        // A separate album with one picture; its time has no effect on Camera's order.
        store.add("Screenshots", "s.png", Color.BLUE, 1500);
        // The only picture in Gifs is a .gif, and that album is missing from the list checked
        // below.
        store.add("Gifs", "g.gif", Color.BLACK, 3000);

        AppDriver.loginAs("13900014001", "pass01");
        // As the robot chat opens it (multi pick)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImgActivity.class);
        intent.putExtra(MediaChooserUtil.SELECT_TYPE, 20);
        intent.putExtra("isNeedOriginal", true);
        Activity albums = AppDriver.launch(SelectImgActivity.class, intent);
        ListView list = (ListView) albums.findViewById(R.id.select_img_fragment_listview);
        // Each row reads as the album name, a space and its picture count; Camera is listed first.
        assertEquals(Arrays.asList("Camera 2", "Screenshots 1"), AppDriver.rows(list));

        // The click needs a row view, so one is built from the adapter for position 0, which is
        // Camera.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity grid = AppDriver.follow(2000);
        assertTrue(grid instanceof SelectImgGridViewActivity);
        GridView photos = (GridView) grid.findViewById(R.id.select_img_gridview);
        // Only Camera's two pictures are shown.
        assertEquals(2, photos.getChildCount());
        // newest first: pick the older one, then the newer one
        photos.getChildAt(1).performClick();
        photos.getChildAt(0).performClick();
        AppDriver.idle();
        // The badges "1" and "2" show each picture's place in the pick order.
        assertTrue(AppDriver.texts(grid).containsAll(Arrays.asList("1", "2")));
        AppDriver.click(grid, R.id.whisper_mainactivity_top_right_tv);
        assertTrue(grid.isFinishing());

        // Delivers the grid's result to the album list, which passes it on and finishes.
        AppDriver.returnResult(grid, albums);
        assertTrue(albums.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        // older comes first because it was picked first, even though the grid shows it second.
        assertEquals(Arrays.asList(older.getAbsolutePath(), newer.getAbsolutePath()),
                shadowOf(albums).getResultIntent().getStringArrayListExtra("img_list"));
    }
}
