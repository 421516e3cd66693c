/*
 * Adds two pictures to the media store and opens the photo grid as a chat does (select type 18,
 * original mode), with both paths already in img_list. Confirming at once is refused with a
 * prompt. Picking the older picture and then the newer one refuses the second pick with the
 * more_one string. Confirming then finishes the grid with only the first pick in img_list.
 */
package com.v1.newlinephone.im.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;

import com.BraveNia.MediaChooserUtil;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.MediaStoreImages;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.SelectImgGridViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The photo grid as a chat opens it (one picture): nothing picked is refused, a second pick is refused, the one picture returns. */
@RunWith(RobolectricTestRunner.class)
public class ChatPickRulesTest {
    @Test
    public void chatTakesExactlyOnePicture() {
        AppDriver.loginAs("13900014041", "pass41");
        MediaStoreImages store = MediaStoreImages.install();
        File a = store.add("Camera", "a.png", Color.RED, 1000);
        File b = store.add("Camera", "b.png", Color.GREEN, 2000);

        // as the album list opens it for a chat (select type 18)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImgGridViewActivity.class);
        // Both paths are passed in, yet confirming at once is refused below, so in this mode these
        // paths do not count as picks.
        intent.putStringArrayListExtra("img_list", new ArrayList<>(Arrays.asList(b.getAbsolutePath(), a.getAbsolutePath())));
        intent.putExtra("isNeedOriginal", true);
        intent.putExtra(MediaChooserUtil.SELECT_TYPE, 18);
        Activity grid = AppDriver.launch(SelectImgGridViewActivity.class, intent);
        // The top-right text view is the grid's confirm control.
        AppDriver.click(grid, R.id.whisper_mainactivity_top_right_tv);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(grid.isFinishing());

        GridView photos = (GridView) grid.findViewById(R.id.select_img_gridview);
        // The grid is newest first, so child 1 is a (time 1000) and child 0 is b (time 2000).
        photos.getChildAt(1).performClick();
        AppDriver.idle();
        photos.getChildAt(0).performClick();
        AppDriver.idle();
        // The second pick is refused with the app's own string resource.
        assertEquals(grid.getString(R.string.more_one), ShadowToast.getTextOfLatestToast());
        AppDriver.click(grid, R.id.whisper_mainactivity_top_right_tv);

        assertTrue(grid.isFinishing());
        // Only a, the first pick, comes back; the refused pick of b is not added.
        assertEquals(Collections.singletonList(a.getAbsolutePath()),
                shadowOf(grid).getResultIntent().getStringArrayListExtra("img_list"));
    }
}
