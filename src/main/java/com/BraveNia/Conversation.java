/*
 * Holds one chat conversation and, nested inside it, the message type used both for stored chat
 * records and for list items. Both classes are plain serializable holders. Callers fill their
 * public fields directly or through setters, and nothing here validates or links the two. An id of
 * -1 on either class means no database row exists yet, so callers check the sign before deciding
 * whether a conversation must be created first. The message list is held by reference: setMsgItems
 * keeps the caller's list and getMsgItems returns that same object.
 */
package com.BraveNia;

import java.io.Serializable;
import java.util.List;

/**
 * 一个会话(conversion_table 的一行)及其消息; 字段由 ChatRecordDao 按列直接赋值
 */
public class Conversation implements Serializable {

    /**
     * A fixed serial version keeps already serialized copies readable only while field changes
     * stay compatible; changing the number makes earlier copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts at -1, meaning no row yet, until the DAO assigns the row id.
     */
    public long conversationId = -1;
    /** 会话对方: 好友uid 或 群id */
    public String recipentUid;
    public String date;
    /** 未读条数 */
    public int msgCount;
    public String snippet;
    /** 有未读消息时为 true */
    public boolean readStatus;
    public MsgType currentMsgType;
    private String msgStatus;
    /**
     * Null until setMsgItems is called; the getter hands back the stored list itself, not a copy.
     */
    private List<MsgItem> msgItems;

    public long getConversationId() {
        return conversationId;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public List<MsgItem> getMsgItems() {
        return msgItems;
    }

    public void setMsgItems(List<MsgItem> msgItems) {
        this.msgItems = msgItems;
    }

    /**
     * 一条聊天消息(chat_record_table 的一行, 也是聊天列表的一项).
     * uid 为发送者的应用用户id, userId 为发送者的SIP账号(从服务器取回的群消息为群id), recipienttUId 为接收方.
     * conversionId 小于0 表示会话尚未建立, ChatRecordDao.insertCharRecord 会先建会话.
     */
    public static class MsgItem implements Serializable {

        /**
         * Fixed independently of the outer class's version, since each serializable class is
         * versioned on its own.
         */
        private static final long serialVersionUID = 1L;

        /**
         * -1 until the item is stored as a record row.
         */
        public long msgItemId = -1;
        /**
         * Single-chat sends and parsed single-chat messages fill this from the conversation lookup
         * by friend uid; group items never set it, so they keep -1.
         */
        public long conversionId = -1;
        /**
         * Set to System.currentTimeMillis() as a decimal string when an item is created or parsed;
         * a successful single send overwrites it with the time returned by the send callback.
         */
        public String date;
        /**
         * Plain text for text, contact, location and system types, since parsing Base64-decodes
         * those. For outgoing pictures and voice it stays null and the file goes in resLocalPath.
         */
        public String content;
        public MsgType type = MsgType.TEXT;
        /**
         * Own items read it from the preference pref_username_key, with an empty string when
         * unset; parsed items take the part of the sender address before '@'.
         */
        public String userId;
        public String userName;
        /**
         * Own items take the current user id; parsed items take uid from the sender's extra JSON,
         * and it stays null when extra is absent.
         */
        public String uid;
        /**
         * Parsed items always set this to the current user's id. Group sends set it to the group
         * id, the same value as gid.
         */
        public String recipienttUId;
        /**
         * Own items start as read.
         */
        public boolean isRead;
        /** 发送状态: 2 发送中, 1 成功, 0 失败 */
        public int sentState;
        public String sex;
        /**
         * Comes from the cached user profile for own items, or from the url key of extra for
         * parsed ones.
         */
        public String headIcon;

        /**
         * chat for single sends, group for group sends, or the incoming message's type when
         * parsed.
         */
        private Message.Type eType;
        /**
         * Outgoing items get nextPackageId(), which the returned mid replaces after a successful
         * single send; parsed items use the packet id.
         */
        private String packageId;
        /**
         * Remote file address: set after a group upload, from the single-send callback, or from
         * the message body.
         */
        private String url;
        /**
         * Voice length in seconds as a string, for example "7".
         */
        private String duration;
        /**
         * Only group items carry this; null for single chat.
         */
        private String gid;
        /**
         * Set together with gid for parsed group messages.
         */
        private String roomId;
        private String roomName;
        /**
         * Mirrors date at every point where this code sets them.
         */
        private String chatTime;
        /**
         * Own items start at "0".
         */
        private String msgState;
        /**
         * Local source file of an outgoing picture or voice message; text items leave it null.
         */
        private String resLocalPath;
        private int updateStatus;
        /**
         * Always false for group sends; parsed items take it from the body's burn flag.
         */
        private boolean burn;
        private boolean friendReadMyMsg;
        private boolean readFriendMsg;
        private boolean ignoreStatus;

        public void setConversionId(long conversionId) {
            this.conversionId = conversionId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public MsgType getType() {
            return type;
        }

        public void setType(MsgType type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRecipienttUId() {
            return recipienttUId;
        }

        public void setRecipienttUId(String recipienttUId) {
            this.recipienttUId = recipienttUId;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getChatTime() {
            return chatTime;
        }

        public void setChatTime(String chatTime) {
            this.chatTime = chatTime;
        }

        public String getMsgState() {
            return msgState;
        }

        public void setMsgState(String msgState) {
            this.msgState = msgState;
        }

        public String getResLocalPath() {
            return resLocalPath;
        }

        public void setResLocalPath(String resLocalPath) {
            this.resLocalPath = resLocalPath;
        }

        public Message.Type geteType() {
            return eType;
        }

        public void seteType(Message.Type eType) {
            this.eType = eType;
        }

        public boolean isRead() {
            return isRead;
        }

        public void setRead(boolean read) {
            this.isRead = read;
        }

        public void setSentState(int sentState) {
            this.sentState = sentState;
        }

        public int getUpdateStatus() {
            return updateStatus;
        }

        public void setUpdateStatus(int updateStatus) {
            this.updateStatus = updateStatus;
        }

        public boolean isBurn() {
            return burn;
        }

        public void setIsBurn(boolean burn) {
            this.burn = burn;
        }

        public boolean isFriendReadMyMsg() {
            return friendReadMyMsg;
        }

        public void setFriendReadMyMsg(boolean friendReadMyMsg) {
            this.friendReadMyMsg = friendReadMyMsg;
        }

        public boolean isReadFriendMsg() {
            return readFriendMsg;
        }

        public void setReadFriendMsg(boolean readFriendMsg) {
            this.readFriendMsg = readFriendMsg;
        }

        public boolean isIgnoreStatus() {
            return ignoreStatus;
        }

        @Override
        public String toString() {
            // Lists identifiers and payload only; userName, headIcon, sex, sentState and local
            // paths are left out of the text.
            return "MsgItem{packageId=" + packageId + ", eType=" + eType + ", type=" + type + ", uid=" + uid
                    + ", userId=" + userId + ", recipienttUId=" + recipienttUId + ", gid=" + gid
                    + ", content=" + content + ", url=" + url + ", duration=" + duration + ", date=" + date
                    + ", conversionId=" + conversionId + ", burn=" + burn + "}";
        }
    }
}
