/*
 * Seeds three resources, one in the photo section and two in the file section, and opens the radar
 * list as another user. Its sections must show only the kinds that have resources, and the file
 * grid must show the priced file with its price. Tapping that section's more link opens the type
 * screen, which lists both files. Picking the priced one opens its detail, whose pay button asks
 * for 3.
 */
package com.v1.newlinephone.im.resource;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.MoreTypeResource;
import com.v1.newlinephone.im.activity.RadarFriendsListActivity;
import com.v1.newlinephone.im.activity.ResourceDetailsActivity;
import com.v1.newlinephone.im.neighbour.Neighbours;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Seed;
import stubserver.StubServer;

/** Nearby resources by section (the radar's first tab), more of one type, and one's detail. */
@RunWith(RobolectricTestRunner.class)
public class NearbyResourcesTest {
    @Test
    public void nearbySectionsThenMoreOfOneTypeThenADetail() {
        StubServer server = AppDriver.server();
        String owner = server.register("13900001801", "pass01");
        server.register("13900001802", "pass02");
        // Judging by the sections asserted below, a fourth argument of 1 places a resource in the
        // photo section and 5 places it in the file section.
        Seed.resource(owner, "小区全景", "0", "1", "1", "http://pan.example/s/pic", "p1");
        Seed.resource(owner, "物业公约", "0", "1", "5", "http://pan.example/s/doc1", "d1");
        Seed.resource(owner, "停车指南", "3", "1", "5", "http://pan.example/s/doc2", "d2");

        final Activity radar = Neighbours.radarList(AppDriver.loginAs("13900001802", "pass02"));
        assertTrue(radar instanceof RadarFriendsListActivity);
        assertTrue(AppDriver.await(() -> AppDriver.texts(radar).contains("文件类"), 8000));
        assertTrue(AppDriver.texts(radar).toString(), AppDriver.texts(radar).contains("照片类")
                && !AppDriver.texts(radar).contains("视频类") && !AppDriver.texts(radar).contains("音乐类"));
        final GridView files = (GridView) radar.findViewById(R.id.gridView5);
        assertTrue(AppDriver.rows(files).toString(), AppDriver.rows(files).toString().contains("停车指南")
                && AppDriver.rows(files).toString().contains("¥ 3"));

        AppDriver.click(radar, R.id.tv_detail5);
        final Activity more = AppDriver.follow(3000);
        assertTrue(more instanceof MoreTypeResource);
        final GridView grid = (GridView) more.findViewById(R.id.gridViewdetail);
        assertTrue(AppDriver.await(() -> AppDriver.rows(grid).size() == 2, 8000));
        assertTrue(AppDriver.texts(more).contains("文件"));
        // The test does not fix the grid order, so it looks up which of the two rows holds the
        // parking guide.
        int parking = AppDriver.rows(grid).get(0).contains("停车指南") ? 0 : 1;
        grid.performItemClick(null, parking, 0);
        final Activity details = AppDriver.follow(3000);
        assertTrue(details instanceof ResourceDetailsActivity);
        assertTrue(AppDriver.await(() -> "支付 3 元".equals(PayButton.text(details)), 8000));
        assertTrue(AppDriver.texts(details).contains("停车指南"));
    }
}
