/*
 * Caches group details in a table matched by a text groupId. inSertOrUpdateGroupsData walks the
 * list, queries each groupId, then either updates the stored row or inserts a new one, and closes
 * the cursor and database after each item. Both write paths put the same nine columns, leaving _id
 * for SQLite to assign. getGroupIcon and getGroupName read one column of the first matching row by
 * position and return null when nothing matches or a DaoException is caught. All public methods
 * are synchronized on the instance.
 */
package com.v1.newlinephone.im.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.BaseColumns;

import com.v1.newlinephone.im.modeldata.GroupListData;

import java.util.ArrayList;

public class GroupsDao extends AbstractDAO {

    private Context mContext;

    public GroupsDao(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 更新或插入群组数据
     *
     * @param groupListData
     */
    public synchronized void inSertOrUpdateGroupsData(ArrayList<GroupListData.Data> groupListData) {
        // Items are handled one at a time, each with its own query, write and close; an empty list
        // does nothing.
        for (int i = 0; i < groupListData.size(); i++) {
            GroupListData.Data data = groupListData.get(i);
            // The id is quoted by sqlEscapeString, so a groupId of 7 becomes '7', and a null id
            // becomes the text 'null'.
            String sql = "select * from " + GroupInfoModel.TABLE_NAME + " where " + GroupInfoModel.COLUMN_NAME[GroupInfoModel.GROUP_ID] + " =" + DatabaseUtils.sqlEscapeString(String.valueOf(data.getGroupId()));
            Cursor query = query(sql);
            if (checkCursorAvaible(query)) {
                // The open cursor is handed over only so updateGroupData can move it; the new
                // values come from data.
                updateGroupData(data, query);
            } else {
                insertGroupData(data);
            }
            if (query != null) query.close();
            closeDB();
        }
    }

    /**
     * 插入群组
     *
     * @param groupData
     */
    public synchronized void insertGroupData(GroupListData.Data groupData) {
        ContentValues cv = new ContentValues();
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.NAME], groupData.getName());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.CREATE_USERID], groupData.getCreateUserId());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.ALLOW_INVITE], groupData.getAllowInvite());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.HEAD_ICON], groupData.getHeadIcon());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.UP_LIMIT], groupData.getUpLimit());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.MEMBERCOUNT], groupData.getMemberCount());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.TYPE], groupData.getType());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.STATUS], groupData.getStatus());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.GROUP_ID], groupData.getGroupId());
        insert(GroupInfoModel.TABLE_NAME, GroupInfoModel.COLUMN_NAME[GroupInfoModel.GROUP_ID],
                cv);
    }

    /**
     * 更新群组
     *
     * @param groupData
     */
    public synchronized void updateGroupData(GroupListData.Data groupData, Cursor query) {
        // The cursor is advanced but none of its columns are read; the update below matches on
        // groupId.
        query.moveToNext();
        ContentValues cv = new ContentValues();
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.NAME], groupData.getName());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.CREATE_USERID], groupData.getCreateUserId());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.ALLOW_INVITE], groupData.getAllowInvite());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.HEAD_ICON], groupData.getHeadIcon());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.UP_LIMIT], groupData.getUpLimit());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.MEMBERCOUNT], groupData.getMemberCount());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.TYPE], groupData.getType());
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.STATUS], groupData.getStatus());
        // groupId is written with the same value used in the WHERE clause, so the key does not
        // change.
        cv.put(GroupInfoModel.COLUMN_NAME[GroupInfoModel.GROUP_ID], groupData.getGroupId());
        // Every row with this groupId receives the new values.
        update(GroupInfoModel.TABLE_NAME, cv,
                " " + GroupInfoModel.COLUMN_NAME[GroupInfoModel.GROUP_ID] + " = ? ",
                new String[]{groupData.getGroupId()});
    }

    /**
     * 获得群组头像
     *
     * @param groupId
     * @return
     */
    public synchronized String getGroupIcon(String groupId) {
        Cursor query = null;
        try {
            openReadableDatabase();
            StringBuilder querySql = new StringBuilder();
            querySql.append("select * from ")
                    .append(GroupInfoModel.TABLE_NAME)
                    .append(" where ")
                    .append(GroupInfoModel.COLUMN_NAME[GroupInfoModel.GROUP_ID])
                    .append(" = ")
                    .append("?");
            query = query(querySql.toString(), new String[]{groupId});
            // With several rows for one groupId, only the first is used.
            if (checkCursorAvaible(query)) {
                if (query.moveToNext()) {
                    String headIcon = query.getString(GroupInfoModel.HEAD_ICON);
                    // The return inside try still runs the finally block, so the cursor is closed
                    // before the value reaches the caller.
                    return headIcon;
                }
            }
        } catch (DaoException e) {
            e.printStackTrace();
        } finally {
            if (query != null) query.close();
        }
        // Reached when no row matches or a DaoException was caught.
        return null;
    }

    /**
     * 获取群名称
     *
     * @param groupId
     * @return
     */
    public synchronized String getGroupName(String groupId) {
        Cursor query = null;
        try {
            openReadableDatabase();
            StringBuilder querySql = new StringBuilder();
            querySql.append("select * from ")
                    .append(GroupInfoModel.TABLE_NAME)
                    .append(" where ")
                    .append(GroupInfoModel.COLUMN_NAME[GroupInfoModel.GROUP_ID])
                    .append(" = ")
                    .append("?");
            query = query(querySql.toString(), new String[]{groupId});
            if (checkCursorAvaible(query)) {
                if (query.moveToNext()) {
                    // NAME is position 1, the groupName column.
                    String name = query.getString(GroupInfoModel.NAME);
                    return name;
                }
            }
        } catch (DaoException e) {
            e.printStackTrace();
        } finally {
            if (query != null) query.close();
        }
        return null;
    }

    @Override
    protected boolean checkCursorAvaible(Cursor cursor) {
        return cursor != null && cursor.getCount() > 0 && !cursor.isClosed();
    }

    @Override
    String getTableName() {
        return GroupInfoModel.TABLE_NAME;
    }

    /**
     * The constant values follow the COLUMN_NAME array and CREATE_SQL order, not the order the
     * write methods put values, so HEAD_ICON is 5 and GROUP_ID is 9.
     */
    public static class GroupInfoModel implements BaseColumns {
        public static final String TABLE_NAME = "group_table";
        public static final int ID = 0;
        public static final int NAME = 1;
        public static final int CREATE_USERID = 2;
        public static final int ALLOW_INVITE = 3;
        public static final int UP_LIMIT = 4;
        public static final int HEAD_ICON = 5;
        public static final int MEMBERCOUNT = 6;
        public static final int TYPE = 7;
        public static final int STATUS = 8;
        public static final int GROUP_ID = 9;
        public static final String[] COLUMN_NAME = {
                _ID,
                "groupName",
                "createUserId",
                "allowInvite",
                "upLimit",
                "headIcon",
                "memberCount",
                "type",
                "status",
                "groupId",
        };

        /**
         * allowInvite, upLimit, memberCount, type and status are declared INTEGER; the rest,
         * groupId included, are TEXT.
         */
        public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + "("
                + COLUMN_NAME[ID] + " INTEGER PRIMARY KEY, "
                + COLUMN_NAME[NAME] + " TEXT" + ", "
                + COLUMN_NAME[CREATE_USERID] + " TEXT" + ", "
                + COLUMN_NAME[ALLOW_INVITE] + " INTEGER" + ", "
                + COLUMN_NAME[UP_LIMIT] + " INTEGER" + ", "
                + COLUMN_NAME[HEAD_ICON] + " TEXT" + ", "
                + COLUMN_NAME[MEMBERCOUNT] + " INTEGER" + ", "
                + COLUMN_NAME[TYPE] + " INTEGER" + ", "
                + COLUMN_NAME[STATUS] + " INTEGER" + ", "
                + COLUMN_NAME[GROUP_ID] + " TEXT"
                + ");";
    }

}
