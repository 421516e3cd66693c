/*
 * Holds the shared string keys and values of the chat message protocol: package keys, top-level
 * etype values, body type values for each etype, and push method names. The etype strings and
 * several body type strings equal the literals that MessageParseUtil compares against. That parser
 * uses its own literals, so changing a value here does not change how it parses. Some constants
 * share a value, so any equality test treats them as the same.
 */
package com.meldator.util;

public class MessageConstants {

    public static final int AUDIO_MAX_TIME_FOR_BASE64 = 10;

    /**
     * messagePackage key
     */
    public static final String TAG_STAMP = "stamp";
    public static final String TAG_MESSAGE_JSON = "messageJson";
    public static final String TAG_DELAY = "delay";
    public static final String TAG_METHOD = "method";
    /**
     * Same value as TAG_METHOD, so either name reads the same key.
     */
    public static final String LABEL_METHORD = "method";



    /**
     * etype
     */
    public static final String ETYPES_CHAT = "chat";
    public static final String ETYPES_GROUP = "group";
    public static final String ETYPES_CLIENT = "client";
    public static final String ETYPES_SYSTEM = "system";
    public static final String ETYPES_PUSH = "push";


    /**
     * etype_chat type(body)
     */
    public static final String MSG_TYPE_TEXT = "text";
    public static final String MSG_TYPE_PICTURE = "image";
    public static final String MSG_TYPE_VOICE = "voice";
    public static final String MSG_TYPE_TEXT_DRAFT = "textdraft";
    public static final String MSG_TYPE_TIME_LINE = "timeline";
    public static final String MSG_TYPE_CARD = "card";
    public static final String MSG_TYPE_VIDEO = "video";
    public static final String MSG_TYPE_CONTACT = "contact";
    public static final String MSG_TYPE_LOCATION = "location";
    public static final String MSG_TYPE_STICKER = "sticker";
    public static final String MSG_TYPE_IMAGE_TEXT ="imagetext";
    public static final String MSG_TYPE_DATA = "data";
    public static final String MSG_TYPE_SYSTEM = "system";
    public static final String MSG_TYPE_LOGOUT = "logout";

    /**
     * etype_client type(body)
     */
    public static final String MSG_TYPE_READ = "read"; // 消息已读回执
    /**
     * Holds the same value as METHOD_BLACKLIST_STATUS below, so both match the same incoming
     * string.
     */
    public static final String MSG_TYPE_POSITION = "blacklistStatus";
    public static final String MSG_TYPE_READ_STATUS = "readstate";


    /**
     * etype_system type(body)
     */
    public static final String MSG_TYPE_NOTE = "note";
    /**
     * 未接来电
     */
    public static final String MSG_TYPE_MISSED_CALL = "misscall";
    /**
     *  拔打电话
     */
    public static final String MSG_TYPE_DIALED_CALL = "dialed_call";
    /**
     * 接打电话
     */
    public static final String MSG_TYPE_RECEIVED_CALL = "received_call";

    /**
     * 未接打电话
     */
    public static final String MSG_TYPE_UNKNOW_CALL = "unknowncall";

    /**
     * method/etype_push
     */
    public static final String METHORD_ADD_FRIEND = "addFrd";
    /**
     * Same value as METHORD_UPDATE_FRIEND on the next line.
     */
    public static final String METHORD_UPDATE_FRI = "updateFriend";
    public static final String METHORD_UPDATE_FRIEND = "updateFriend";
    public static final String METHORD_DELETE_FRI = "deleteFriend";
    public static final String METHORD_UPDATE_MSG_READ_STATUS = "updateMsgReadStatus";
    public static final String METHORD_UPDATE_PHONE_FRI = "updateFriendPhone";
    public static final String METHORD_UPDATE_FRIEND_AVATAR = "updateUserAvatar";
    public static final String METHORD_UPDATE_NETWORK_STATUS = "NetworkStatus"; // 网络状态
    public static final String METHORD_RECEIPT = "receipt"; //回执

    public static final String METHORD_FRI_INFO_CHANGED = "frdInfoChange"; //好友信息变更
    public static final String METHOD_BLACKLIST_STATUS = "blacklistStatus"; //黑名单

    public static final String METHORD_NEW_DEVICES_LOGIN = "newDeviceLogin"; //新设备登陆
    public static final String METHORD_UPDATA_USER_INFO = "update_userinfo"; //个人信息修改

    public static final String METHORD_UPDATE_RELATION_FRI = "updateFriendRelation"; //亲密关系状态改变

    public static final String METHORD_LIKE_FEED = "likefeed" ; //点赞
    public static final String METHORD_COMMENT_FEED = "commentfeed" ; //评论
    public static final String METHORD_TRANSMIT_FEED = "transmitfeed" ; //转发

    public static final String METHORD_NEW_CLOSE_FRIEND_FEED = "newCloseFriendFeed" ;
}
