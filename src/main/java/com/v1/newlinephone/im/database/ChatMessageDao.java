/*
 * Maps chat messages to and from the chat table through DatabaseDAO. One method flattens a message
 * into column values, one pages back through a conversation's history, and one removes a single
 * message by its mid.
 */
package com.v1.newlinephone.im.database;

import android.content.ContentValues;
import android.text.TextUtils;

import com.meldator.model.ChatMessage;

import java.util.List;

public class ChatMessageDao {

    /**
     * 将聊天消息转换为写入聊天表的 ContentValues
     */
    public static ContentValues getCVmessage(ChatMessage chatMessage) {
        ContentValues cv = new ContentValues();
        // mid, uid, status, type, burn, conversation_id, time and etype are always put, even when
        // their value is null.
        cv.put("mid", chatMessage.getMid());
        cv.put("uid", chatMessage.getUid());
        // Text columns that are null or empty are left out of the values rather than written as
        // empty, so the statement that uses these values does not set them at all.
        if(!TextUtils.isEmpty(chatMessage.getContent())){
            cv.put("content", chatMessage.getContent());
        }
        if (!TextUtils.isEmpty(chatMessage.getDuration())){
            cv.put("duration", chatMessage.getDuration());
        }
        if (!TextUtils.isEmpty(chatMessage.getExtra())){
            cv.put("extra", chatMessage.getExtra());
        }
        cv.put("status", chatMessage.getStatus());
        cv.put("type", chatMessage.getType());
        if (!TextUtils.isEmpty(chatMessage.getUrl())){
            cv.put("url", chatMessage.getUrl());
        }
        if (!TextUtils.isEmpty(chatMessage.getSize())){
            cv.put("size", chatMessage.getSize());
        }
        if (!TextUtils.isEmpty(chatMessage.getLength())){
            cv.put("length", chatMessage.getLength());
        }
        if (!TextUtils.isEmpty(chatMessage.getData())){
            cv.put("data", chatMessage.getData());
        }

        cv.put("burn", chatMessage.isBurn());
        
        cv.put("conversation_id", chatMessage.getConversation_id());
        cv.put("time", chatMessage.getTime());
        if (!TextUtils.isEmpty(chatMessage.getVideo())){
            cv.put("video", chatMessage.getVideo());
        }
        cv.put("etype", chatMessage.getEtype());
        if (!TextUtils.isEmpty(chatMessage.getRead())){
            cv.put("read", chatMessage.getRead());
        }
        return cv;
    }

    public static List<ChatMessage> getChatRecord(String time, String conversation_id,String limit) {
        // Returns the messages of one conversation whose time is below the given value, newest
        // first, capped at limit rows. Passing the oldest time already shown with limit "20"
        // fetches the next 20 older messages.
        List<ChatMessage> list = DatabaseDAO.queryChatByColumns("chat", "conversation_id=? and time < ?", new String[]{conversation_id,time}, "time desc", limit);
        return list;
    }

    public static void deleteBurnMessage(String mid){
        // Deletes every chat row with this mid and does not check the burn flag.
        DatabaseDAO.delete("chat", "mid = ?", new String[]{mid});
    }
}
