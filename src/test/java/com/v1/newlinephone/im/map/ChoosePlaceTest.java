package com.v1.newlinephone.im.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.MapChooseLocAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Choosing a place on the map as the chat opens it: places near me, a keyword search with suggestions (and from the keyboard), the picked place returned. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePlaceTest {
    @Test
    public void searchedPlaceIsPickedAndReturnedWithItsCoordinates() {
        final Activity map = AppDriver.launch(MapChooseLocAcitivity.class);
        final ListView places = (ListView) map.findViewById(R.id.lv_act_baidu_loc_poilist);
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppDriver.rows(places).size() > 0 && AppDriver.rows(places).get(0).equals("天安门");
            }
        }, 5000));

        final AutoCompleteTextView search = (AutoCompleteTextView) map.findViewById(R.id.edit_act_map_choose_loc_search);
        // the dropdown filters the suggestions already there, so they show from the next letter on
        search.setText("故宫");
        AppDriver.idle();
        search.setText("故宫博");
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.getAdapter().getCount() == 1 && "故宫博物院".equals(search.getAdapter().getItem(0));
            }
        }, 5000));
        AppDriver.click(map, R.id.tv_search);
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppDriver.rows(places).get(0).equals("故宫博物院");
            }
        }, 5000));
        // searched from the keyboard, the map goes to the place and the loading is gone
        search.setText("天安门");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.await(() -> AppDriver.rows(places).get(0).equals("天安门"), 5000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // pick the second place near it, then finish
        String second = AppDriver.rows(places).get(1);
        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 1);
        assertTrue(AppDriver.rows(places).get(1).equals(second.split(" ")[0]));
        AppDriver.click(map, R.id.tv_function);

        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        android.content.Intent result = shadowOf(map).getResultIntent();
        assertEquals(second, result.getStringExtra("buildingName") + " " + result.getStringExtra("addr"));
        assertTrue(result.getStringExtra("lat").startsWith("39.9"));
        assertTrue(result.getStringExtra("lng").startsWith("116.4"));
    }
}
