/*
 * Holds the three server base addresses and, in one declaration, the endpoint URLs and
 * request-type names used for API calls. Each URL constant is a base address ending in "/" joined
 * to a path without a leading slash. The TYPE_ and TYPR_ strings have the form ApiUtils puts in
 * its requestType header field, and most match the last path segment of their URL. Every value is
 * built only from string literals, so each is a compile-time constant copied into any class that
 * reads it, and changing one means recompiling those classes.
 */
package com.v1.newlinephone.im.net;

/**
 * Holds only static constants, so nothing here needs an instance.
 */
public class ConstUrl {

    /**
     * A compile-time boolean constant, so Java inlines it into every class that reads it; code
     * branching on it is fixed when compiled, and changing it means recompiling those classes.
     */
    public static final boolean D = false;

    // 请求主地址
    public static final String SERVER_URL = "https://portal.example/";

    // 群组地址
    public static final String GROUP_SERVER_URL = "http://chat.example/";
    //支付接口地址
    public static final String SERVER_URL_PAY = "http://payment.example/";

    /**
     * Every name below belongs to one comma-separated public static final String declaration, so
     * each entry ends with a comma and only the last ends with a semicolon. SERVER_URL prefixes
     * the user, bank, mutual, resource, publish, skills, company, wallet, common, index, recruit
     * and rent paths. GROUP_SERVER_URL prefixes the friend, api, groupApi, groupMsgApi and robot
     * paths, and SERVER_URL_PAY prefixes only pay/commonPay. URL_RECRUIT and URL_RENT end in "id="
     * for the caller to append an id, e.g. "42" gives rent/getRentDetail?type=1&id=42. The type
     * "list" is reused for friends, index, banks, skills and companies, so only the URL tells
     * those requests apart.
     */
    public static final String URL_CASHWITHDRAW=SERVER_URL+"user/withdraw",
            URL_BANKCREATE=SERVER_URL+"bank/create",
            URL_BANKDELETE=SERVER_URL+"bank/delete",
            URL_SMSVALIDATE=SERVER_URL+"bank/validate",
            URL_GETBANKINFO=SERVER_URL+"bank/matchBank",
            //充值下单接口
            URL_CREATPAYORDER = SERVER_URL_PAY+"pay/commonPay",
            URL_GETBANKCARDLIST = SERVER_URL+"bank/list",//获取绑定银行卡列表

    URL_GETUSERDETAILINFO = SERVER_URL + "user/getUserDetailInfo", //根据userId获取个人信息
            URl_getUserBaseInfo = SERVER_URL + "user/getUserBaseInfo", //根据userId获取个人信息
            URL_UPDATEPWD = SERVER_URL + "user/updatePwd", //用户修改密码
            URL_RESETPWD = SERVER_URL + "user/resetPwd", //重置密码
            URL_UPDATEHEADICON = SERVER_URL + "user/updateHeadIcon", //用户更改头像
            URL_GETUSERNEARBY = SERVER_URL + "user/getNearByUserList", //附近的人
            URL_SEARCHUSERBYTEL = SERVER_URL + "user/searchUserByTel", //根据手机号码查找用户
            URL_SEARCHUSERBYKEY = SERVER_URL + "user/searchUserByKey",  // 根据用户名或公司名模糊查询

    TYPR_getResourceFactbookByUserId = "getResourceFactbookByUserId", //获取个人简历列表

    URL_completeSevice = SERVER_URL + "mutual/completeSevice", //完成服务
    TYPE_completeSevice = "completeSevice",

    URL_isReg = SERVER_URL + "user/isReg", //校验用户是否注册
    TYPE_isReg = "isReg",
    URL_goReg = SERVER_URL + "user/goReg", //用户注册
    URL_getPin = SERVER_URL + "user/getPin", //获取坐席工号
    URL_goLogin = SERVER_URL + "user/goLogin", //用户登录
    URL_goAuth = SERVER_URL + "user/goAuth", //验证登录授权
    URL_reGoAuth = SERVER_URL + "user/reGoAuth", //重新验证授权
    URL_isAuth = SERVER_URL + "user/isAuth", //授权校验
    URL_NEW_VERSION = SERVER_URL + "common/getAppVersionInfo",  //获取app信息
    URL_LOGINOUT = SERVER_URL +  "user/goLogout", //退出

    TYPE_GETPUSHUSERSBYINFOID="getPushUsersByInfoId",
            TYPE_ACCEPT_ADD_FRI="acceptOrDeny",
            TYPE_ADD_FRI="add",
            TYPE_DELETE_FRI="delete",
            TYPE_FRILIST="list",

