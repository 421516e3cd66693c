/*
 * Stores friend records in a SQLite table, one row per userId, using the query, insert, update and
 * delete helpers inherited from AbstractDAO. Every write of a whole record goes through
 * insertSingleData, which asks isFriendExist first and then either updates the row with that
 * userId or inserts a new one. getCVByFriendInfo builds the column values that both write paths
 * share. Reads select every column and fetch each value by the position constants in FriendsModel,
 * so those constants must follow the column order of CREATE_SQL. All public methods are
 * synchronized on the instance, and each read closes its cursor and calls closeDB before it
 * returns.
 */
package com.v1.newlinephone.im.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.BaseColumns;

import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.modeldata.LinliFriendModel;

import java.util.ArrayList;
import java.util.List;

public class FriendsDao extends AbstractDAO {

    private Context mContext;

    public FriendsDao(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 插入列表数据
     *
     * @param friendsList
     */
    public synchronized void insertListData(List<LinliFriendModel.FriendInfo> friendsList) {
        // Each element goes through insertSingleData, so a userId already stored is updated in
        // place and not added twice; an empty list writes nothing.
        for (int i = 0; i < friendsList.size(); i++) {
            LinliFriendModel.FriendInfo friendInfo = friendsList.get(i);
            insertSingleData(friendInfo);
        }
    }

    /**
     * 插入列表数据--SortModel格式
     *
     * @param friendsList
     */
    public synchronized void insertSortModelList(List<SortModel> friendsList) {
        for (int i = 0; i < friendsList.size(); i++) {
            SortModel sortModel = friendsList.get(i);
            // FriendInfo is a non-static inner class, so each instance needs an enclosing
            // LinliFriendModel object.
            LinliFriendModel.FriendInfo friendInfo = new LinliFriendModel().new FriendInfo();
            friendInfo.setUserId(sortModel.getUserId());
            // The sort model's sex value is turned into text for the String field, so a sex of 1
            // is stored as "1".
            friendInfo.setSex(String.valueOf(sortModel.getSex()));
            friendInfo.setHeadIcon(sortModel.getHeadIcon());
            friendInfo.setNickName(sortModel.getNickName());
            friendInfo.setNetState(sortModel.getNetstate());
            // Rows written here get friendState "1", which is the value getAllFriends filters on,
            // so these friends appear in that list.
            friendInfo.setFriendState("1");
            insertSingleData(friendInfo);
        }
    }

    /**
     * 插入单个好友
     *
     * @param friendInfo
     */
    public synchronized void insertSingleData(LinliFriendModel.FriendInfo friendInfo) {
        // isFriendExist opens and closes its own cursor and database before the insert or update
        // runs.
        if (isFriendExist(friendInfo.getUserId())) {
            updataSingleData(friendInfo);
        } else {
            insert(FriendsModel.TABLE_NAME, FriendsModel.COLUMN_NAME[FriendsModel.USER_ID],
                    getCVByFriendInfo(friendInfo));
        }
    }

    /**
     * 更新好友信息
     *
     * @param friendInfo
     */
    public synchronized void updataSingleData(LinliFriendModel.FriendInfo friendInfo) {
        // Every mapped column is overwritten, friendState included, and a field that is null in
        // friendInfo is written as NULL. The row is matched by userId through a bound argument.
        update(FriendsModel.TABLE_NAME, getCVByFriendInfo(friendInfo),
                " " + FriendsModel.COLUMN_NAME[FriendsModel.USER_ID] + " = ? ",
                new String[]{friendInfo.getUserId()});
    }

    /**
     * 根据friendInfo对象获取ContentValues
     *
     * @param friendInfo
     * @return
     */
    private ContentValues getCVByFriendInfo(LinliFriendModel.FriendInfo friendInfo) {
        // _id is never put, so on insert SQLite assigns the INTEGER PRIMARY KEY itself.
        ContentValues cv = new ContentValues();
        cv.put(FriendsModel.COLUMN_NAME[FriendsModel.USER_ID], friendInfo.getUserId());
        cv.put(FriendsModel.COLUMN_NAME[FriendsModel.SEX], friendInfo.getSex());
        cv.put(FriendsModel.COLUMN_NAME[FriendsModel.NICKNAME], friendInfo.getNickName());
        cv.put(FriendsModel.COLUMN_NAME[FriendsModel.HEAD_ICON], friendInfo.getHeadIcon());
        cv.put(FriendsModel.COLUMN_NAME[FriendsModel.NET_STATE], friendInfo.getNetState());
        cv.put(FriendsModel.COLUMN_NAME[FriendsModel.FRIEND_STATE], friendInfo.getFriendState());
        return cv;
    }

    /**
     * 更新好友头像信息
     *
     * @param userId
     * @param userIcon
     */
    public synchronized void updataUserIconData(String userId, String userIcon) {
        // Only headIcon changes; when no row has this userId nothing is updated and no row is
        // created.
        ContentValues cv = new ContentValues();
        cv.put(FriendsModel.COLUMN_NAME[FriendsModel.HEAD_ICON], userIcon);
        update(FriendsModel.TABLE_NAME, cv,
                " " + FriendsModel.COLUMN_NAME[FriendsModel.USER_ID] + " = ? ",
                new String[]{userId});
    }

    /**
     * 更新好友昵称
     *
     * @param userId
     * @param userName
     */
    public synchronized void updataUserNameData(String userId, String userName) {
        // Only nickName changes, under the same userId match as the icon update, so a userId not
        // yet stored is ignored.
        ContentValues cv = new ContentValues();
        cv.put(FriendsModel.COLUMN_NAME[FriendsModel.NICKNAME], userName);
        update(FriendsModel.TABLE_NAME, cv,
                " " + FriendsModel.COLUMN_NAME[FriendsModel.USER_ID] + " = ? ",
                new String[]{userId});
    }

    /**
     * 获取好友列表
     *
     * @return
     */
    public synchronized List<LinliFriendModel.FriendInfo> getAllFriends() {
        // The column is TEXT, so SQLite applies text affinity to the literal 1, and rows stored
        // with "1" match it.
        String sql = "select * from " + FriendsModel.TABLE_NAME + " where " + FriendsModel.COLUMN_NAME[FriendsModel.FRIEND_STATE] + " = 1 ";
        Cursor query = query(sql);
        List<LinliFriendModel.FriendInfo> mList = new ArrayList<LinliFriendModel.FriendInfo>();
        if (checkCursorAvaible(query)) {
            while (query.moveToNext()) {
                LinliFriendModel.FriendInfo friendInfo = new LinliFriendModel().new FriendInfo();
                // Cursor indexes come from FriendsModel; index 0 is _id, which is skipped, and
                // friendState is not copied into the result.
                friendInfo.setUserId(query.getString(FriendsModel.USER_ID));
                friendInfo.setHeadIcon(query.getString(FriendsModel.HEAD_ICON));
                friendInfo.setNickName(query.getString(FriendsModel.NICKNAME));
                friendInfo.setSex(query.getString(FriendsModel.SEX));
                friendInfo.setNetState(query.getString(FriendsModel.NET_STATE));
                mList.add(friendInfo);
            }
        }
        if (query != null) {
            query.close();
        }
        // The database is closed even when the list is empty.
        closeDB();
        return mList;
    }

    /**
     * 获取单个好友
     *
     * @param friendId
     * @return
     */
    public synchronized LinliFriendModel.FriendInfo getFriendById(String friendId) {
        // Stays null when no row matches or a DaoException is caught, so callers must handle a
        // null result.
        Cursor query = null;
        LinliFriendModel.FriendInfo friendInfo = null;
        try {
            openReadableDatabase();
            StringBuilder querySql = new StringBuilder();
            querySql.append("select * from ")
                    .append(FriendsModel.TABLE_NAME)
                    .append(" where ")
                    .append(FriendsModel.COLUMN_NAME[FriendsModel.USER_ID])
                    .append(" = ")
                    .append("?");
            query = query(querySql.toString(), new String[]{friendId});
            if (checkCursorAvaible(query)) {
                // Only the first matching row is read.
                query.moveToNext();
                friendInfo = new LinliFriendModel().new FriendInfo();
                friendInfo.setUserId(query.getString(FriendsModel.USER_ID));
                friendInfo.setSex(query.getString(FriendsModel.SEX));
                friendInfo.setNickName(query.getString(FriendsModel.NICKNAME));
                friendInfo.setHeadIcon(query.getString(FriendsModel.HEAD_ICON));
                friendInfo.setNetState(query.getString(FriendsModel.NET_STATE));
                friendInfo.setFriendState(query.getString(FriendsModel.FRIEND_STATE));
            }
        } catch (DaoException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor and the database on success and on failure
            // alike.
            if (query != null) query.close();
            closeDB();
        }
        return friendInfo;
    }

    /**
     * 判断该好友是否存在
     *
     * @param userId
     * @return
     */
    public synchronized boolean isFriendExist(String userId) {
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so an
        // id of 42 becomes '42'. String.valueOf turns a null id into the text "null", which is
        // then looked up as a literal.
        String sql = "select userId from friends_table where userId =" + DatabaseUtils.sqlEscapeString(String.valueOf(userId));
        Cursor query = query(sql);
        // Any row count above zero counts as existing.
        if (checkCursorAvaible(query)) {
            query.close();
            closeDB();
            return true;
        } else {
            if (query != null) {
                query.close();
            }
            closeDB();
            return false;
        }
    }

    /**
     * 删除好友
     *
     * @param userId
     */
    public synchronized void deleteFriendById(String userId) {
        // Removes every row whose userId equals the argument.
        delete(FriendsModel.TABLE_NAME,
                " " + FriendsModel.COLUMN_NAME[FriendsModel.USER_ID] + " = ? ",
                new String[]{userId});
    }

    @Override
    protected boolean checkCursorAvaible(Cursor cursor) {
        // An empty result is treated the same as a null or closed cursor, so callers take their
        // "not found" branch for it.
        return cursor != null && cursor.getCount() > 0 && !cursor.isClosed();
    }

    @Override
    String getTableName() {
        return FriendsModel.TABLE_NAME;
    }

    /**
     * The int constants are positions both in COLUMN_NAME and in the columns of a select-all
     * cursor, so reordering the array or the table breaks every read.
     */
    public static class FriendsModel implements BaseColumns {
        public static final String TABLE_NAME = "friends_table";
        public static final int ID = 0;
        public static final int USER_ID = 1;
        public static final int SEX = 2;
        public static final int NICKNAME = 3;
        public static final int HEAD_ICON = 4;
        public static final int NET_STATE = 5;
        public static final int FRIEND_STATE = 6;
        public static final String[] COLUMN_NAME = {
                _ID,
                "userId",
                "sex",
                "nickName",
                "headIcon",
                "netstate",
                "friendState",

        };

        /**
         * userId has no unique constraint, so the single row per user relies only on the existence
         * check in insertSingleData.
         */
        public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + "("
                + COLUMN_NAME[ID] + " INTEGER PRIMARY KEY, "
                + COLUMN_NAME[USER_ID] + " TEXT" + ", "
                + COLUMN_NAME[SEX] + " TEXT" + ", "
                + COLUMN_NAME[NICKNAME] + " TEXT" + ", "
                + COLUMN_NAME[HEAD_ICON] + " TEXT" + ", "
                + COLUMN_NAME[NET_STATE] + " TEXT" + ", "
                + COLUMN_NAME[FRIEND_STATE] + " TEXT"
                + ");";
    }

}
