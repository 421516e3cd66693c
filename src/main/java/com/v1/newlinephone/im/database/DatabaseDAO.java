package com.v1.newlinephone.im.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.v1.newlinephone.im.modeldata.PushGroupInfo;
import com.v1.newlinephone.im.provider.GroupNoticesDao;
import com.v1.newlinephone.im.transformUtils.Bean2ContentValues;
import com.v1.newlinephone.im.transformUtils.Cusor2List;
import com.meldator.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Static helpers over one shared database reference. Most methods open a writable handle, do one
 * operation and close it again. The synchronized static methods lock on this class, so nested
 * calls from insertOrUpdate re-enter the same lock without blocking.
 */
public class DatabaseDAO
{
    public static VphoneSQLite sqLiteHelper;
    public static SQLiteDatabase sqLiteDatabase;

    public static final String RECENT_DAO = "recent";
    public static final String ADDRESS_DAO = "address";
    public static final String OBJECT_DAO = "object";
    public static final String PUSH_DAO = "push";
    public static final String CHAT_DAO = "chat";

    /**
     * Must run before any other method, since every method dereferences sqLiteHelper.
     */
    public static void openDB(Context context, String dbName)
    {
        sqLiteHelper = VphoneSQLite.getInstance(context, dbName);
    }


    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert reports a failure.
     */
    public static synchronized long insertChat(final String table, final String nullColumnHack, ContentValues initialValues)
    {
        long l = 0;
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        l =  sqLiteDatabase.insert(table, nullColumnHack, initialValues);
        sqLiteDatabase.close();
        return l;
    }

    /**
     * 插入数据
     *
     * @param table
     * @param <T>
     * @param bean  需要插入的Bean对象
     * @return 返回插入的行ID
     */
    public static synchronized <T> long insertTable(final String table, T bean)
    {
        long l = 0L;
        ContentValues cv = null;
        try
        {
            // A conversion failure is only printed, and the insert below still runs with a null
            // value set.
            cv = Bean2ContentValues.Bean2ContentValues(bean);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        l =  sqLiteDatabase.insert(table, null, cv);
        sqLiteDatabase.close();
        return l;
    }

    /**
     * 插入或替换数据
     *
     * @param table
     * @param args  插入的数据封装的ContentValues对象
     * @return 返回插入成功is为true，否则false
     */
    public static synchronized boolean replace(String table, ContentValues args)
    {
        // Reports whether the replace added a row. If the mid count goes from 5 to 6 the result is
        // true; 5 to 5 means an existing row was overwritten, giving false. The table must have a
        // mid column, and rows with a null mid are not counted.
        boolean is = false;
        long o = -1;
        long j = -1;
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        String sql = "SELECT count(mid) FROM "+table;
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        while (cursor.moveToNext())
        {
            o = cursor.getInt(0);
        }
        cursor.close();
        sqLiteDatabase.replace(table, null, args);

        cursor = sqLiteDatabase.rawQuery(sql, null);
        while (cursor.moveToNext())
        {
            j = cursor.getInt(0);
        }
        cursor.close();
        if (o < j)
        {
            is = true;
        }
        sqLiteDatabase.close();
        return is;
    }


    /**
     * 删除数据
     *
     * @param table
     * @param whereClause
     * @param whereArgs
     * @return 返回删除成功条目数
     */
    public static synchronized int delete(String table, String whereClause, String[] whereArgs)
    {
        int result = 0;
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        result =  sqLiteDatabase.delete(table, whereClause, whereArgs);
        sqLiteDatabase.close();
        return result;
    }

    /**
     * 更新数据
     *
     * @param table
     * @param values
     * @param whereClause
     * @param whereArgs
     * @return 返回更新成功条目数
     */
    public static synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs)
    {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        int result = 0;
        result =   sqLiteDatabase.update(table, values, whereClause, whereArgs);
        sqLiteDatabase.close();
        return result;
    }