            TYPE_IndexList="list",
            URL_IndexList = SERVER_URL + "index/list",

    TYPE_GETINFOBYID = "getInfoById",
            URL_GETINFOBYID = SERVER_URL + "mutual/getInfoById",
            URL_GETRESORCELISTBYUSERID = SERVER_URL + "resource/getResourcesListByUserId", //根据用户ID获取创建资源列表


    TYPR_GETUSERNEARBYRESOURCE = "getNearByResourceList", //资源附近人
            URL_GETUSERNEARBYRESOURCE = SERVER_URL + "resource/getNearByResourceList", //资源附近人

    TYPR_GETUSERNEARBY = "getNearByUserList", //附近人
            URL_addResourceComplaint = SERVER_URL + "resource/addResourceComplaint", //投诉资源
            TYPE_addResourceComplaint = "addResourceComplaint",
            URL_addResourceReport = SERVER_URL + "resource/addResourceReport", //举报资源
            TYPE_addResourceReport = "addResourceReport",
    TYPR_GETRESORCELISTBYUSERID = "getResourcesListByUserId", //根据用户ID获取创建资源列表

    URL_UPLOADUSERPOSITION = SERVER_URL + "common/uploadUserPosition", //GPS地址上传
    URL_PUBLISHUPLOADFILE = SERVER_URL + "common/uploadFile", //附件上传
    TYPE_PUBLISHUPLOADFILE = "uploadFile",
    URL_buyResource = SERVER_URL + "resource/buyResource", //购买资源

    //发布
    URL_PUBLISHINFOSKILL = SERVER_URL + "publish/publishInfoSkill", //技能/求助发布
    TYPE_PUBLISHINFOSKILL = "publishInfoSkill",
    URL_PUBLISHINFORESOURCE = SERVER_URL + "resource/publishResource", //资源发布
    TYPE_PUBLISHINFORESOURCE = "publishResource",
    URL_PUBLISHINFONEWS = SERVER_URL + "publish/publishInfoNews", //新闻发布
    TYPE_PUBLISHINFONEWS = "publishInfoNews",
    URL_PUBLISHINFOBOOK = SERVER_URL + "publish/publishInfoBook", //转让/出售发布
    TYPE_PUBLISHINFOBOOK = "publishInfoBook",
    URL_PUBLISHINFOACTIVITY = SERVER_URL + "publish/publishInfoActivity", //活动发布
    TYPE_PUBLISHINFOACTIVITY = "publishInfoActivity",
    URL_PUBLISHINFOHELP = SERVER_URL + "publish/publishInfoHelp", //拼车/出行发布
    TYPE_PUBLISHINFOHELP = "publishInfoHelp",
    URL_PUBLISHINFORENT = SERVER_URL + "publish/publishInfoRent", //租房发布
    TYPE_PUBLISHINFORENT = "publishInfoRent",
    TYPR_GETFINDRESOURCE = "getResourceRecommend",  //资源列表
    URL_GETFINDRESOURCE = SERVER_URL + "resource/getResourceRecommend",  //资源列表
    TYPR_GETFTYPEINFO = "getNearByResourceListByType", //资源附近信息
    URL_GETFTYPEINFO = SERVER_URL + "resource/getNearByResourceListByType", //资源附近信息

    // 列表接口
    TYPE_HeadViewpager="homeList",//获取头部分类标签栏目,分类标签包含(招聘/房租/新闻/探索)
    URL_HeadViewpager = SERVER_URL + "skills/homeList",
    TYPE_InfoList="queryInfoMainListByInfoType",//分页查询技能/需求/培训/活动全部信息
    URL_InfoList = SERVER_URL + "mutual/queryInfoMainListByInfoType",
    TYPR_GETTypeAndSkillsId="getInfoRecommendByInfoTypeAndSkillsId",//根据InfoType和SkillsId获取相关信息列表
    URL_GETFypeAndSkillsId = SERVER_URL + "mutual/getInfoRecommendByInfoTypeAndSkillsId", //根据InfoType和SkillsId获取相关信息列表

    TYPE_QUERYINFOMAINLIST = "queryInfoMainList",
            URL_QUERYINFOMAINLIST = SERVER_URL + "mutual/queryInfoMainList",

    URL_companyApply = SERVER_URL + "company/apply",//申请加入公司
    TYPE_companyApply = "apply",
    URL_companyList =SERVER_URL + "company/mylist", //获取加入的公司列表
    TYPE_companyList = "myList",
    URL_companyColleague =SERVER_URL + "company/colleague", //获取公司同事
    TYPE_companyColleague = "colleague",
    URL_companyExit =SERVER_URL + "company/exit", //退出公司
    TYPE_companyExit = "exit",
    URL_createCompany =SERVER_URL + "company/create",//创建公司
    TYPE_createCompany = "create",
    URL_COMPANY = SERVER_URL + "company/list", //公司名模糊查询
    TYPE_COMPANY = "list", //公司名模糊查询


