/*
 * String-to-string parameter map for HTTP requests, plus the key names and a few fixed values used
 * to fill it. Each new instance is seeded with three defaults: fmt=json, v=2.2 and os=android.
 * removeDefaltParams drops exactly those three keys. Because this is a HashMap, putting two
 * constants that share a string writes one entry, and the later value wins.
 */
package com.BraveNia;

import java.util.HashMap;

/**
 * 维护方便的key-value，便于后续的数据转换成http接口所需参数格式（json, 或者qs）
 */
public final class RequestParams extends HashMap<String, String> {

    private static final long serialVersionUID = 3693700342564975575L;

    public static final String OS = "os";
    public final static String OS_FAMILY = "os_family";
    public final static String APP_TYPE = "VIC";
    public final static String CLIENT_VERSION = "clientversion";
    /**
     * API_VERSION, NEW_API_VERION, API_VERSION_2 and API_VERSION_2_2 all hold "2.2". Only
     * NEW_API_VERION is written by initParams.
     */
    public final static String API_VERSION = "2.2";  //用于区分api的版本
    public final static String NEW_API_VERION = "2.2";
    /**
     * Key "version" is distinct from VERSION ("v"), so setting this does not replace the default
     * version entry.
     */
    public static final String API_NEW_VERSION = "version";
    public final static String KEY_NOTITY_NETWORK_STATUS_FLAG = "flag";
    public final static String IMEI = "imei";
    public final static String TEL_NUM = "tel";
    public final static String PASSWORD = "password";
    public static final String OLD_PASS_WORD = "oldpassword";
    public static final String NEW_PASS_WORD = "newpassword";
    public static final String ACCOUNT = "account";
    public final static String USE_ID = "userid";
    public static final String UID = "uid";
    public final static String LANGUAGE = "lang";
    public final static String LANGUAGE_CN = "CN";
    public final static String LANGUAGE_EN = "EN";
    public final static String NETWORK="network";
    //圈子相关
    public final static String FRIEND_IDS = "frds"; //加入多个人
    public static final String KEY_COLLECTION_ID = "collectid";
    public static final String KEY_COLLECTS = "collects";
    public static final String KEY_COLLECT_TYPE = "collecttype";
    public static final String KEY_LAST_COLLECT_TIME = "lastcollecttime";
    public static final String KEY_NUM = "num";
    public static final String KEY_PAGE = "page";
    public static final String KEY_LAST_SYNC_FRIENDS_TIME = "last_sn"; //同步好友的时候用
    public final static String VC = "vc"; //通讯录的验证码
    public final static String VERFICODE = "verificode"; //通讯录的验证码
    public final static String USER_IDS = "userIds";
    public final static String USER_AVATAR = "avatar";      //修改用户头像
    public final static String NEW_USER_AVATAR = "newAvatar";      //修改用户头像
    public static final String API_VERSION_2 = "2.2";
    public static final String API_VERSION_2_2 = "2.2";
    public static final String API_VERSION_2_3 = "2.3";
    public static final String CLUB_ID = "clubid";
    public static final String KEY_WORD = "keyword";
    /**
     * A parameter value, not a key: the page size sent as the string "10".
     */
    public final static String PAGE_SIZE_VALUE = "10";
    public static final String OS_ANDROID = "android";
    public static final String KEY_GROUP_ID = "groupid";
    public static final String KEY_GROUP_DOMAIN = "groupdomain";
    public static final String KEY_STRANGER_IDS = "strangerids";
    public static final String KEY_CALLEEIDS = "calleeids";
    public final static String KEY_CALLEE_DOMAINS = "calleedomains";
    /**
     * Same key as TYPE ("type"), so putting both leaves only the last value.
     */
    public static final String KEY_MESSAGE_TYPE = "type";




