/*
 * Base class for DAOs bound to one table each: a subclass names its table, and all instances share
 * one DBAdapter plus one readable and one writable SQLiteDatabase, held in static fields that the
 * first constructor call fills. Every query, insert, update and delete locks on that shared
 * DBAdapter, so calls from any DAO are serialized on the same monitor. Cursors returned by query
 * belong to the caller, who closes them through closeDB(Cursor).
 */
package com.v1.newlinephone.im.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public abstract class AbstractDAO {

	/**
	 * Static, so only the first Context passed builds the helper; later DAOs only set their own
	 * mContext.
	 */
	private static DBAdapter mDB = null;
	private static SQLiteDatabase dbRead = null;
	private static SQLiteDatabase dbWrite = null;
	protected Context mContext;
	boolean writeOpen =false;
	
	/**
	 * Names the table that clearData empties; an empty or null name makes clearData do nothing.
	 */
	abstract String getTableName();
	
	public AbstractDAO(Context context) {
		mContext = context;
		if(mDB == null){
			mDB = new DBAdapter(context);
		}
		if (dbRead == null) {
			dbRead = mDB.getReadableDatabase();
		}
		if (dbWrite == null) {
			dbWrite = mDB.getWritableDatabase();
		}
	}

	public Cursor query(String sql) {
		synchronized(mDB)
		{
			// The lock covers only issuing the query; rows are read later from the returned
			// cursor, outside the lock.
			return dbRead.rawQuery(sql, null);
		}		
	}

	public Cursor query(String sql, String[] selectionArgs) {
		synchronized(mDB)
		{
			return dbRead.rawQuery(sql, selectionArgs);
		}	
	}

	/**
	 * 插入一条数据
	 * @param base 表名
	 * @param nullColumnHack
	 * @param initialValues
	 * @return 新行的行号
	 */
	public long insert(String base,  String nullColumnHack,  ContentValues initialValues) {
		synchronized(mDB)
		{
			return dbWrite.insert(base, nullColumnHack, initialValues); 
		}		
    }
	
	/**
	 * 更新数据
	 * @param dbTable 表名
	 * @param updateValues
	 * @param strWhere 更新条件
	 * @param id 更新条件的参数
	 * @return 受影响的行数
	 */
	public long update( String dbTable, ContentValues updateValues,String strWhere,String[] id) {
		synchronized(mDB)
		{
			return dbWrite.update(dbTable,  updateValues,strWhere,id); 
		}		
	}
	
	/**
	 * 批量删除
	 * @param dbTable  表名
	 * @param whereClause 删除条件
	 * @param whereArgs 删除条件的参数
	 * @return
	 */
	public boolean delete(String dbTable,String whereClause ,String []whereArgs) {
		synchronized(mDB)
		{
			// A null whereClause deletes every row; the result is true only when at least one row
			// was removed, so an already empty table gives false.
			return dbWrite.delete(dbTable,  whereClause, whereArgs)>0; 
		}		
	}
	
	public void openWritableDB()
	{
		writeOpen=true;
	}
	public void openReadableDB()
	{
		writeOpen=false;
	}
	
	/**
	 * Synchronized on this DAO instance rather than on the shared database, so two different DAOs
	 * can clear at the same time; their deletes still serialize on mDB.
	 */
	public synchronized void  clearData() throws DaoException{
		String	tableName = getTableName();
		if(!TextUtils.isEmpty(tableName)){
			openWritableDB();
			delete(tableName, null, null);			
		}
	}
	
	public void openReadableDatabase() throws DaoException{
		synchronized(mDB){
		    try {
			    // A SQLException from opening is wrapped in DaoException, so callers handle a
			    // single checked type.
			    mDB.openReadable();
		        writeOpen=false;
		     } catch (SQLException e) {
             throw new DaoException(e);
		     }
		}
	}
	
	public void closeDB(){
	}
	
   public void closeDB(Cursor c){
		if(c!=null)
		{
			c.close();
		}
	}
   
   public Context getContext() {   
       return mContext;   
   } 
   
   protected boolean checkCursorAvaible(Cursor cursor){
   	boolean result = true;
   	// A null, empty or closed cursor all count as having nothing to read.
   	if(cursor == null || cursor.getCount() <= 0 || cursor.isClosed()){
   		result = false;
   	}
   	return result;
   }
   
   /**
    * A non-static inner class, so each instance is created from an enclosing DAO.
    */
   public class DaoException extends Exception {
   	
		private static final long serialVersionUID = 2440991940165208939L;

		public DaoException(Throwable throwable) 
		{
            super(throwable);
        }
		
		public DaoException(String message, Throwable throwable) 
		{
            super(message, throwable);
        }	
	}
}
