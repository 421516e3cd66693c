/*
 * Gathers shared constant values: account and token type strings, stored-value and extra keys,
 * message type names, call-log tags, and integer codes for requests, menus and notifications.
 * Nothing here is computed at runtime. A few static fields are not final, so any code can reassign
 * them.
 */
package com.BraveNia;

public class Constants {
    public final static String APP_KEY = "YOUR_APP_KEY";
    public final static String REDIRECT_URL = "http://www.sina.com";
    /**
     * The pieces are joined with + into one string at compile time, with commas separating the
     * scope names inside each piece.
     */
    public final static String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_writefriendship_friendsfriendships_friends_bilateral";
    /**
     * Account type id
     */
    public static final String ACCOUNT_TYPE = "com.linxun.mobile.contact";

    /**
     * Auth token types
     */
    public static final String AUTHTOKEN_TYPE = "com.linxun.mobile.contact";

    /**
     * User Country and Telnum key
     */
    public static final String KEY_CURR_COUNTRY_INDEX = "key_curr_country_index";
    /**
     * A key string changed here no longer matches values written or passed under the old text.
     */
    public static final String KEY_CURR_COUNTRY_CODE = "key_curr_country";
    public static final String KEY_CURR_TELNUM = "key_curr_telnum";
    public static final String KEY_PIN_CODE = "key_pin_code";

    /**
     * time
     */
    public static final String SYNC_TIME = "sync_time";

    /**
     * Type of message
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_CONTACT = "contact";
    public static final String TYPE_PICTURE = "image";
    public static final String TYPE_VOICE = "voice";
    public static final String TYPE_LOCATION = "location";
    public static final String TYPE_CALL = "call";
    /**
     * 渠道标识
     */
    public static final String VER_MARKET_360 = "360Market";

    public static final String DIALED_CALL = "dialed_call";
    public static final String MISSED_CALL = "missed_call";
    public static final String RECEIVED_CALL = "received_call";

    public static final String CONFERENCE_CALL_PREFIX = "g";
    /**
     * database
     */
    public static final String DB_NAME = "linxun_club.db";

    // 未标示
    public static final String STRANGER_FLAG = "0";
    // 标示为好友
    public static final String FRIEND_FLAG = "1";
    // 黑名单好友
    public static final String BLACKLIST_FRIEND_FLAG = "1";
    public static final String SYSTEM = "system";

    // Define controls
    public static final int PAGE_COUNT = 10;// 消息列表一页几条
    /**
     * 是否置顶 1置顶，0不置顶
     */
    public final static int ISTOP = 1;

    public final static String FRIENDVO_TAG = "friendvo_tag";

    public static final int UPDATA_VERSION = 333;

    public static final int DELETE_CHAT_RECORD = 222;

    public static final int CHANGE_COMMUNITY_DATA = 521;

    public static final int DELETE_CONTENT = 102;
    /**
     * The integer codes here are not unique: 19, 17, 1 and 2 each appear under more than one name.
     * Where two codes share a value, only the place that receives the code can tell them apart.
     */
    public static final int COUNT_CHANGED = 19;
    public static final int LOG_OUT = 444;
    public static final int REQUEST_ADD_FRI = 90;
    public static final int REQUEST_ADD_CLOSE_FRIEND = 445;
    public static final int REQUEST_BACK = 108;

    public static final int GROUP_POPUP_SETTING_LORD = 109;// 群主的设置
    public static final int GROUP_POPUP_SETTING_NOLORD = 110;// 非群主的设置

    /**
     * 选项菜单
     */
    // 屏蔽
    public static final int REQUEST_SHILED_FRI = 21;

    public static final int REQUEST_CODE_CHAT = 19;
    // 解除屏蔽
    public static final int REQUEST_CANCEL_SHILED_FRI = 2;

    /**
     * 删除聊天记录
     */
    public static final int REQUEST_DELETE_CHAT_RECORD = 111;
    /**
     * 删除亲密好友
     */
    public static final int REQUEST_CODE_DEL_CLOFRD = 17;

    public static final String IS_RETURN_TO_CHATRECORD_HISTORY = "return_to_chatRecord_history";

    public static final String IS_EXIST_BLACK_LIST = "is_exist";
    /**
     * 定义性别
     */
    public static String SEX_NONE = "0"; // 未知性别
    /**
     * These two, SEX_NONE above and USERID_OF_UPDATE_FRIEND below are plain static fields, not
     * final, so an assignment anywhere changes them for every later reader.
     * USERID_OF_UPDATE_FRIEND starts out empty.
     */
    public static String SEX_MALE = "1"; // 男
    public static String SEX_FEMALE = "2"; // 女
    /**
     * 要更新聊天记录的头像的用户的id
     */
    public static String USERID_OF_UPDATE_FRIEND = "";

    public static final int REQUEST_READ_CODE = 120;// 已读回执 消息
    /**
     * 选项菜单
     */
    public static final int MENU__DELETE = 0;
    // 转发
    public static final int MENU__FORWARD = 1;
    // 复制
    public static final int MENU__COPY = 2;

    public static final int MENU_PIC_OR_RECORD_COLLECT = 1;

    public static final int MENU_PIC_OR_RECORD_PRIVATE_SPACE = 2;

    public static final int MENU_COLLECT = 3;

    public static final int MENU_PRIVATE_SPACE = 4;

    public static final String COMMUNITY_MSG_USER_ID = "community_msg_user_id";

    /**
     * The two notification ids differ, so notifications posted under them take separate slots
     * instead of replacing each other.
     */
    public static final int INCOMING_CALL_NOTIFY_ID = 100;
    public static final int OUTCOMING_CALL_NOTIFY_ID = 101;

    /**
     * The three receipt strings share one prefix, and a receiver matches only if it uses exactly
     * the same action and extra key text as the sender.
     */
    public static final String ACTION_RECV_RECEIPT = "xmpp.qxun.org.ACTION_RECV_RECEIPT";
    public static final String EXTRA_MSG_ID = "xmpp.qxun.org.EXTRA_MSG_ID";
    public static final String EXTRA_SUCCESS_FLAG = "xmpp.qxun.org.EXTRA_SUCCESS_FLAG";

    /**
     * PUBLISH_MESSAGE_LOCATION_TAG has the same text as TYPE_LOCATION, so the two compare equal
     * wherever they are mixed.
     */
    public static final String PUBLISH_MESSAGE_TYPE_TAG = "type";
    public static final String PUBLISH_MESSAGE_NEWS_TAG = "news";
    public static final String PUBLISH_MESSAGE_PICS_TAG = "pics";
    public static final String PUBLISH_MESSAGE_LOCATION_TAG = "location";
    public static final String KEY_COMMUNITY_CONTENT_TYPE = "key_community_content_type";

    public static final int PUBLISH_NEWS_RESLUT_CODE = 17;

    public static final int PUBLISH_CHOOSE_COMMUNITY_RESLUT_CODE = 18;

    public static final int PUBLISH_NEWS_COMMUNITY_PIC_QUALITY = 78;
    public static final int PUBLISH_NEWS_COMMUNITY_PIC_WIDTH_FIXED = 640;

    public static final int THUMB_CACHE_SIZE = 15;

}
