/*
 * The map screen opened with type "1" and a location JSON shows a shared place. It displays the
 * name and address, hides the search bar and the nearby list, and centres the map on the given
 * coordinates. A second test opens the screen as the picker and searches with an empty box to
 * check the refusal toast.
 */
package com.v1.newlinephone.im.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.MapChooseLocAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A place received in chat, opened from its bubble (type 1): its name and address, the map on it, no search; and the picker's empty-search message. */
@RunWith(RobolectricTestRunner.class)
public class ViewSharedPlaceTest {
    @Test
    public void receivedPlaceShowsItsNameAndAddressOnTheMap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapChooseLocAcitivity.class);
        // Type "1" selects the view-only mode; the location extra is a JSON object with name,
        // address, latitude and longitude.
        intent.putExtra("type", "1");
        intent.putExtra("location", "{\"name\":\"前门大街\",\"address\":\"北京市东城区前门大街\",\"latitude\":\"39.8995\",\"longitude\":\"116.4045\"}");
        final Activity map = AppDriver.launch(MapChooseLocAcitivity.class, intent);
        assertTrue(AppDriver.texts(map).contains("前门大街"));
        assertTrue(AppDriver.texts(map).contains("北京市东城区前门大街"));
        // In view mode the search bar and the place list are not shown.
        assertFalse(map.findViewById(R.id.rl_search).isShown());
        assertFalse(map.findViewById(R.id.lv_act_baidu_loc_poilist).isShown());
        final MapView mapView = (MapView) map.findViewById(R.id.mapView);
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The map's visible bounds must centre within 1e-6 degrees of the given
                // coordinates, 39.8995 and 116.4045.
                return Math.abs(mapView.getMap().getMapStatus().bound.getCenter().latitude - 39.8995) < 1e-6
                        && Math.abs(mapView.getMap().getMapStatus().bound.getCenter().longitude - 116.4045) < 1e-6;
            }
        }, 5000));
    }

    @Test
    public void searchingWithNothingTypedShowsTheAppsMessage() {
        Activity map = AppDriver.launch(MapChooseLocAcitivity.class);
        // Let the launch settle before the search key is sent.
        AppDriver.idle();
        ((android.widget.TextView) map.findViewById(R.id.edit_act_map_choose_loc_search))
                .onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idle();
        // The search key with an empty box is refused with this toast.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}
