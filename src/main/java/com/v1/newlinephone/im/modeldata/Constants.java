/*
 * Groups fixed codes and key strings: int codes for Apply and Publish states and for profile
 * edits, then nested classes holding key names for local storage, push type codes, cache keys, and
 * two empty code holders. Every member is a static final compile-time constant, so the compiler
 * copies its value into the code that uses it, and any change here needs those users rebuilt.
 */
package com.v1.newlinephone.im.modeldata;

public class Constants {
    public static final int Apply_SignUp = 1;//他人发布的
    public static final int Apply_Canle = 2;
    public static final int Apply_ensure = 3;
    public static final int Apply_Pay = 4;
    public static final int Apply_finish = 5;

    public static final int Publish_pass = 6;//自己发布的
    public static final int Publish_already_pass = 7;
    public static final int Publish_complete_service = 8;
    public static final int Publish_finish = 9;
    /**
     * Publish_Pay (40) and Apply_complete_service (80) lie outside the runs 1 to 5 and 6 to 9 used
     * above, so a range test such as code >= 6 && code <= 9 does not match them.
     */
    public static final int Publish_Pay = 40;
    public static final int Apply_complete_service = 80;

    /**
     * The MyInfo codes take 10 to 13, directly after the Publish run, so they do not overlap any
     * state code above.
     */
    public static final int MyInfo_NAME_CODE = 10;
    public static final int MyInfo_SIGNNAME_CODE = 11;
    public static final int MyInfo_POSITION_CODE = 12;
    public static final int MyInfo_COMPANY_CODE = 13;

    /**
     * Shares the value 12 with MyInfo_POSITION_CODE, so a switch cannot list both as case labels,
     * and a comparison against 12 matches either name.
     */
    public static final int Apply_chatWith_publish = 12;

    /**
     * 个人信息本地存储使用,key值命名
     */
    public final class SP_User {
        /**
         * These nested classes are inner, not static, but their compile-time String constants are
         * still reached through the class name alone, as in Constants.SP_User.USER_ID, with no
         * Constants instance.
         */
        public static final String SP_NAME = "sp_lp_user";
        public static final String USERNAME = "username";
        public static final String PASSWORD = "password";
        public static final String CERT_FLAG = "cert_flag";
        public static final String USER_ID = "user_id";

        public static final String GROUPUSERNAME = "group_username";//环信登录时用户ID
        /**
         * SP_User.POILIST is "poilist" and ACacheKey.KEY_POILIST is "key_poilist"; the two are
         * different strings, so data saved under one is not found by looking up the other.
         */
        public static final String POILIST = "poilist";//百度位置列表
        public static final String CURTCITY = "curtcity";//当前地址的城市
        public static final String LATITUDE = "latitude";//纬度
        public static final String LONGITUDE = "longitude";//经度
        public static final String ADDR_LAST = "addr_last";//上次位置检索到的地址
    }
    /**
     * 手机设备属性本地存储使用,key值命名
     */
    public final class SP_PhoneInfo {
        public static final String SP_NAME = "sp_lp_phoneinfo";
        public static final String DEVICE_ID = "device_id";
        public static final String APP_VERSION = "app_version";
        public static final String UPDATE_APP_VERSION = "update_app_version";
        public static final String OS_VERSION = "os_version";
    }



    /**
     * 推送类型
     */
    public final class TypeCode {
        /**
         * 订单
         */
        public static final int PUSH_ORDER = 1;


        /**
         * 评价
         */
        public static final int PUSH_EVALUATE = 2;

        /**
         * 系统
         */
        public static final int PUSH_SYSTEM = 3;

        /**
         * 点对点消息
         */
        public static final int PUSH_CHAT_SINGLE = 4;

        /**
         * 群组消息
         */
        public static final int PUSH_CHAT_GROUP = 5;

        /**
         * 拉群
         */
        public static final int PUSH_GROUP = 6;

        /**
         * 加好友
         */
        public static final int PUSH_ADD_FRI = 7;

        /**
         * 好友认证
         */
        public static final int PUSH_AUTH = 8;
    }

    /**
     * 用于localAcache保存key值
     */
    public final class ACacheKey {
        //接收的附件地址
        public static final String KEY_CHAT_FILE = "key_chat_file_addr";

        //保存接收推送的信息加以区分
        public static final String KEY_PUSH_TYPE_ORDER_APPLY = "key_push_type_order_apply";//订单(申请)
        /**
         * Each push category gets its own cache key with the shared prefix key_push_type_, which
         * keeps the five entries apart in one cache.
         */
        public static final String KEY_PUSH_TYPE_ORDER_DOING = "key_push_type_order_doing";//订单(进行中)
        public static final String KEY_PUSH_TYPE_EVALUATE = "key_push_type_evaluate";//评价
        public static final String KEY_PUSH_TYPE_MSG = "key_push_type_msg";//消息
        public static final String KEY_PUSH_TYPE_PUSH = "key_push_type_push";//推送

        /**
         * 雷达:是否已点击
         */
        public static final String KEY_RADAR_ISCLICK = "isClick";

        /**
         * 雷达:保存的百度检索列表
         */
        public static final String KEY_POILIST = "key_poilist";
        /**
         * KEY_POILIST_LAT and KEY_POILIST_LNG are separate from KEY_POILIST, so the coordinates
         * are kept in their own entries beside the list.
         */
        public static final String KEY_POILIST_LAT = "key_poi_lat";
        public static final String KEY_POILIST_LNG = "key_poi_lng";

        /**
         * 保存本人信息
         */
        public static final String KEY_USERINFO = "key_userinfo";

        /**【消息Fragment】
         * 好友列表VSFriendList，加好友VSAddFriend
         */
        public static final String KEY_FRI_LIST = "key_fri_list";

        /**【消息Fragment】
         * 群组消息和聊天VSGroupChat
         */
        public static final String KEY_GROUP_LIST = "key_group_list";

        //群组消息的消息记录
        public static final String KEY_GROUP_HISTORY = "key_group_history";

        //【通讯录Fragment，ContactsFragment】

        /**
         * 好友列表缓存(g)
         */
        public static final String KEY_FRIEND_LIST = "key_friend_list";


        /**【服务类型Fragment】
         * 获取的互助技能列表
         */
        public static final String KEY_SKILL_SERVICE_INFO = "key_skill_service_list";



    }

    public final class ResultCode {
    }

    public final class RequestCode {
    }
}
