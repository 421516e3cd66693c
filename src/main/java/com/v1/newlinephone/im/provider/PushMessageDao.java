/*
 * Stores push messages that arrive as JSON in a SQLite table and reads them back as PushMsgInfo
 * objects. insertPushRecord maps selected JSON keys to columns through createMsgItemContentValues.
 * requestPushRecordPage selects rows of one message type and turns each row back into an object
 * through builderJosnVO. Both directions rely on the PushMessageModel index constants matching the
 * column order, because rows are read by position. Opening, querying, inserting and closing the
 * database go through the AbstractDAO base class.
 */
package com.v1.newlinephone.im.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.BaseColumns;

import com.v1.newlinephone.im.modeldata.PushMsgInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageDao extends AbstractDAO {

    public PushMessageDao(Context context){
        super(context);
    }



    /**
     * Each int constant is the position of its name in COLUMN_NAME. CREATE_SQL declares the
     * columns in that same order, so the constant is also the column index in a "select *" cursor.
     */
    public static class PushMessageModel implements BaseColumns{

        public final static String TABLE_NAME = "push_message_table";

        public final static int ID = 0;

        public final static int INFOID = 1;

        public final static int HEADICON = 2;

        public final static int NICKNAME = 3;
        public final static int DISTANCE = 4;
        public final static int SEX = 5;
        public final static int AGE = 6;
        public final static int REWARDTYPE = 7;
        public final static int REWARDCASH = 8;
        public final static int REWARDCOINS = 9;
        public final static int INFOCONTENT = 10;
        public final static int CREATETIME = 11;
        public final static int REPLYCONTENT = 12;

        public final static int MESSAGETYPE = 13;
        public final static int TITLE = 14;
        public final static int SMALLTYPE = 15;
        public final static int INFOPUBLISHER = 16;

        public final static int STATUS = 17;


        /**
         * This order must stay aligned with the constants above: inserting or moving a name shifts
         * every later index, and builderJosnVO then reads the wrong columns.
         */
        public final static String COLUMN_NAME[] = new String[]{
                _ID,
                "infoId",
                "headIcon",
                "nickName",
                "distance",
                "sex",
                "age",
                "rewardType",
                "rewardCash",
                "rewardCoins",
                "infoContent",
                "createTime",
                "replyContent",
                "messageType",
                "title",
                "smallType",
                "infoPublisher",
                "status"
        };


        /**
         * Every column except _id is TEXT, so age or rewardCash are stored as strings. _id is
         * INTEGER PRIMARY KEY, which SQLite treats as the rowid and fills in when an insert leaves
         * it out.
         */
        public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + "("
                + COLUMN_NAME[ID] + " INTEGER PRIMARY KEY, "
                + COLUMN_NAME[INFOID] + " TEXT, "
                + COLUMN_NAME[HEADICON] + " TEXT, "
                + COLUMN_NAME[NICKNAME] + " TEXT, "
                + COLUMN_NAME[DISTANCE] + " TEXT, "
                + COLUMN_NAME[SEX] + " TEXT, "
                + COLUMN_NAME[AGE] + " TEXT, "
                + COLUMN_NAME[REWARDTYPE] + " TEXT, "
                + COLUMN_NAME[REWARDCASH] + " TEXT, "
                + COLUMN_NAME[REWARDCOINS] + " TEXT, "
                + COLUMN_NAME[INFOCONTENT] + " TEXT, "
                + COLUMN_NAME[CREATETIME] + " TEXT,"
                + COLUMN_NAME[REPLYCONTENT] + " TEXT,"
                + COLUMN_NAME[MESSAGETYPE] + " TEXT,"
                + COLUMN_NAME[TITLE] + " TEXT,"
                + COLUMN_NAME[SMALLTYPE] + " TEXT,"
                + COLUMN_NAME[INFOPUBLISHER] + " TEXT,"
                + COLUMN_NAME[STATUS] + " TEXT"
                + ");";
    }

    @Override
    String getTableName() {
        return PushMessageModel.TABLE_NAME;
    }


    private static final int PAGE_SIZE = 10;

    /**
     * Returns at most PAGE_SIZE messages whose messageType equals selectType, in reverse cursor
     * order. An empty list comes back when no row matches or the cursor check fails.
     */
    public List<PushMsgInfo> requestPushRecordPage(String selectType){
        
        StringBuilder searchRecordSql = new StringBuilder();
        // sqlEscapeString wraps the value in single quotes and doubles any quotes inside it, and
        // String.valueOf turns a null selectType into the text "null". Example: "order" gives
        // select * from push_message_table where messageType = 'order' limit 10.
        searchRecordSql.append("select * from ").append(PushMessageModel.TABLE_NAME)
                .append(" where ").append(PushMessageModel.COLUMN_NAME[PushMessageModel.MESSAGETYPE])
                .append(" = ").append(DatabaseUtils.sqlEscapeString(String.valueOf(selectType)))
                .append(" limit ").append(PAGE_SIZE);

        Cursor cursorPushRecord = null;
        List<PushMsgInfo> msgInfos = new ArrayList<PushMsgInfo>();
        try{
            openReadableDB();
            cursorPushRecord = query(searchRecordSql.toString());
            if(checkCursorAvaible(cursorPushRecord)){
                while (cursorPushRecord.moveToNext()){
                    PushMsgInfo msgInfo = builderJosnVO(cursorPushRecord);
                    // Inserting at index 0 reverses the order: rows read as A, B, C end up as [C,
                    // B, A].
                    msgInfos.add(0,msgInfo);
                }
            }

        }finally {
            // The cursor and the database are closed even when the query or the row mapping
            // throws.
            if(cursorPushRecord != null)
                cursorPushRecord.close();
            closeDB();
        }
        return msgInfos;
    }

    /**
     * Callers on the same DAO instance insert one at a time. The JSON passed in is returned
     * unchanged, whatever the insert result.
     */
    public synchronized JSONObject insertPushRecord(JSONObject jsonData){
        insertMsgItem(jsonData);
        return jsonData;
    }
    
    /**
     * Returns -1 without touching the database when a required JSON key is missing; otherwise
     * returns what the base class insert returns.
     */
    private long insertMsgItem(JSONObject jsonData){

        ContentValues values = null;
        try {
            values = createMsgItemContentValues(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
        return insert(PushMessageModel.TABLE_NAME, null, values);
    }
    /**
     * Only the eight fields that createMsgItemContentValues writes are set here; the other columns
     * are not read.
     */
    private PushMsgInfo builderJosnVO(Cursor cursor){
        PushMsgInfo msgInfo = new PushMsgInfo();
        msgInfo.setInfoid(cursor.getString(PushMessageModel.INFOID));
        msgInfo.setHeadicon(cursor.getString(PushMessageModel.HEADICON));
        msgInfo.setTitle(cursor.getString(PushMessageModel.TITLE));
        msgInfo.setInfocontent(cursor.getString(PushMessageModel.INFOCONTENT));
        msgInfo.setMessagetype(cursor.getString(PushMessageModel.MESSAGETYPE));
        msgInfo.setSmalltype(cursor.getString(PushMessageModel.SMALLTYPE));
        msgInfo.setInfopublisher(cursor.getString(PushMessageModel.INFOPUBLISHER));
        msgInfo.setStatus(cursor.getString(PushMessageModel.STATUS));
        return msgInfo;
    }
    /**
     * JSONObject.getString throws JSONException for an absent key, so an "order" message needs all
     * eight keys. The JSON key "content" is stored in the infoContent column.
     */
    private ContentValues createMsgItemContentValues(JSONObject jsonData) throws JSONException {
        ContentValues contentValues = new ContentValues();
        String type = jsonData.getString("messageType");
        // Any messageType other than "order" leaves the values empty, and the empty set is still
        // passed on to insert.
        if("order".equals(type)){
            contentValues.put(PushMessageModel.COLUMN_NAME[PushMessageModel.INFOID],jsonData.getString("infoId"));
            contentValues.put(PushMessageModel.COLUMN_NAME[PushMessageModel.HEADICON],jsonData.getString("headIcon"));
            contentValues.put(PushMessageModel.COLUMN_NAME[PushMessageModel.TITLE],jsonData.getString("title"));
            contentValues.put(PushMessageModel.COLUMN_NAME[PushMessageModel.INFOCONTENT],jsonData.getString("content"));
            contentValues.put(PushMessageModel.COLUMN_NAME[PushMessageModel.MESSAGETYPE],jsonData.getString("messageType"));
            contentValues.put(PushMessageModel.COLUMN_NAME[PushMessageModel.SMALLTYPE],jsonData.getString("smallType"));
            contentValues.put(PushMessageModel.COLUMN_NAME[PushMessageModel.INFOPUBLISHER],jsonData.getString("infoPublisher"));
            contentValues.put(PushMessageModel.COLUMN_NAME[PushMessageModel.STATUS],jsonData.getString("status"));
        }

        return contentValues;
    }

}
