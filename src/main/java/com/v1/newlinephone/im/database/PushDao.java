/*
 * Stores incoming push messages as rows of the recent table and converts them into Recent and
 * Mobject models. insertOrUpdate looks up an existing row by uid and source through isMsgExits,
 * then either updates that row with an incremented read count or inserts a new row built by
 * createPushCV. Both the stored row and createRecent put the same createData JSON string into the
 * data field. checkCursorAvaible guards the cursor before it is read.
 */
package com.v1.newlinephone.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.v1.newlinephone.im.utils.LogUtil;
import com.meldator.model.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDao {

    /**
     * Upserts one push keyed by friend uid and event type, where the read column counts the pushes
     * not yet read for that key.
     */
    public static void insertOrUpdate(PushMessage push) {

        ContentValues cv = null;
        cv = createPushCV(push);

        int msgExits = isMsgExits(push);
        // A stored count of 2 is rewritten as 3, and a stored 0 still counts as existing, since
        // only -1 means no row was found.
        if (msgExits >= 0) {
            int newRead = msgExits + 1;
            cv.put("read",newRead);
            // The update writes every column from createPushCV, so data and time are replaced and
            // title, content and top are reset along with read.
            DatabaseDAO.update("recent",cv,"uid = ? and source = ?",new String[]{push.getFriUid(), push.getEtype()});
        } else {
            // A new row starts with read 1, as set in createPushCV.
            long l = DatabaseDAO.insertChat("recent", null, cv);
            LogUtil.ys_tag("insertChat l = " + l);
        }
    }

    /**
     * 判断数据库是否有该条数据，如果有就返回已有的未读数，如果没有就返回-1
     * @param push
     * @return
     */
    private static int isMsgExits(PushMessage push) {
        // Stays -1 when the cursor is null, empty or closed.
        int num = -1;
        Cursor query = DatabaseDAO.queryNoClose("recent", null, "uid = ? and source = ?"
                , new String[]{push.getFriUid(), push.getEtype()}, null, null, null);
        if (checkCursorAvaible(query)){
            // Cursors start before the first row, so this move is needed before getInt, and only
            // the first matching row is read.
            query.moveToFirst();
            num = query.getInt(query.getColumnIndex("read"));
            // Drops the shared reference only; the returned cursor is closed below.
            DatabaseDAO.closeSQLiteDb();
        }
        // Closes the cursor on both paths, including when it had no rows.
        if (query != null) {
            query.close();
        }
        return num;
    }

    /**
     * Column values for the recent table, with read starting at 1, top at 0, and title and content
     * left empty.
     */
    private static ContentValues createPushCV(PushMessage push) {
        ContentValues cv = new ContentValues();
        cv.put("uid",push.getFriUid());
        cv.put("source",push.getEtype());
        cv.put("data",createData(push));
        cv.put("time",push.getTime());
        cv.put("title","");
        cv.put("content","");
        cv.put("read",1);
        cv.put("top",0);
        return cv;
    }


    /**
     * Builds an in-memory Recent whose uid depends on the message type, unlike the table row,
     * which always uses the friend uid.
     */
    public static Recent createRecent(PushMessage push) {
        Recent re = new Recent();
        String mType = push.getMessageType();
        if ("applyAddFriend".equals(mType)){
            re.setUid(push.getFriUid());
        }else if("friendAdded".equals(mType)){
            re.setUid(push.getFriUid());
        }else if ("group".equals(mType)){
            // For a group push with gId 42 the uid becomes 42|group, and the order and push
            // branches append their suffix to the info id the same way.
            re.setUid(push.getgId()+"|group");
        }else if ("evaluate".equals(push.getMessageType())){
            re.setUid(push.getInfoId());
        }else if ("order".equals(push.getMessageType())){
            re.setUid(push.getInfoId()+"|order");
        }else if ("push".equals(push.getMessageType())){
            re.setUid(push.getInfoId()+"|push");
        }else if ("auth".equals(push.getMessageType())){
            // All auth pushes share the fixed uid auth, and only this branch copies the content.
            re.setUid("auth");
            re.setContent(push.getContent());
        }
        // Types matching no branch leave the uid unset while the remaining fields are still
        // filled.
        re.setSource(push.getEtype());
        re.setData(createData(push));
        re.setTime(push.getTime());
        re.setTitle("");
        re.setTop(0);
        // Read is 0 here, whereas a newly stored row starts at 1.
        re.setRead(0);
        return re;
    }

    /**
     * Maps the friend fields of a push into a Mobject with an empty group id.
     */
    public static Mobject createMObject(PushMessage push) {
        Mobject mo = new Mobject();
        mo.setUrl(push.getFriPic());
        mo.setSex(push.getFriSex());
        mo.setName(push.getFriName());
        mo.setId(push.getFriUid());
        mo.setGid("");
        return mo;
    }

    /**
     * Collects the push fields into a JSON string, skipping null or empty strings so that absent
     * fields produce no keys.
     */
    private static String createData(PushMessage push){
        JSONObject object = new JSONObject();
        String jsonStr= "";
        try{
            if (!TextUtils.isEmpty(push.getFriUid()))
                object.put("friUid",push.getFriUid());
            if (!TextUtils.isEmpty(push.getFriName()))
                object.put("friName",push.getFriName());
            if (!TextUtils.isEmpty(push.getFriSex()))
                object.put("friSex",push.getFriSex());
            if (!TextUtils.isEmpty(push.getFriPic()))
                object.put("friPic",push.getFriPic());
            if (!TextUtils.isEmpty(push.getMessageType()))
                object.put("messageType",push.getMessageType());
            if (!TextUtils.isEmpty(push.getType()))
                object.put("type",push.getType());
            if (!TextUtils.isEmpty(push.getContent()))
                object.put("content",push.getContent());
            if (!TextUtils.isEmpty(push.getNotification()))
                object.put("notification",push.getNotification());
            if (!TextUtils.isEmpty(push.getgId()))
                object.put("gId",push.getgId());
            if (!TextUtils.isEmpty(push.getgName()))
                object.put("gName",push.getgName());
            if (!TextUtils.isEmpty(push.getHeadIcon()))
                object.put("headIcon",push.getHeadIcon());
            // Info, publisher, profile and reply fields are kept only for evaluate, order and push
            // messages.
            if ("evaluate".equals(push.getMessageType()) ||"order".equals(push.getMessageType()) || "push".equals(push.getMessageType())){
                if (!TextUtils.isEmpty(push.getInfoId()))
                    object.put("infoId",push.getInfoId());
                if (!TextUtils.isEmpty(push.getInfoType()))
                    object.put("infoType",push.getInfoType());
                if (!TextUtils.isEmpty(push.getInfoPublisher()))
                    object.put("infoPublisher",push.getInfoPublisher());
                if (!TextUtils.isEmpty(push.getNickName()))
                    object.put("nickName",push.getNickName());
                if (!TextUtils.isEmpty(push.getSex()))
                    object.put("sex",push.getSex());
                if (!TextUtils.isEmpty(push.getAge()))
                    object.put("age",push.getAge());
                if (!TextUtils.isEmpty(push.getInfoContent()))
                    object.put("infoContent",push.getInfoContent());
                if (!TextUtils.isEmpty(push.getReplyContent()))
                    object.put("replyContent",push.getReplyContent());
                if (!TextUtils.isEmpty(push.getReplyContent()))
                    object.put("replyContent",push.getReplyContent());
                if (!TextUtils.isEmpty(push.getTitle()))
                    object.put("title",push.getTitle());
            }
            // Time and etype are written unconditionally, unlike the fields above.
            object.put("time",push.getTime());
            object.put("etype",push.getEtype());
            jsonStr = object.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * True only for a non-null, open cursor with at least one row, and the null test comes first
     * so the other calls never run on null.
     */
    protected static boolean checkCursorAvaible(Cursor cursor) {
        return cursor != null && cursor.getCount() > 0 && !cursor.isClosed();
    }

}