    /**
     * 更新数据
     * @param table
     * @param bean  需要更新的Bean对象
     * @param whereClause
     * @param whereArgs
     * @return 返回更新成功条目数
     */
    public static <T> int update(String table, T bean, String whereClause, String[] whereArgs)
    {
        int result = 0;

        ContentValues cv = null;
        try
        {
            cv = Bean2ContentValues.Bean2ContentValues(bean);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        result =  sqLiteDatabase.update(table, cv, whereClause, whereArgs);
        sqLiteDatabase.close();
        return result;
    }

    public static synchronized Cursor query(String table, String[] columns, String selection,
                                String[] selectionArgs, String groupBy, String having, String orderBy)
    {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        Cursor result = null;
        result = sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Leaves the database open so the returned cursor can still be read. The caller owns closing
     * the cursor.
     */
    public static synchronized Cursor queryNoClose(String table, String[] columns, String selection,
                                            String[] selectionArgs, String groupBy, String having, String orderBy)
    {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        Cursor result = null;
        result = sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        return result;
    }
    /**
     * 查询数据
     *
     * @param table
     * @param selection
     * @param selectionArgs
     * @param sortOrder
     * @param limit
     * @param clazz         返回List数据的Bean对象类型
     * @return 返回List集合数据
     */
    public static synchronized List query(String table, String selection, String[] selectionArgs,
                              String sortOrder, String limit, Class clazz)
    {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        Cursor result = null;
        result = sqLiteDatabase.query(table, null, selection, selectionArgs, null, null, sortOrder, limit);
        List nList = Cusor2List.cursor2VOList(result, clazz);
        sqLiteDatabase.close();
        return nList;
    }

    /**
     * 查询数据
     *
     * @param table
     * @param columns
     * @param selection
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param sortOrder
     * @return 返回List数据的Bean对象类型
     */
    public static synchronized List query(String table, String[] columns, String selection,
                              String[] selectionArgs, String groupBy, String having,
                              String sortOrder, Class clazz)
    {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        Cursor result = null;
        result = sqLiteDatabase.query(table, columns, selection, selectionArgs, groupBy, having, sortOrder);
        List nList = Cusor2List.cursor2VOList(result, clazz);
        sqLiteDatabase.close();
        return nList;
    }


    /**
     * Merges an incoming recent entry keyed by uid and returns the table-wide unread total, or 0
     * when an exception is caught. Stored read and incoming read are added, plus 1. For example,
     * stored 2 and incoming 0 give 3.
     */
    public static synchronized int insertOrUpdate(String table, Recent recent, Mobject nobject, DatabaseListen listener)
    {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        // "0" stands for no existing row. A row whose stored time is "0" is treated the same way.
        String oldStateString = "0";
        int sumNum = 0;
        int top = 0;
        int read = recent.getRead();

        try
        {


            Cursor result = sqLiteDatabase.query(table, new String[]{"time", "read", "top"}, " uid =?", new String[]{recent.getUid()}, null, null, null, null);
            if (result.moveToNext())
            {
                oldStateString = result.getString(0);
                read += result.getInt(1);
                top = result.getInt(2);
            }
            result.close();
            // Closed here because the insertTable and update calls below open their own handles.
            sqLiteDatabase.close();

            // Times are compared as numbers. A non-numeric or null time throws, which is reported
            // through onFailed.
            double oldState = Double.parseDouble(oldStateString);
            double newState = Double.parseDouble(recent.getTime());
            if (oldState < newState)
            {
                read++;
                recent.setRead(read);
                recent.setTop(top);
                // A new uid is inserted first, so the full-bean update below always has a row to
                // hit.
                if ("0".equals(oldStateString)){
                    insertTable(table, recent);
                }
                update(table, Bean2ContentValues.Bean2ContentValues(recent), "uid=?", new String[]{recent.getUid()});
                insertTable(DatabaseDAO.OBJECT_DAO, nobject);

            }
            else
            {
                read++;
                recent.setRead(read);
                recent.setTop(top);
                ContentValues values = new ContentValues();
                values.put("read", recent.getRead());
                update(table, values, "uid =?", new String[]{recent.getUid()});
            }

            sumNum = queryUnRead(table);
            listener.onSucceed();
        }
        catch (Exception e)
        {
            listener.onFailed();
        }
        return sumNum;
    }

    /**
     * 新建或更新推送消息
     *
     * @param table
     * @param recent
     * @param nobject
     * @param listener
     */
    public static synchronized void insertOrUpdatePushMsg(String table, Recent recent, Mobject nobject, DatabaseListen listener)
    {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        boolean isExit = false;
        // Stays "push" unless a chat row matched. It is used as the source in the update's where
        // clause.
        String etype = "push";
        String uid = "";
        int read = 0;

        try
        {
            Cursor result = sqLiteDatabase.query(table, new String[]{"data", "uid", "read"}, " source = ? or source = ?", new String[]{"push", "chat"}, null, null, null, null);
            JSONObject object2 = new JSONObject(recent.getData());
            String messageType2 = object2.getString("messageType");

            while (result.moveToNext())
            {
                //这里获取数据库中的json,并判断messageType是啥
                String data = result.getString(0);
                JSONObject object = new JSONObject(data);
                //先判断单聊，如果不是单聊，再根据messageType区分：群聊（group）、评价（evaluate）等消息
                if ("chat".equals(object.getString("etype")))
                {
                    String friUid = result.getString(1);
                    if (recent.getUid().equals(friUid))
                    {
                        isExit = true;
                        etype = "chat";
                        uid = result.getString(1);
                        read = result.getInt(2);
                    }
                }
                else
                {
                    String messageType = object.getString("messageType");
                    // A stored group row matches whatever the incoming messageType is. The other
                    // kinds below match only the same incoming kind.
                    if ("group".equals(messageType))
                    {
                        isExit = true;
                        uid = result.getString(1);
                        read = result.getInt(2);
                    }
                    else if ("order".equals(messageType))
                    {
                        if ("order".equals(messageType2))
                        {
                            isExit = true;
                            uid = result.getString(1);
                            read = result.getInt(2);
                        }
                    }
                    else if ("evaluate".equals(messageType))
                    {
                        if ("evaluate".equals(messageType2))
                        {
                            isExit = true;
                            uid = result.getString(1);
                            read = result.getInt(2);
                        }
                    }
                    else if ("push".equals(messageType))
                    {
                        if ("push".equals(messageType2))
                        {
                            isExit = true;
                            uid = result.getString(1);
                            read = result.getInt(2);
                        }
                    }
                    else if ("applyAddFriend".equals(messageType))
                    {
                        if ("applyAddFriend".equals(messageType2))
                        {
                            isExit = true;
                            uid = result.getString(1);
                            read = result.getInt(2);
                        }
                    }
                    else if ("auth".equals(messageType))
                    {
                        if ("auth".equals(messageType2))
                        {
                            isExit = true;
                            uid = result.getString(1);
                            read = result.getInt(2);
                        }
                    }
                }
            }
            sqLiteDatabase.close();


            if (!isExit)
            {
                // A new entry starts at read 1, since read is still 0 here. An existing entry gets
                // its stored read plus 1.
                read++;
                recent.setRead(read);
                //置顶情况
                recent.setTop(0);

                insertTable(table, recent);

                insertTable(DatabaseDAO.OBJECT_DAO, nobject);
            }
            else
            {
                read++;
                recent.setRead(read);

                //置顶情况
                recent.setTop(0);

                ContentValues values = new ContentValues();
                values.put("read", recent.getRead());
                values.put("data", recent.getData());
                values.put("source", recent.getSource());
                values.put("time", recent.getTime());
                update(table, values, "uid = ? and source = ?", new String[]{uid, etype});
            }

            listener.onSucceed();
        }
        catch (Exception e)
        {
            listener.onFailed();
        }
    }

    /**
     * Sum of read over all rows, which is the total unread count.
     */
    public static synchronized int queryUnRead(String table)
    {
        int num=0;
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        String sql = "SELECT SUM(read) FROM "+table;
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        while (cursor.moveToNext()){
            num = cursor.getInt(0);
        }
        cursor.close();
        sqLiteDatabase.close();
        return num;
    }

    /**
     * Always updates the recent table; the table and time arguments are not used. Each call raises
     * top by 1 for that uid.
     */
    public static synchronized void aUTOColumns(String table, String uid, String time)
    {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        String sql = "update recent set top=top+1 where uid=?";
        sqLiteDatabase.execSQL(sql, new Object[]{uid});
        sqLiteDatabase.close();
    }

    /**
     * 根据选择条件查询数据，将查询到的数据封装成要返回的对象类型
     *
     * @param tableName         数据库表全称
     * @param selection         条件句柄
     * @param selectionArrays   条件参数
     * @param orderBy           排序条件
     * @param limit             限制条件
     * @param vo                需要封装的对象类型
     * @return 返回List数据集合
     */
    public static synchronized  List<?> queryByColumns(String tableName, String selection, String[] selectionArrays, String orderBy, String limit, Class<?> vo)
    {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query(tableName, null, selection, selectionArrays, null, null, orderBy, limit);
        // Makes the cursor run its query and fill its window before the database is closed below.
        cursor.getCount();
        sqLiteDatabase.close();
        return Cusor2List.cursor2VOList(cursor, vo);
    }

    public static synchronized List<ChatMessage> queryChatByColumns(String tableName, String selection, String[] selectionArrays, String orderBy, String limit)
    {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query(tableName, null, selection, selectionArrays, null, null, orderBy, limit);
        List<ChatMessage> list = new ArrayList<>();
        ChatMessage cm = null;
        while (cursor.moveToNext())
        {
            cm = new ChatMessage();
            cm.setMid(cursor.getString(cursor.getColumnIndex("mid")));
            cm.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            cm.setContent(cursor.getString(cursor.getColumnIndex("content")));
            cm.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
            cm.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
            cm.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            cm.setType(cursor.getString(cursor.getColumnIndex("type")));
            cm.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            cm.setSize(cursor.getString(cursor.getColumnIndex("size")));
            cm.setLength(cursor.getString(cursor.getColumnIndex("length")));
            cm.setData(cursor.getString(cursor.getColumnIndex("data")));
            cm.setTime(cursor.getString(cursor.getColumnIndex("time")));
            cm.setEtype(cursor.getString(cursor.getColumnIndex("etype")));
            cm.setConversation_id(cursor.getString(cursor.getColumnIndex("conversation_id")));
            cm.setRead(cursor.getString(cursor.getColumnIndex("read")));
            // Only "0" and "1" set burn; any other value leaves ChatMessage's default.
            if ("0".equals(cursor.getString(cursor.getColumnIndex("burn"))))
            {
                cm.setBurn(false);
            }
            else if ("1".equals(cursor.getString(cursor.getColumnIndex("burn"))))
            {
                cm.setBurn(true);
            }
            // Inserting at index 0 reverses the query order. For example, "time desc" with a limit
            // of 20 returns the newest 20 messages, oldest first.
            list.add(0, cm);
        }
        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    /**
     * All rows go in one transaction. The first insertOrThrow failure skips
     * setTransactionSuccessful, so endTransaction rolls back every row and the exception
     * propagates. The return value is the input length, not a count of inserted rows.
     */
    public synchronized static int insertChatBulk(final String table, final ContentValues[] values)
    {
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try
        {
            int numValues = values.length;
            for (int i = 0; i < numValues; i++)
            {
                sqLiteDatabase.insertOrThrow(table, null, values[i]);
            }
            sqLiteDatabase.setTransactionSuccessful();
        }
        finally
        {
            sqLiteDatabase.endTransaction();
        }
        return values.length;
    }

    public synchronized static <T> int insertBulk(final String table, List<T> list)
    {
        ContentValues[] values = new ContentValues[list.size()];

        try
        {
            // If conversion throws, values stays the presized array of nulls and is still inserted
            // below.
            values = Bean2ContentValues.Bean2List(list);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try
        {
            int numValues = values.length;
            for (int i = 0; i < numValues; i++)
            {
                sqLiteDatabase.insertOrThrow(table, null, values[i]);
            }
            sqLiteDatabase.setTransactionSuccessful();
        }
        finally
        {
            sqLiteDatabase.endTransaction();
        }
        return values.length;
    }


    /**
     * Only drops references: closeSQLiteDb does not call close. openDB must run again before
     * further use.
     */
    public static synchronized void closeDB()
    {
        closeSQLiteDb();

        if (sqLiteHelper != null)
        {
            sqLiteHelper = null;
        }

        VphoneSQLite.clearDB();
    }

    public static synchronized void closeSQLiteDb()
    {
        if (sqLiteDatabase != null)
        {
            sqLiteDatabase = null;
        }
    }

    public static void clearDatas()
    {

    }
    ///////////////////////////////////////////////////////////////////////////
    //群聊：开始
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 保存群信息内容
     *
     */
    public static synchronized void insertGroupData(PushGroupInfo pushInfo)
    {

        sqLiteDatabase = sqLiteHelper.getWritableDatabase();

        // Positions 1 to 5 of COLUMN_NAME must match the positions that getAllGroupNotices reads
        // back.
        ContentValues cv = new ContentValues();

        cv.put(GroupNoticesDao.GroupNoticeModel.COLUMN_NAME[1], pushInfo.getgId());
        cv.put(GroupNoticesDao.GroupNoticeModel.COLUMN_NAME[2], pushInfo.getgName());
        cv.put(GroupNoticesDao.GroupNoticeModel.COLUMN_NAME[3], pushInfo.getNotification());
        cv.put(GroupNoticesDao.GroupNoticeModel.COLUMN_NAME[4], pushInfo.getHeadIcon());
        cv.put(GroupNoticesDao.GroupNoticeModel.COLUMN_NAME[5], pushInfo.getCreateTime());

        sqLiteDatabase.insert("group_notice_table", GroupNoticesDao.GroupNoticeModel.COLUMN_NAME[1], cv);

        sqLiteDatabase.close();

    }

    /**
     * 获取所有群消息通知
     *
     * @return
     */
    public static synchronized List<PushGroupInfo> getAllGroupNotices()
    {
        List<PushGroupInfo> pushList = new ArrayList<>();
        try

        {
            sqLiteDatabase = sqLiteHelper.getWritableDatabase();

            StringBuilder querySql = new StringBuilder();
            // Newest first by COLUMN_NAME[0]. Columns are then read by position, so the table's
            // column order must stay aligned with COLUMN_NAME.
            querySql.append("select * from ").append("group_notice_table").append(" order by ").append(GroupNoticesDao.GroupNoticeModel.COLUMN_NAME[0]).append(" desc");

            Cursor query = sqLiteDatabase.rawQuery(querySql.toString(), null);
            // A null, empty or closed cursor yields an empty list.
            if (checkCursorAvaible(query))
            {
                while (query.moveToNext())
                {
                    PushGroupInfo pushInfo = new PushGroupInfo();
                    pushInfo.setgId(query.getString(1));
                    pushInfo.setgName(query.getString(2));
                    pushInfo.setNotification(query.getString(3));
                    pushInfo.setHeadIcon(query.getString(4));
                    pushInfo.setCreateTime(query.getString(5));
                    pushList.add(pushInfo);
                }
            }
        }

        finally

        {
            sqLiteDatabase.close();
        }
        return pushList;
    }

    ///////////////////////////////////////////////////////////////////////////
    //群聊：结束
    ///////////////////////////////////////////////////////////////////////////

    protected static synchronized boolean checkCursorAvaible(Cursor cursor)
    {
        // True only for a non-null, open cursor with at least one row.
        return cursor != null && cursor.getCount() > 0 && !cursor.isClosed();
    }
}