    /*基本参数*/
    public static final String SESSION_KEY = "sessionkey";
    /**
     * FRIEND_ID ("frdid"), FRI_ID ("frdId") and FRDID ("fid") are three different keys, since
     * HashMap keys are case-sensitive.
     */
    public static final String FRIEND_ID = "frdid";
    public static final String FORMERNICKNAME = "formernickname";
    public static final String FEEDID = "feedid";
    public static final String PICTURE = "picture";
    public static final String COUNT = "count";
    public static final String TYPE = "type";
    public static final String COMMENT = "comment";
    public static final String FORMER = "former";
    /**
     * KEY_FORMER_NICKNAME and the other KEY_FORMER_* constants duplicate FORMERNICKNAME,
     * FORMERCONTENT, FORMERLOCATION, FORMERPUBLICTIME and FORMERUSERID, so either name addresses
     * the same entry.
     */
    public static final String KEY_FORMER_NICKNAME = "formernickname";
    public static final String KEY_FORMER_CONTENT = "formercontent";
    public static final String KEY_FORMER_LOCATION = "formerlocation";
    public static final String KEY_FORMER_PUBLICTIME = "formerpublictime";
    public static final String KEY_FORMER_USERID = "formeruserid";
    public static final String FORMERPUBLICTIME = "formerpublictime";
    public static final String FORMERLOCATION = "formerlocation";
    public static final String FORMERCONTENT = "formercontent";
    public static final String FORMERUSERID = "formeruserid";
    public static final String TRANSMIT_USERID = "transmituserid";
    public static final String NICK_NAME = "nickname";
    public static final String SMALL_AVATAR = "avatarSmall";
    public static final String MIDDLE_AVATAR = "avatarMiddle";
    public static final String CONTENT = "content";
    public static final String SOURCE_FROM = "sourcefrom";
    public static final String VIC_ID = "vicid";
    public static final String COUNTRY_CODE = "countrycode";
    public static final String PROTOCAL_TYPE = "protocaltype";
    /**
     * The value to pair with PROTOCAL_TYPE, not a key.
     */
    public static final String PROTOCAL_TYPE_VALUE = "2";
    /**
     * 用于密匙空间的密码
     * */
    public static final String KEY_PRI_SPACE_PWD = "privateboxpw";

    // TOKEN 相关
    public static final String ACCESS_TOKEN = "accesstoken";
    public static final String EXPIRE = "expire";
    public static final String MAIL_PASSWORD = "emailpassword";
    public static final String FRD_NOTE_NAME = "noteName";
    // 返回结果的格式
    public interface ResultFormat {
        /**
         * Values for the FORMAT key; the constructor always writes JSON.
         */
        public final static String XML = "xml";
        public final static String JSON = "json";
    }

    /**
     * Private, so callers outside this class can only remove the fmt entry through
     * removeDefaltParams, not set it by name.
     */
    private final static String FORMAT = "fmt";
    final static private String API_KEY = "key";
    public final static String VERSION = "v";
    // HTTP 请求参数的常量
    public final static String MAXID = "maxid";
    public final static String SINCEID = "sinceid";
    public static final String USER_NICK_NAME = "nickName";
    /**
     * Alias of SOURCE_FROM; both map to "sourcefrom".
     */
    public static final String SOURCERROM = "sourcefrom";
    public static final String SMALL_PICTURE = "tinypicture";
    public static final String MIDDLE_PICTURE = "smallpicture";
    public static final String NOTE_NAME = "noteName";
    public static final String ELITE = "elite";
    public static final String SOMEONEID = "someoneid";
    public static final String PERMISSION = "permission";
    public static final String FRDID = "fid";
    // 添加好友
    public final static String FRI_ID = "frdId";
    public final static String BIRTHDAY = "birthday";
    public final static String SIGNATURE = "signature";
    public final static String PHONE_LIST = "phonelist";
    public final static String MAIL = "mail";
    public final static String DISTRICT = "district";
    /**
     * Same strings as SMALL_AVATAR and MIDDLE_AVATAR.
     */
    public final static String AVATAR_SMALL = "avatarSmall";
    public final static String AVATAR_MIDDLE = "avatarMiddle";
    public final static String BIG_AVATAR = "big_avatar";
    public final static String SEX = "sex";
    public final static String LOCATION = "location";
    /***
     * 自动好友
     **/
    public final static String BE_ADDED_FRI = "beAddedFriendByAddrBookFlag";
    public final static String AUTO_FRI_FLAG = "autoFriendByAddrBookFlag";

    /*****
     * club info
     **/
    public final static String ADD_FRI_REQUEST_MSG = "message";
    public static final String COMMUNITY_BG_SIZE = "backgroundsize";
    public static final String COMMUNITY_IDS = "communityids";


    /**
     * Must remove the same keys that initParams puts. A default added there but not here would
     * survive this call.
     */
    public void removeDefaltParams() {
        remove(FORMAT);
        remove(VERSION);
        remove(OS);
    }

    /**
     * The defaults are in place before the caller adds anything, so a caller's put for "v" or "os"
     * replaces the default.
     */
    public RequestParams(String res_format) {
        initParams(res_format);
    }

    private void initParams(String res_format) {
        put(FORMAT, ResultFormat.JSON);
        put(VERSION, NEW_API_VERION);
        put(OS, OS_ANDROID);

    }

    /**
     * Empties the map with super.clear(), so the three defaults are gone afterwards and are not
     * put back.
     */
    @Override
    public void clear() {
        super.clear();
    }

}
