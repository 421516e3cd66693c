package com.v1.newlinephone.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.v1.newlinephone.im.AppDriver;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.provider.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;



/** A later start with a stored user goes from Loading straight to Main. (Each test class runs in its own JVM: one app process.) */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {
    @Test
    public void aLaterStartWithAStoredUserGoesStraightToMain() {
        AppDriver.launch(LoadingActivity.class);
        assertTrue(AppDriver.follow(8000) instanceof GuideActivity);
        AppDriver.loginAs("13900000004", "pass04");
        AppDriver.launch(LoadingActivity.class);
        assertTrue(AppDriver.follow(8000) instanceof MainActivity);
    }

    /** A start after an update opens the database the version before left, with its download table. */
    @Test
    public void theDatabaseOfTheVersionBeforeIsUpgraded() {
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase(DBAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);
        old.execSQL("create table thread_info(_id integer primary key autoincrement,"
                + "thread_id integer, url text, start integer, end integer, finished integer)");
        old.setVersion(DBAdapter.DATABASE_VERSION - 1);
        old.close();
        SQLiteDatabase now = new DBAdapter(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertEquals(DBAdapter.DATABASE_VERSION, now.getVersion());
    }
}
