/*
 * Owns the NewLinphone SQLite schema through SQLiteOpenHelper. onCreate builds the chat,
 * conversation, push, notification, group, friend, group-notice and thread_info tables, onOpen
 * runs two index statements on every open, and onUpgrade drops the tables and rebuilds them. The
 * class also keeps its own static read and write handles, filled by the open methods and used by
 * the rawQuery, insert, update and delete helpers.
 */
package com.v1.newlinephone.im.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter extends SQLiteOpenHelper {

	/**
	 * Raising this number makes an installed database with a lower version run onUpgrade on its
	 * next open, which erases the listed tables.
	 */
	public static final int DATABASE_VERSION = 12;
	public static final String DATABASE_NAME = "NewLinphone";
	
	private static SQLiteDatabase dbRead = null;
	private static SQLiteDatabase dbWrite = null;
	
	public DBAdapter(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);

        // Runs on every open, so both index statements execute again each time the database is
        // opened.
        db.execSQL(ChatRecordDao.ConversationModel.CREATE_INDEX_SQL);
        db.execSQL(ChatRecordDao.ChatRecordModel.CREATE_INDEX_SQL);
	}
		
	@Override
	public void onCreate(SQLiteDatabase db) {
		// All CREATE statements share one transaction, so a failure leaves no partial schema: the
		// rethrown SQLException skips setTransactionSuccessful, and endTransaction rolls the work
		// back.
		db.beginTransaction();
		try {
			db.execSQL(ChatRecordDao.ChatRecordModel.CREATE_SQL);
			db.execSQL(ChatRecordDao.ConversationModel.CREATE_SQL);
			db.execSQL(PushMessageDao.PushMessageModel.CREATE_SQL);
			db.execSQL(MessageNotificationDao.MessagePushModel.CREATE_SQL);
			db.execSQL(GroupsDao.GroupInfoModel.CREATE_SQL);
			db.execSQL(FriendsDao.FriendsModel.CREATE_SQL);
			db.execSQL(GroupNoticesDao.GroupNoticeModel.CREATE_SQL);
			db.execSQL("create table if not exists " + "thread_info"
					+ "("
					+ "_id integer primary key autoincrement,"
					+ "thread_id integer, url text, start integer, end integer, finished integer)");
			db.setTransactionSuccessful();			
		} catch (SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Lists the tables that onUpgrade drops; thread_info is not listed, so its rows survive an
	 * upgrade, because onCreate creates that table only if it is missing.
	 */
	public static String[] getTableNames() {
		return new String[] { "chat_record_table", "conversion_table", "push_message_table", "msg_push_table", "group_table", "friends_table", "group_notice_table"};
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.beginTransaction();
		try {
			for(String tableName: getTableNames()){
				db.execSQL("DROP TABLE IF EXISTS " + tableName);
			}
			db.execSQL("DROP INDEX IF EXISTS chat_record_index");
			db.execSQL("DROP INDEX IF EXISTS conversion_index");
			// onCreate opens its own transaction, nested inside this one; nothing commits until
			// the outer transaction is marked successful.
			onCreate(db);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Unlike openWritable, this replaces the static write handle on every call.
	 */
	public DBAdapter open() throws SQLException {
		dbWrite = getWritableDatabase();
		return this;
	}
	
	public DBAdapter openReadable() throws SQLException {
		if(dbRead==null)
		   dbRead = getReadableDatabase();
		return this;
	}
	
	public DBAdapter openWritable() throws SQLException {
		if(dbWrite==null)
		    dbWrite = getWritableDatabase();
		return this;
	}
	
	/**
	 * Overridden with no body, so calling close on this helper does not close its databases.
	 */
	@Override
	public void close() {
	}
	
	// read
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		// dbRead stays null until openReadable has run, so that call must come first.
		return dbRead.rawQuery(sql, selectionArgs);
	}
	
	// write
	public boolean delete(String table, String whereClause, String[] whereArgs) {
		// Writes need open or openWritable to have run first; delete reports true only if a row
		// was removed.
		return  dbWrite.delete(table, whereClause, whereArgs)>0;
	}
	
	// write
	public long insert(String table, String nullColumnHack,
			ContentValues initialValues) {
		return dbWrite.insert(table, nullColumnHack, initialValues);
	}
	public int update(String table, ContentValues initialValues,
			String whereClause, String[] whereArgs) {
		return dbWrite.update(table, initialValues, whereClause, whereArgs);
	}

}
