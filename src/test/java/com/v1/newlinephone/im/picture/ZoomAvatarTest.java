/*
 * Covers the profile avatar tap in two cases: a user without an avatar, and one whose avatar was
 * put on the stub server as a 160×100 blue PNG. For each, the profile screen is launched and
 * polled until the masked phone number shows, which marks the profile as loaded, and then the
 * avatar is clicked. Without an avatar, the latest toast holds the no-avatar message and no screen
 * follows. With one, the zoom screen opens, and its ViewPager's single PhotoView gets a drawable
 * in the avatar's proportions.
 */
package com.v1.newlinephone.im.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ImageZoomActivity;
import com.v1.newlinephone.im.activity.PersonInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.Pictures;
import stubserver.StubServer;
import uk.co.senab.photoview.PhotoView;

/** Tapping a user's avatar on their profile opens it in the zoom screen; a user without one gets the app's message. */
@RunWith(RobolectricTestRunner.class)
public class ZoomAvatarTest {
    @Test
    public void avatarOpensInTheZoomScreenAndNoAvatarIsSaid() {
        StubServer server = AppDriver.server();
        String plain = server.register("13900014022", "pass22");
        String withAvatar = server.register("13900014023", "pass23");
        Pictures.avatar(withAvatar, "me.png", Png.of(160, 100, Color.BLUE));
        // The activity returned by the login supplies the context for both profile intents.
        Activity main = AppDriver.loginAs("13900014021", "pass21");

        final Activity noAvatar = AppDriver.launch(PersonInformationActivity.class, PersonInformationActivity.getIntent(main, plain));
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppDriver.texts(noAvatar).contains("139****4022");
            }
        }, 8000));
        AppDriver.click(noAvatar, R.id.avatar_personal);
        assertEquals("没有上传头像", ShadowToast.getTextOfLatestToast());
        // A null from follow means no new screen opened within 300 ms of the tap.
        assertNull(AppDriver.follow(300));

        final Activity profile = AppDriver.launch(PersonInformationActivity.class, PersonInformationActivity.getIntent(main, withAvatar));
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppDriver.texts(profile).contains("139****4023");
            }
        }, 8000));
        AppDriver.click(profile, R.id.avatar_personal);
        Activity zoom = AppDriver.follow(2000);
        assertTrue(zoom instanceof ImageZoomActivity);
        final ViewPager pages = (ViewPager) zoom.findViewById(R.id.vp_image_zoom);
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one page is expected for a single avatar; any other child count is
                // treated as not loaded yet.
                Drawable d = pages.getChildCount() == 1 ? ((PhotoView) pages.getChildAt(0)).getDrawable() : null;
                // This is a cross-multiplied 16:10 check: a 320-wide drawable must be 200 high,
                // since 320×100 = 200×160.
                return d != null && d.getIntrinsicWidth() * 100 == d.getIntrinsicHeight() * 160;
            }
        }, 10000));
    }
}
