/*
 * Opens and creates the app's SQLite store through one shared SQLiteOpenHelper. getInstance wraps
 * the caller's context and phone in a DatabaseContext and hands that to the helper as its Context,
 * and the database named by DBNAME is opened through it. onCreate creates the nine tables (chat,
 * push, recent, access, object, favorite, version, group notices, address) in one transaction.
 * onUpgrade handles any version raise by adding the video column to chat. clearDB drops the shared
 * instance, so the next getInstance builds a new one.
 */
package com.v1.newlinephone.im.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.v1.newlinephone.im.base.DatabaseContext;
import com.v1.newlinephone.im.provider.GroupNoticesDao;

public class VphoneSQLite extends SQLiteOpenHelper {

	private static VphoneSQLite vphoneSQLite = null;

	private static final String TAG = "VphoneSQLite";

	/**
	 * Schema version passed to SQLiteOpenHelper; a device holding a lower stored version gets
	 * onUpgrade on the next open.
	 */
	public static final int VERSION = 7;
	private static String DBNAME = "Vhpone.db";

	private static DatabaseContext databaseContext = null;

	private String chat = "CREATE TABLE IF NOT EXISTS chat (mid TEXT PRIMARY KEY, uid TEXT, content TEXT, duration INTEGER, extra TEXT, status INTEGER, type TEXT, url TEXT, size INTEGER, length TEXT, data TEXT,"
			+ "time TEXT, etype TEXT,conversation_id TEXT, burn TEXT, video TEXT,read INTEGER DEFAULT 0)";

	private String push = "CREATE TABLE IF NOT EXISTS push (uid TEXT PRIMARY KEY, target TEXT, time TEXT, status TEXT, type TEXT, content TEXT, read INTEGER DEFAULT 0)";

	private String recent = "CREATE TABLE IF NOT EXISTS recent (uid TEXT PRIMARY KEY, source TEXT, data TEXT, time TEXT, content TEXT,title TEXT, read INTEGER , top INTEGER DEFAULT 0)";

	private String access = "CREATE TABLE IF NOT EXISTS access (id TEXT PRIMARY KEY, source TEXT, status INTEGER)";

	private String object = "CREATE TABLE IF NOT EXISTS object (id TEXT, gid TEXT, name TEXT, sex TEXT, url TEXT)";

	private String favorite = "CREATE TABLE IF NOT EXISTS favorite (obj TEXT PRIMARY KEY, type TEXT)";

	private String groupNotice = GroupNoticesDao.GroupNoticeModel.CREATE_SQL;

	private String version = "CREATE TABLE IF NOT EXISTS version (id TEXT PRIMARY KEY, ver TEXT)";

	private String address = "CREATE TABLE IF NOT EXISTS address (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, address TEXT, lat TEXT, lng TEXT)";

	private VphoneSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Double-checked lazy creation: only the first call's context and phone are used, and later
	 * calls return the same helper and ignore both arguments until clearDB resets it.
	 */
	public static VphoneSQLite getInstance(Context context, String phone) {
		if (vphoneSQLite == null)
			synchronized (VphoneSQLite.class) {
				if (vphoneSQLite == null) {
					databaseContext = new DatabaseContext(context, phone);
					vphoneSQLite = new VphoneSQLite(databaseContext, DBNAME, null, VERSION);
				}
			}
		return vphoneSQLite;
	}

	public static void clearDB() {
		if (vphoneSQLite != null)
			vphoneSQLite = null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("VphoneSQLite", "create Database Table------------->");
		// If any statement throws, setTransactionSuccessful is skipped and endTransaction rolls
		// back every table made before it; the exception is only printed, so onCreate still
		// returns normally.
		db.beginTransaction();
		try {
			db.execSQL(chat);
			db.execSQL(push);
			db.execSQL(recent);
			db.execSQL(access);
			db.execSQL(object);
			db.execSQL(favorite);
			db.execSQL(version);
			db.execSQL(groupNotice);
			db.execSQL(address);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every upgrade, whatever the old version, runs the same ALTER; when chat already has
		// video (the CREATE above includes it) SQLite throws, and the empty catch lets the upgrade
		// finish.
		if (oldVersion < newVersion) {
			try {
				db.execSQL("alter table chat add video TEXT");
			} catch (SQLiteException e) {
			}

		}
	}
}
