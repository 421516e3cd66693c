/*
 * String constants used as keys and values in the messaging protocol: the TAG_ keys name message
 * fields, the METHORD_/METHOD_ values name server-side actions, and the MSG_TYPE_ values name
 * message content types. Several constants share a string, so code that compares against either
 * constant matches the same incoming value.
 */
package com.BraveNia;

public class MessageConstants {

	public static final String TAG_STAMP = "stamp";
	public static final String TAG_DELAY = "delay";
	public static final String TAG_MESSAGE_JSON = "messageJson";
	public static final String TAG_METHOD = "method";
	/**
	 * Same string as TAG_METHOD, so the two names can be used interchangeably when reading or
	 * writing the field.
	 */
	public static final String LABEL_METHORD = "method";

	/*** method ***/
	public static final String METHORD_TRANSMIT_FEED = "transmitfeed";

	public static final String METHORD_DELETE_FRI = "deleteFriend";


	public static final String METHORD_UPDATE_FRI = "updateFriend";



	/**成为好友*/
	public static final String  METHORD_ADD_FRIEND = "addFrd";

	/**好友请求回执*/
	public static final String METHORD_RECEIPT = "receipt";

	/**
	 * Same value as METHORD_UPDATE_FRI, so an incoming "updateFriend" matches both constants.
	 */
	public static final String METHORD_UPDATE_FRIEND = "updateFriend";

	public static final String METHORD_UPDATE_MSG_READ_STATUS = "updateMsgReadStatus";

	public static final String METHORD_UPDATE_PHONE_FRI = "updateFriendPhone";

	/**
	 * 朋友关系发生变化时的method
	 * */
	public static final String METHORD_UPDATE_RELATION_FRI = "updateFriendRelation";

	/**修改了头像*/
	public static final String METHORD_UPDATE_FRIEND_AVATAR = "updateUserAvatar";

	public static final String METHORD_FRI_INFO_CHANGED = "frdInfoChange";

	/**
	 * 更新服务器的网络状态
	 * */
	public static final String METHORD_UPDATE_NETWORK_STATUS = "NetworkStatus";

	/**
	 * update_userinfo: 更新个人的用户信息（头像，签名等等）
	 * */
	public static final String METHORD_UPDATA_USER_INFO = "update_userinfo";

	/** 新设备登录，两个设备互踢*/
	public static final String METHORD_NEW_DEVICES_LOGIN = "newDeviceLogin";

	public static final String METHORD_NEW_CLOSE_FRIEND_FEED = "newCloseFriendFeed";

	public static final String METHORD_LIKE_FEED = "likefeed";
	public static final String METHORD_COMMENT_FEED = "commentfeed";

	/**
	 * Shares its value with MSG_TYPE_POSITION, so a "blacklistStatus" string cannot tell a method
	 * name from a message type by value alone.
	 */
	public static final String METHOD_BLACKLIST_STATUS = "blacklistStatus";


	/***  messageType   START ******/
	public static final String 	MSG_TYPE_TEXT = "text";                          //文字
	public static final String 	MSG_TYPE_VOICE = "voice";                        //声音
	public static final String 	MSG_TYPE_DIALED_CALL = "dialed_call"; 			 //已拨电话
	public static final String 	MSG_TYPE_RECEIVED_CALL = "received_call"; 		 //已接电话
	public static final String 	MSG_TYPE_MISSED_CALL = "misscall"; 		         //未接电话
	public static final String 	MSG_TYPE_PICTURE = "image";	                     //图片
	public static final String 	MSG_TYPE_VIDEO = "video";						 //视频
	public static final String 	MSG_TYPE_LOCATION = "location"; 			     //地理位置
	public static final String 	MSG_TYPE_CARD = "card"; 	                     //名片
	public static final String 	MSG_TYPE_READ_STATUS = "readstate";		         //读取状态
	public static final String 	MSG_TYPE_TIME_LINE = "timeline"; 	             //时间线
	public static final String 	MSG_TYPE_TEXT_DRAFT = "textdraft";		         //文字草稿
	public static final String MSG_TYPE_IMAGE_TEXT = "imagetext";                    //图文
	public static final String MSG_TYPE_NOTE = "note";                                 //笔记
	public static final String MSG_TYPE_LOGOUT = "logout";                                //登出
	public static final String MSG_TYPE_CONTACT = "contact";                                //联系人
	public static final String MSG_TYPE_SYSTEM = "system";
	/*** 回执消息***/
	public static final String MSG_TYPE_READ = "read";



	/**     贴图    **/
	public static final String MSG_TYPE_STICKER = "sticker";
	/**	  未接来电（对方挂断） **/
	public static final String MSG_TYPE_UNKNOW_CALL = "unknowncall";

	/**	   禁言状态发生变化***/
	public static final String MSG_TYPE_POSITION = "blacklistStatus";
	/***  messageType   END ******/

	public static final int AUDIO_MAX_TIME_FOR_BASE64 = 10;


}
