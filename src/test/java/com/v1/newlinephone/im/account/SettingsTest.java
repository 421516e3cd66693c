/*
 * Exercises Settings after a normal login: the news toggle, clearing the cache, clearing chat
 * history, and logging out. Loading is launched and followed first, so the first-start screen is
 * passed before loginAs runs. Cache and history are seeded directly before each clear: a 4096-byte
 * file in the cache dir, and a chat row inserted through DatabaseDAO. Logout must finish Settings,
 * set the server's loginFlag to "0", and move Main on to Login. A fresh Loading launch must then
 * also land on Login.
 */
package com.v1.newlinephone.im.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.TextView;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.LoadingActivity;
import com.v1.newlinephone.im.activity.LoginActivity;
import com.v1.newlinephone.im.activity.SettingActivity;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Settings: a toggle persists, clear cache and clear chat history empty what they name, log out goes to Login and stays so. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsTogglesCachesHistoryAndLogOut() throws Exception {
        StubServer server = AppDriver.server();
        AppDriver.launch(LoadingActivity.class); // the first start (Guide) is behind us
        AppDriver.follow(8000);
        final Activity main = AppDriver.loginAs("13900000608", "pass608");
        AppDriver.click(main, R.id.maintab_rbtn_mine);
        AppDriver.click(main, R.id.fr_mine_setting);
        final Activity set = AppDriver.follow(5000);
        assertTrue(set instanceof SettingActivity);

        assertTrue(((ToggleButton) set.findViewById(R.id.btn_toggle_news)).getToggleOn());
        set.findViewById(R.id.btn_toggle_news).performClick();
        Activity again = AppDriver.launch(SettingActivity.class);
        // A second SettingActivity reads the stored state, so false here shows the click was
        // persisted and not only drawn.
        assertFalse(((ToggleButton) again.findViewById(R.id.btn_toggle_news)).getToggleOn());

        File cached = new File(set.getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 zero bytes; once the cache is cleared the size label must read exactly "0KB".
            out.write(new byte[4096]);
        }
        AppDriver.click(set, R.id.ll_clean_cache);
        AppDriver.clickInDialog(R.id.tv_dialog_confirm);
        assertFalse(cached.exists());
        assertEquals("0KB", ((TextView) set.findViewById(R.id.tv_cache_size)).getText().toString());

        ContentValues msg = new ContentValues();
        msg.put("mid", "m1");
        msg.put("uid", "robot01");
        msg.put("content", "hello");
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // DatabaseDAO.sqLiteHelper is a static field; the insert below runs only after it
                // has become non-null within 8 s.
                return DatabaseDAO.sqLiteHelper != null;
            }
        }, 8000));
        // Inserts one row with mid, uid and content into the chat table, so that clearing has
        // something to remove.
        DatabaseDAO.insertChat("chat", null, msg);
        AppDriver.click(set, R.id.tv_clean_date);
        AppDriver.clickInDialog(R.id.tv_dialog_confirm);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // The count is read with raw SQL on the helper's database; the cursor is moved to its
        // single row and closed after the check.
        Cursor c = DatabaseDAO.sqLiteHelper.getReadableDatabase().rawQuery("select count(*) from chat", null);
        c.moveToFirst();
        assertEquals(0, c.getInt(0));
        c.close();

        AppDriver.click(set, R.id.tv_loginout);
        assertTrue(AppDriver.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return set.isFinishing();
            }
        }, 8000));
        assertEquals("0", server.profileOf(server.userIdOf("13900000608")).get("loginFlag"));
        // Settings' result reaches Main only through returnResult; after that Main must open Login
        // and be finishing.
        AppDriver.returnResult(set, main);
        assertTrue(AppDriver.follow(5000) instanceof LoginActivity);
        assertTrue(main.isFinishing());

        // With the user logged out, a new start goes from Loading to Login instead of Main.
        AppDriver.launch(LoadingActivity.class);
        assertTrue(AppDriver.follow(8000) instanceof LoginActivity);
    }
}