    TYPE_APPLYINFOMAIN="applyInfoMain",
            URL_APPLYINFOMAIN = SERVER_URL + "mutual/applyInfoMain",
    TYPE_APPLYPASS="passInfoMain",
            URL_APPLYPASS = SERVER_URL + "mutual/passInfoMain",
    TYPE_CANCLE_APPLY = "cancelApplyInfoMain ",
            URL_CANCLE_APPLY = SERVER_URL + "mutual/cancelApplyInfoMain", //取消报名
    TYPE_MY_JOIN = "getUserApplyList",
            URL_MY_JOIN = SERVER_URL + "mutual/getUserApplyList", //报名列表
    TYPE_MY_RELEASE = "getUserPublishList",
            URL_MY_RELEASE = SERVER_URL + "mutual/getUserPublishList", //发布列表

    TYPE_praise = "praise",
    URL_GETPRAISE = SERVER_URL + "mutual/praise", //点赞

    TYPE_COMMENT_LIST = "queryInfoEvaluateItem ",
            URL_COMMENT_LIST = SERVER_URL + "mutual/queryInfoEvaluateItem", //查询评论列表
    TYPE_POST_COMMENT = "postComment ",
            URL_POST_COMMENT = SERVER_URL + "mutual/postComment", //发布评论
    TYPE_REPLY_COMMENT = "replyComment ",
            URL_REPLY_COMMENT = SERVER_URL + "mutual/replyComment", //回复评论

    TYPE_BUY_ENSURE_DEAL = "applyUserConfirm",

            URL_BUY_ENSURE_DEAL = SERVER_URL + "mutual/applyUserConfirm", //购买确认交易合同
    TYPE_SALE_ENSURE_DEAL = "publisherConfirm ",
            URL_SALE_ENSURE_DEAL = SERVER_URL + "mutual/publisherConfirm", //出售确认交易合同

    TYPE_COLSE_ORDER = "closeInfo ",
            URL_COLSE_ORDER = SERVER_URL + "mutual/closeInfo",//关闭信息
    TYPE_getResourcesInfo = "getResourcesInfo",
            URL_getResourcesInfo = SERVER_URL + "resource/getResourcesInfo", //查询单个资源
    TYPE_deleteResource = "deleteResource",
            URL_getResodeleteResource = SERVER_URL + "resource/deleteResource", //删除单个资源
    TYPE_buyResource= "buyResource",
            TYPE_getBuyListByUserId = "getBuyListByUserId",
            URL_getBuyListByUserId = SERVER_URL + "resource/getBuyListByUserId",
    TYPE_getBuyListByResourceId = "getBuyListByResourceId",
            URL_getBuyListByResourceId = SERVER_URL + "resource/getBuyListByResourceId",
            TYPE_deleteBuyResource= "deleteBuyResource",
            URL_deleteBuyResource = SERVER_URL + "resource/deleteBuyResource",


    //订单
    URL_complainOrderInfo = SERVER_URL + "mutual/complainOrderInfo", //投诉
    URL_reportOrderInfo = SERVER_URL + "mutual/reportOrderInfo", //举报
    //支付接口
    URL_confirmPayment = SERVER_URL + "mutual/confirmPayment",
    TYPE_confirmPayment = "confirmPayment",

