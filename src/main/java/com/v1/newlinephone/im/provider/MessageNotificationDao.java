/*
 * Keeps the message list table and serves it to callers. Every public method builds its row filter
 * from sType through getWhere and getWhereArgs, with getKeyId supplying the user or group id, so
 * insert, clear, top and delete all address the same row. inSertOrUpdateMessageData reads before
 * it writes. Each public method is synchronized on this DAO, so two threads using the same
 * instance cannot interleave such a read and write. getAllMessages turns rows back into
 * MesaPushInfo through createInfo, ordered by the top counter that topMessage raises.
 */
package com.v1.newlinephone.im.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.v1.newlinephone.im.interfaces.OnFriendListChangedListener;
import com.v1.newlinephone.im.modeldata.MesaPushInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表(msg_push_table): 每个会话或每类通知一行, 记录最后一条内容和未读数。
 * sType 4单聊/7好友请求按sUserId区分, 5群聊按sGroudChatId区分, 其余(1订单 2评价 3推送 6群通知)每类一行。
 */
public class MessageNotificationDao extends AbstractDAO {

    public MessageNotificationDao(Context context) {
        super(context);
    }

    /**
     * 插入或更新一条消息: 已有则累加未读数并替换内容和时间, 置顶状态不变
     */
    public synchronized void inSertOrUpdateMessageData(MesaPushInfo info) {
        // A keyed type gets two placeholders and two args: sType 5 with group id g gives "sType =
        // ? and sGroudChatId = ?" with {"5", g}. sType 1 gets only "sType = ?" with {"1"}.
        String where = getWhere(info.getsType());
        String[] args = getWhereArgs(info.getsType(), getKeyId(info));
        // select * is needed because the cursor is read by index, which matches the index
        // constants only for the full column list in table order.
        Cursor query = query("select * from " + MessagePushModel.TABLE_NAME + " where " + where, args);
        try {
            if (checkCursorAvaible(query) && query.moveToFirst()) {
                ContentValues cv = new ContentValues();
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.S_CONTENT], info.getsContent());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.S_TIME], info.getsTime());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.I_NUM],
                        query.getInt(MessagePushModel.I_NUM) + info.getiNum());
                // Refreshes the sort time, so a conversation with a new message moves ahead of
                // rows that share its top value in getAllMessages.
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.TIMESTAMP], getTimestamp(info));
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.RES_ICON], info.getResIcon());
                // 新消息缺少的名称/头像不覆盖已有的
                putIfNotEmpty(cv, MessagePushModel.S_ICON, info.getsIcon());
                putIfNotEmpty(cv, MessagePushModel.S_TITLE, info.getsTitle());
                putIfNotEmpty(cv, MessagePushModel.S_GROUP_NAME, info.getsGroupName());
                putIfNotEmpty(cv, MessagePushModel.S_NAME, info.getsName());
                putIfNotEmpty(cv, MessagePushModel.S_SEX, info.getsSex());
                // The type and id columns are not in cv, so the row stays under the same key that
                // found it.
                update(MessagePushModel.TABLE_NAME, cv, where, args);
            } else {
                ContentValues cv = new ContentValues();
                // A new row stores every field as given, including null or empty names and the
                // message's own top value.
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.RES_ICON], info.getResIcon());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.S_ICON], info.getsIcon());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.S_TITLE], info.getsTitle());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.S_CONTENT], info.getsContent());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.S_TIME], info.getsTime());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.I_NUM], info.getiNum());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.S_GROUP_NAME], info.getsGroupName());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.S_NAME], info.getsName());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.S_SEX], info.getsSex());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.S_USER_ID], info.getsUserId());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.S_GROUP_CHAT_ID], info.getsGroudChatId());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.S_TYPE], info.getsType());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.TOP], info.getTop());
                cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.TIMESTAMP], getTimestamp(info));
                insert(MessagePushModel.TABLE_NAME, null, cv);
            }
        } finally {
            // In finally so the cursor is released even if reading or writing throws.
            closeDB(query);
        }
    }

    /**
     * 全部消息, 置顶的在前, 其余按最新时间排序
     */
    public synchronized List<MesaPushInfo> getAllMessages() {
        List<MesaPushInfo> list = new ArrayList<MesaPushInfo>();
        // topMessage gives each newly pinned row a higher top, so the most recently pinned comes
        // first. Rows with equal top go newest timestamp first.
        Cursor query = query("select * from " + MessagePushModel.TABLE_NAME + " order by "
                + MessagePushModel.COLUMN_NAME[MessagePushModel.TOP] + " desc, "
                + MessagePushModel.COLUMN_NAME[MessagePushModel.TIMESTAMP] + " desc", null);
        try {
            if (checkCursorAvaible(query)) {
                // moveToNext from the fresh cursor's start visits each row once; an empty table
                // gives an empty list, never null.
                while (query.moveToNext()) {
                    list.add(createInfo(query));
                }
            }
        } finally {
            closeDB(query);
        }
        return list;
    }

    /**
     * 未读数清零
     */
    public synchronized void clearMessageNumber(MesaPushInfo info) {
        ContentValues cv = new ContentValues();
        cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.I_NUM], 0);
        // For an unkeyed type this clears the row for that kind; for a keyed type, only the row
        // for that user or group.
        update(MessagePushModel.TABLE_NAME, cv, getWhere(info.getsType()),
                getWhereArgs(info.getsType(), getKeyId(info)));
    }

    /**
     * 未读数清零
     *
     * @param type OnFriendListChangedListener.TYPE_SINGLE_CHAT 或 TYPE_GROUP_CHAT
     * @param id   好友id或群id
     */
    public synchronized void clearMessageNumber(int type, String id) {
        int sType;
        // Maps the listener's chat kinds to sType; any other type returns without touching the
        // table.
        if (type == OnFriendListChangedListener.TYPE_SINGLE_CHAT) {
            sType = MessagePushModel.TYPE_CHAT;
        } else if (type == OnFriendListChangedListener.TYPE_GROUP_CHAT) {
            sType = MessagePushModel.TYPE_GROUP;
        } else {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.I_NUM], 0);
        update(MessagePushModel.TABLE_NAME, cv, getWhere(sType), getWhereArgs(sType, id));
    }

    /**
     * 置顶: 排在所有已置顶消息之前
     */
    public synchronized void topMessage(MesaPushInfo info) {
        // Starts at 0 so that, when no value is read, the row gets 1.
        int maxTop = 0;
        Cursor query = query("select max(" + MessagePushModel.COLUMN_NAME[MessagePushModel.TOP] + ") from "
                + MessagePushModel.TABLE_NAME, null);
        try {
            if (checkCursorAvaible(query) && query.moveToFirst()) {
                maxTop = query.getInt(0);
            }
        } finally {
            closeDB(query);
        }
        ContentValues cv = new ContentValues();
        // One above the current maximum: with tops 0, 1 and 3 in the table the row gets 4 and
        // moves ahead of every pinned row. Pinning an already pinned row again also moves it to
        // the front.
        cv.put(MessagePushModel.COLUMN_NAME[MessagePushModel.TOP], maxTop + 1);
        update(MessagePushModel.TABLE_NAME, cv, getWhere(info.getsType()),
                getWhereArgs(info.getsType(), getKeyId(info)));
    }

    public synchronized void deleteMessage(MesaPushInfo info) {
        // Deletes what the sType filter selects; for an unkeyed type that is every row of the
        // type.
        delete(MessagePushModel.TABLE_NAME, getWhere(info.getsType()),
                getWhereArgs(info.getsType(), getKeyId(info)));
    }

    /**
     * @param id   好友id或群id
     * @param type sType, 如群聊为"5"
     */
    public synchronized void deleteMessage(String id, String type) {
        // type must be a decimal number string; anything else makes parseInt throw
        // NumberFormatException.
        int sType = Integer.parseInt(type);
        delete(MessagePushModel.TABLE_NAME, getWhere(sType), getWhereArgs(sType, id));
    }

    private static boolean isKeyedByUser(int sType) {
        // Single chats and friend requests are told apart by the other user's id.
        return sType == MessagePushModel.TYPE_CHAT || sType == MessagePushModel.TYPE_ADD_FRIEND;
    }

    private static String getKeyId(MesaPushInfo info) {
        // Only group chats use the group id; every other type returns the user id, which
        // getWhereArgs drops for unkeyed types.
        if (info.getsType() == MessagePushModel.TYPE_GROUP) {
            return info.getsGroudChatId();
        }
        return info.getsUserId();
    }

    private static String getWhere(int sType) {
        String where = MessagePushModel.COLUMN_NAME[MessagePushModel.S_TYPE] + " = ?";
        // Types other than 4, 5 and 7 match on sType alone, so inserting such a type updates the
        // existing row of that kind instead of adding one.
        if (isKeyedByUser(sType)) {
            where += " and " + MessagePushModel.COLUMN_NAME[MessagePushModel.S_USER_ID] + " = ?";
        } else if (sType == MessagePushModel.TYPE_GROUP) {
            where += " and " + MessagePushModel.COLUMN_NAME[MessagePushModel.S_GROUP_CHAT_ID] + " = ?";
        }
        return where;
    }

    private static String[] getWhereArgs(int sType, String id) {
        // The args must match getWhere's placeholders one to one, so both methods have to agree on
        // which types are keyed.
        if (isKeyedByUser(sType) || sType == MessagePushModel.TYPE_GROUP) {
            return new String[]{String.valueOf(sType), String.valueOf(id)};
        }
        return new String[]{String.valueOf(sType)};
    }

    private static long getTimestamp(MesaPushInfo info) {
        // A parse failure is printed and then falls through to the current time, the same as an
        // empty value.
        if (!TextUtils.isEmpty(info.getTimestamp())) {
            try {
                return Long.parseLong(info.getTimestamp());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return System.currentTimeMillis();
    }

    private static void putIfNotEmpty(ContentValues cv, int column, String value) {
        if (!TextUtils.isEmpty(value)) {
            cv.put(MessagePushModel.COLUMN_NAME[column], value);
        }
    }

    private static MesaPushInfo createInfo(Cursor cursor) {
        // Reads by the index constants, so it depends on select * returning columns in table
        // order; the _id at index 0 is not copied into the info.
        MesaPushInfo info = new MesaPushInfo();
        info.setResIcon(cursor.getInt(MessagePushModel.RES_ICON));
        info.setsIcon(cursor.getString(MessagePushModel.S_ICON));
        info.setsTitle(cursor.getString(MessagePushModel.S_TITLE));
        info.setsContent(cursor.getString(MessagePushModel.S_CONTENT));
        info.setsTime(cursor.getString(MessagePushModel.S_TIME));
        info.setiNum(cursor.getInt(MessagePushModel.I_NUM));
        info.setsGroupName(cursor.getString(MessagePushModel.S_GROUP_NAME));
        info.setsName(cursor.getString(MessagePushModel.S_NAME));
        info.setsSex(cursor.getString(MessagePushModel.S_SEX));
        info.setsUserId(cursor.getString(MessagePushModel.S_USER_ID));
        info.setsGroudChatId(cursor.getString(MessagePushModel.S_GROUP_CHAT_ID));
        info.setsType(cursor.getInt(MessagePushModel.S_TYPE));
        info.setTop(cursor.getInt(MessagePushModel.TOP));
        info.setTimestamp(cursor.getString(MessagePushModel.TIMESTAMP));
        return info;
    }

    @Override
    String getTableName() {
        return MessagePushModel.TABLE_NAME;
    }

    /**
     * 列序号即 select * 的游标位置, 须与COLUMN_NAME和CREATE_SQL的顺序一致
     */
    public static class MessagePushModel implements BaseColumns {
        public static final String TABLE_NAME = "msg_push_table";

        /** sType: 单聊 */
        public static final int TYPE_CHAT = 4;
        /** sType: 群聊 */
        public static final int TYPE_GROUP = 5;
        /** sType: 好友请求 */
        public static final int TYPE_ADD_FRIEND = 7;

        /**
         * ID at position 0 is the BaseColumns _id primary key; nothing else in this class reads or
         * writes it.
         */
        public static final int ID = 0;
        public static final int RES_ICON = 1;
        public static final int S_ICON = 2;
        public static final int S_TITLE = 3;
        public static final int S_CONTENT = 4;
        public static final int S_TIME = 5;
        public static final int I_NUM = 6;
        public static final int S_GROUP_NAME = 7;
        public static final int S_NAME = 8;
        public static final int S_SEX = 9;
        public static final int S_USER_ID = 10;
        public static final int S_GROUP_CHAT_ID = 11;
        public static final int S_TYPE = 12;
        public static final int TOP = 13;
        public static final int TIMESTAMP = 14;
        public static final String[] COLUMN_NAME = {
                _ID,
                "resIcon",
                "sIcon",
                "sTitle",
                "sContent",
                "sTime",
                "iNum",
                "sGroupName",
                "sName",
                "sSex",
                "sUserId",
                "sGroudChatId",
                "sType",
                "top",
                "timestamp",
        };

        /**
         * iNum and top default to 0 when an insert omits them; timestamp is an INTEGER, so
         * ordering by it is numeric.
         */
        public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + "("
                + COLUMN_NAME[ID] + " INTEGER PRIMARY KEY, "
                + COLUMN_NAME[RES_ICON] + " INTEGER, "
                + COLUMN_NAME[S_ICON] + " TEXT, "
                + COLUMN_NAME[S_TITLE] + " TEXT, "
                + COLUMN_NAME[S_CONTENT] + " TEXT, "
                + COLUMN_NAME[S_TIME] + " TEXT, "
                + COLUMN_NAME[I_NUM] + " INTEGER DEFAULT 0, "
                + COLUMN_NAME[S_GROUP_NAME] + " TEXT, "
                + COLUMN_NAME[S_NAME] + " TEXT, "
                + COLUMN_NAME[S_SEX] + " TEXT, "
                + COLUMN_NAME[S_USER_ID] + " TEXT, "
                + COLUMN_NAME[S_GROUP_CHAT_ID] + " TEXT, "
                + COLUMN_NAME[S_TYPE] + " INTEGER, "
                + COLUMN_NAME[TOP] + " INTEGER DEFAULT 0, "
                + COLUMN_NAME[TIMESTAMP] + " INTEGER"
                + ");";
    }
}
