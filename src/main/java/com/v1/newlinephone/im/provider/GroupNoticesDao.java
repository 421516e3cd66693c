/*
 * Keeps group notification records in their own table through the AbstractDAO helpers.
 * insertGroupData adds one row per call without checking for existing rows. deleteGroupData
 * removes rows by their createTime value. getAllGroupNotices returns every row ordered by the
 * SQLite-assigned _id, newest insert first, and reads columns by the position constants in
 * GroupNoticeModel.
 */
package com.v1.newlinephone.im.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.v1.newlinephone.im.modeldata.PushGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticesDao extends AbstractDAO {

    private Context mContext;

    public GroupNoticesDao(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * 插入群组通知数据
     *
     * @param pushInfo
     */
    public synchronized void insertGroupData(PushGroupInfo pushInfo) {
        // _id is left out, so SQLite assigns it, normally larger for later rows; that is what the
        // descending order in getAllGroupNotices relies on.
        ContentValues cv = new ContentValues();
        cv.put(GroupNoticeModel.COLUMN_NAME[GroupNoticeModel.GROUP_ID], pushInfo.getgId());
        cv.put(GroupNoticeModel.COLUMN_NAME[GroupNoticeModel.GROUP_NAME], pushInfo.getgName());
        cv.put(GroupNoticeModel.COLUMN_NAME[GroupNoticeModel.NOTIFICATION], pushInfo.getNotification());
        cv.put(GroupNoticeModel.COLUMN_NAME[GroupNoticeModel.HEAD_ICON], pushInfo.getHeadIcon());
        cv.put(GroupNoticeModel.COLUMN_NAME[GroupNoticeModel.CREATE_TIME], pushInfo.getCreateTime());
        insert(GroupNoticeModel.TABLE_NAME, GroupNoticeModel.COLUMN_NAME[GroupNoticeModel.GROUP_ID], cv);
    }

    /**
     * 删除群组通知消息
     *
     * @param pushInfo
     */
    public synchronized void deleteGroupData(PushGroupInfo pushInfo) {
        // createTime is the only match key, so every notice with the same createTime is deleted,
        // whatever its group.
        delete(GroupNoticeModel.TABLE_NAME,
                " " + GroupNoticeModel.COLUMN_NAME[GroupNoticeModel.CREATE_TIME] + " = ? ",
                new String[]{pushInfo.getCreateTime()});
    }

    /**
     * 获取群组通知列表
     *
     * @return
     */
    public synchronized List<PushGroupInfo> getAllGroupNotices() {
        // Returns an empty list when the table has no rows, and null when a DaoException is
        // caught.
        List<PushGroupInfo> pushList = new ArrayList<PushGroupInfo>();
        try {
            openReadableDatabase();
            StringBuilder querySql = new StringBuilder();
            querySql.append("select * from ")
                    .append(GroupNoticeModel.TABLE_NAME)
                    .append(" order by ")
                    .append(GroupNoticeModel.COLUMN_NAME[GroupNoticeModel.ID])
                    .append(" desc");
            // A null argument array means the statement has no bound parameters.
            Cursor query = query(querySql.toString(), null);
            if (checkCursorAvaible(query)) {
                while (query.moveToNext()) {
                    PushGroupInfo pushInfo = new PushGroupInfo();
                    pushInfo.setgId(query.getString(GroupNoticeModel.GROUP_ID));
                    pushInfo.setgName(query.getString(GroupNoticeModel.GROUP_NAME));
                    pushInfo.setNotification(query.getString(GroupNoticeModel.NOTIFICATION));
                    pushInfo.setHeadIcon(query.getString(GroupNoticeModel.HEAD_ICON));
                    pushInfo.setCreateTime(query.getString(GroupNoticeModel.CREATE_TIME));
                    pushList.add(pushInfo);
                }
            }
            // The cursor is closed only on the normal path; this method does not call closeDB.
            if (query != null) {
                query.close();
            }
        } catch (DaoException e) {
            e.printStackTrace();
            pushList = null;
        }
        return pushList;
    }

    @Override
    String getTableName() {
        return GroupNoticeModel.TABLE_NAME;
    }

    /**
     * The constants index both COLUMN_NAME and the columns of a select-all cursor, in CREATE_SQL
     * order, with 0 for _id.
     */
    public static class GroupNoticeModel implements BaseColumns {
        public static final String TABLE_NAME = "group_notice_table";
        public static final int ID = 0;
        public static final int GROUP_ID = 1;
        public static final int GROUP_NAME = 2;
        public static final int NOTIFICATION = 3;
        public static final int HEAD_ICON = 4;
        public static final int CREATE_TIME = 5;
        public static final String[] COLUMN_NAME = {
                _ID,
                "gId",
                "gName",
                "notification",
                "headIcon",
                "createTime",
        };

        public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + "("
                + COLUMN_NAME[ID] + " INTEGER PRIMARY KEY, "
                + COLUMN_NAME[GROUP_ID] + " TEXT" + ", "
                + COLUMN_NAME[GROUP_NAME] + " TEXT" + ", "
                + COLUMN_NAME[NOTIFICATION] + " TEXT" + ", "
                + COLUMN_NAME[HEAD_ICON] + " TEXT" + ", "
                + COLUMN_NAME[CREATE_TIME] + " TEXT"
                + ");";
    }

}