    URL_updateUser = SERVER_URL + "user/updateUser",//用户个人信息更新
    TYPE_complainOrderInfo = "complainOrderInfo",
            TYPE_reportOrderInfo = "reportOrderInfo",
    //技能
    URL_list= SERVER_URL + "skills/list",
            URL_myList=SERVER_URL + "skills/myList",//查询我的技能
    URL_updateMyList=SERVER_URL + "skills/updateMyList",//绑定或解绑技能
            URL_getWalletBillList=SERVER_URL + "wallet/getWalletBillList",//获取账单
            TYPE_list="list",
            TYPE_myList="myList",
            TYPE_updateMyList="updateMyList",
            TYPE_getWalletBillList="getWalletBillList",
            URL_CONTACT_REMOVEBLACKLIST = GROUP_SERVER_URL + "friend/removeBlacklist",//移除黑名单
            URL_CONTACT_ADDBLACKLIST = GROUP_SERVER_URL + "friend/addBlacklist",//添加黑名单
            URL_CONTACT_UPDATEFRIENDNAME = GROUP_SERVER_URL + "friend/updateFriendName",//添加好友备注
            URL_BLACKLIST = GROUP_SERVER_URL + "friend/blacklist",//好友黑名单
    URL_CONTACT_SAVE_MESSAGE = GROUP_SERVER_URL + "api/saveMsg",
            URL_READ_MESSAGE = GROUP_SERVER_URL + "api/readMsg",
            URL_CONTACT_DELETE_MESSAGE = GROUP_SERVER_URL + "api/deleteMsg",
            URL_FRIENDINVITE=GROUP_SERVER_URL + "friend/invite", //邀请好友
    URL_ADD_FRI=GROUP_SERVER_URL + "friend/add", //添加好友
    URL_ACCEPT_ADD_FRI=GROUP_SERVER_URL + "friend/acceptOrDeny", //同意与否定好友
    URL_DELETE_FRI=GROUP_SERVER_URL + "friend/delete", //删除好友
    URL_FRILIST=GROUP_SERVER_URL + "friend/list", //好友列表
    URL_REMOVEMEMBER= GROUP_SERVER_URL + "groupApi/removeMember",//移除群成员
    URL_OUT_FROM_GROUP =GROUP_SERVER_URL+"groupApi/exit",//请求退出群
    URL_GROUPMEMBER=GROUP_SERVER_URL+"groupApi/getGroupMemberByGroupId",//获取群成员
    URL_GROUP_DETAIL = GROUP_SERVER_URL + "groupApi/getGroupDetailByGroupId",//获取群详情
    URL_GET_GROUP_MESSAGE = GROUP_SERVER_URL + "groupMsgApi/getGroupMsg",//获取群消息
    URL_GROUP_SEND = GROUP_SERVER_URL + "groupMsgApi/send",//发送群消息
    URL_ADDMEMBER= GROUP_SERVER_URL + "groupApi/addMember",//添加成员
    URL_GET_ROBOT_CHAT = GROUP_SERVER_URL + "robot/q",
    URL_getGroupListByUserId= GROUP_SERVER_URL +"groupApi/getGroupListByUserId",//群列表接口
    URL_create=GROUP_SERVER_URL + "groupApi/create",//创建群接口
    URL_GROUP_CHANGENAME = GROUP_SERVER_URL + "groupApi/updateGroup",
    URL_GROUP_CHANGECARD = GROUP_SERVER_URL + "groupApi/updateNickName",

    TYPE_matchBank="matchBank",
    TYPE_banklist="list",
    TYPE_getPin="goReg",
    TYPE_goLogin="goLogin",
    TYPE_NEW_VERSION = "getAppVersionInfo",
    TYPE_withdraw = "withdraw",
    TYPE_CREATPAYORDER="commonPay",

    TYPE_create="create",
    TYPE_goReg= "goReg",
    TYPE_goAuth= "goAuth",
    TYPE_reGoAuth= "reGoAuth",
    TYPE_isAuth= "isAuth",
    TYPE_delete= "delete",
    TYPE_updateUser="updateUser",
    TYPE_LOGINOUT="goLogout",
    TYPE_RESETPWD="resetPwd",
    TYPE_UPDATEPWD="updatePwd",
    TYPE_UPLOADUSERPOSITION ="uploadUserLatAndLng",
    //银行卡接口

    TYPE_validate="validate",
    TYPE_GETUSERDETAILINFO="getUserDetailInfo",
    TYPE_SEARCHUSERBYKEY="searchUserByKey",
    TYPE_SEARCHUSERBYTEL="searchUserByTel",
    TYPE_UPDATEHEADICON="updateHeadIcon",
    TYPE_getUserBaseInfo="getUserBaseInfo",
    TYPR_getCommunityInfoList="getCommunityInfoList",
    URL_getCommunityInfoList = SERVER_URL + "common/getCommunityInfoList", //社区信息列表
    URL_getResourceFactbookByUserId = SERVER_URL + "resource/getResourceFactbookByUserId", //获取个人简历列表
    URL_getApplyUsersByInfoId = SERVER_URL + "mutual/getApplyUsersByInfoId", //获取报名人列表
    TYPE_getApplyUsersByInfoId="getApplyUsersByInfoId",
    URL_RECRUIT = SERVER_URL + "recruit/getRecruitDetail?type=1&id=", //招聘详情
    URL_RENT=SERVER_URL + "rent/getRentDetail?type=1&id=",//房租详情
    URL_GETPUSHUSERSBYINFOID=  SERVER_URL + "mutual/getPushUsersByInfoId"; //获取用户列表

}
