/*
 * Launches the content screen twice with a text extra. A real message must appear, and a tap on
 * the text view finishes the screen; the literal string "null" leaves the screen with no text at
 * all.
 */
package com.v1.newlinephone.im.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ContentShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The content page: a chat text shown full screen, closed by a tap; "null" content shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class ContentShowTest {
    @Test
    public void showsTheTextAndATapCloses() {
        Activity page = AppDriver.launch(ContentShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentShowActivity.class).putExtra("text", "明天九点楼下集合"));
        assertTrue(AppDriver.texts(page).contains("明天九点楼下集合"));
        // The tap goes to the text view itself, which closes the screen.
        AppDriver.click(page, R.id.tv_content_show);
        assertTrue(page.isFinishing());

        Activity empty = AppDriver.launch(ContentShowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentShowActivity.class).putExtra("text", "null"));
        // Here it is the four-letter string "null", not a missing extra, that must yield a screen
        // with no visible text.
        assertEquals(0, AppDriver.texts(empty).size());
    }
}
