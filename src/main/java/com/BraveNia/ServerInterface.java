/*
 * Holds the server's endpoint names and sends a request to the right server. Names are either bare
 * method names or REST paths, and each is appended to a base address. request() first adds a
 * version parameter, then getResponseByApi picks a base address and HTTP method by matching the
 * name. request() then checks the status, unzips gzip bodies, reads the text and maps it with
 * Gson. The static name lists are filled once when the class loads and are shared by every
 * instance; getResponseByApi and setApiVersion read COMMUNITY_API to route and version requests.
 */
package com.BraveNia;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;

public final class ServerInterface {

	private final static String TAG = ServerInterface.class.getSimpleName();

	public final static String API_REGISTER_USER = "registerUserInfo";// 注册用户接口
	public final static String API_REGISTER_SETPASSWORD = "setpassword";// 忘记密码设置密码
	public final static String API_LOGIN = "VPhoneLogin";// 登录
	public final static String API_LOGIN_BY_EMAIL = "loginByEmail";// email登陆
	public final static String API_START_CLIENT = "startClient";// 开启客户端请求SIP
	public final static String API_LOGOUT = "logout";// 注销
	public final static String API_SYNC_USER_SINA_INFO = "synUserSinaWeiboInfo";// 同步新浪微博用户数据
	public final static String API_REMOVE_SYNC_SINA = "deleteUserSinaWeiboInfo";// 取消绑定新浪微博账号
	public final static String API_GET_USER_SINA_TOKEN = "getUserSinaWeiboInfo";// 获取用户授权过的新浪微博信息
	public final static String API_VERIFY_PASSWORD = "verifyEmailPassword";// 验证新浪邮箱登陆密码
	public final static String API_SET_PRIVATE_BOX_PWD = "setPrivateBoxPW";// 设置私密箱密码
	public final static String API_VERIFY_VIC_PWD = "verifyVicPW";// 验证私密箱密码
	public final static String API_MODIFY_PRIVATE_BOXPW = "modifyPrivateBoxPW";// 修改私密箱密码
	public final static String API_MODIFY_USERINFO = "modifyUserInfo";// 修改用户属性
	public final static String API_GET_PIN = "getPIN";// 修改手机号请求验证码
	public final static String API_GET_FRI_BY_ADDRESS_BOOK = "getFrdbyAddrbook";// 根据客户端上传的电话本匹配好友列表

	public final static String API_VERIFY_PIN_CODE = "verifyUserPIN";// 修改手机号验证修改新的手机号
	public final static String API_GET_PIN_FOR_CHANGE_NUM = "getPINForChangingNumber";// 验证手机号请求验证码
	public final static String API_VERIFY_PIN_FOR_CHANGE_NUM = "verifyPINForChangingNumber";// 验证手机号验证新手机号

	public final static String API_GET_STRRANGER_BY_USERID = "getStrangerByUserid";// 根据userid参数查询用户信息
	public final static String API_SETPASSWORD = "setPassword";// 修改密码接口
	public final static String API_SYNC_FRIENDS = "getFrdUpdatedStatus"; // 获取好友列表

	public final static String API_SEARCH_FRI_BY_MOBILE_PHONE = "searchUserByMobilephone";// 根据手机号搜索好友
	public final static String API_SEARCH_FRI_BY_KEYWORD = "searchUserByKeyword";// 根据关键字搜索好友

	public final static String API_ADD_FRIEND = "addFriend"; // 申请添加好友
	public final static String API_ADD_CLOSEFRIEND = "updateFriendClose";// 添加為亲密好友
	public final static String API_CANCEL_CLOSEFRIEND = "updateFriendCommon";// 取消亲密好友
	public final static String API_ADD_OR_CANSEL_CLOSEFRIEND = "addPrivateFriend";// 添加/取消亲密好友
	public final static String API_IGNORE_FRIEND = "ignoreFriend"; // 忽略好友请求
	public final static String API_DELETE_FRIEND = "deleteFriend"; // 删除好友
	public final static String API_BIND_MAIL = "bingMail"; // 绑定邮箱
	public final static String API_UNBING_MAIL = "unBingMail"; // 解除绑定邮箱
	public final static String API_GET_FRIENDS = "getFriendList"; // 获取好友列表

	public final static String API_COLLECT_MESSAGE = "collects";// 收藏消息
	public final static String API_GET_COLLECT_MESSAGES = "getCollects";// 收藏消息
	public final static String API_DELETE_COLLECT_MESSAGES = "deleteCollect";// 删除收藏消息

	public final static String API_UPDATA_NOTIFY_NETSTATUS = "updateNotifyNetStatus"; // 更新主界面网络状态

	public final static String API_UPDATA_DEVICE_INFO = "updateDeviceInfo"; // 上传设备信息
	/**
	 * Names beginning with "/rest/" are whole paths, not method names. getResponseByApi matches
	 * several of them by literal strings, so changing a value here also means changing the
	 * matching literal there.
	 */
	public final static String API_GET_STRANGERS = "/rest/2.3/user/strangers";// 陌生人
	public final static String API_GET_RECOMMEND_FRD = "/rest/2.3/friend/cofriend/list";// 客户端推荐的好友的列表
	public final static String API_MUTUAL_FRIEND = "listCofriendOfUser";// 查询双方都在的好友列表

	public final static String API_UPDATE_NETWORK_STANDARDS = "updateNetworkStandard"; // 修改网络选项标准
	public final static String API_GET_FRI_NETWORK_STANDARDS = "getFriendsNetworkStandards"; // 查看好友网络标准与我的标准比较
	public final static String API_GET_FRI_NETWORK_STATUS = "getFriendsNetworkStatus"; // 获好友状态
	public final static String API_FOLLOW_COMMUNITY = "followCommunities"; // 关注/取消关注官方社区

	public final static String API_GET_COMMUNITIES = "getCommunities"; // 获取关注和官方社区列表
	public final static String API_GET_COMMUNITY_EVENT = "getActivity"; // 获取某人某社区动态
	public final static String API_GET_ELITE_FEEDS = "getEliteFeeds"; // 推荐动态更新
	public final static String API_GET_USER_FEEDS = "getUserFeeds"; // 用户的动态
	public final static String API_GET_MYANDCLOSEFRIEND_FEEDS = "getMyAndCloseFriendsFeeds"; // 我的和亲密好友的动态
	public final static String API_GLOBAL_FEEDS = "getGlobalFeeds"; // 全部的动态
	public final static String API_GET_SOMEONE_FEEDS = "getSomeoneFeeds"; // 关注朋友的动态
	public final static String API_GET_FEED_DETAIL = "getFeedDetail"; // 获取动态详情
	public final static String API_COMMENT_FEED = "commentFeed"; // 评论某条动态
	public final static String API_LIKE_FEED = "likeFeed"; // 赞某条动态
	public final static String API_DELETE_LIKE = "deleteLike"; // 取消赞

	public final static String API_CHECK_LATEST_APP_INFO = "checkLastestAppInfo"; // vphone信息
	public final static String API_TRANSMIT_FEED = "transmitFeed";
	/**
	 * 删除动态
	 */
	public final static String API_DELETE_MY_FEED = "deleteFeed";

	public final static String API_NEW_UPDATE_AVATAR = "/rest/2.3/user/updateAvatar";

	public final static String API_POST_FEED = "postFeed";

	/**
	 * Sent to the conference-call address in the fallback branch, and left without the "v"
	 * parameter by setApiVersion.
	 */
	public final static String API_CONFERENCECALL = "conferencecall/rpc/conferenceCall"; // 及时创建电话会议
	public final static String API_DELETE_USER = "deleteUser";// 删除用户

	public final static String API_UPDATE_USERINFO = "/rest/2.3/user/updateUserInfo";
	public final static String API_ENTITLE_FRD = "/rest/2.3/friend/entitle";
	/**
	 * Same path as API_ENTITLE_FRD, so either constant reaches the same POST branch.
	 */
	public final static String API_ENTITLE = "/rest/2.3/friend/entitle";
	public final static String API_BAN_FRIEND = "/rest/2.3/friend/ban";
	public final static String API_CANCEL_BLACK_RELATION = "/rest/2.3/friend/permit";
	public final static String API_UPDATE_AVATAR = "notifyUpdateUserAvatar";

	public final static String API_GET_BLACK_LIST = "/rest/2.3/friend/blacklist";

	public final static String API_SYNC_USER_VERSION_DATA = "syncUserVersionData";

	// ==========================群组接口
	// ==================================================
	public final static String API_CLUB_LIST = "/rest/2.0/club/list";
	public final static String API_CLUB_MEMBER_LIST = "/rest/2.0/club/member/list";
	public final static String API_CLUB_ACTIVITY_LIST = "/rest/2.0/club/activity/list";
	public final static String API_CLUB_NOTIFICATION_LIST = "/rest/2.0/club/notification/list";
	public final static String API_CLUB_ALBUM_DETAIL = "/rest/2.0/club/album/detail";
	public final static String API_CLUB_ALBUM_COMMENTS_LIST = "/rest/2.0/club/album/comments/list";
	public final static String API_CLUB_MEMBER_ISPUSH = "/rest/2.0/club/member/isPush";
	public final static String API_CLUB_ALBUM_LIST = "/rest/2.0/club/album/list";

	public final static String API_CLUB_MYPOST_LIST = "/rest/2.0/club/mypost/list";
	public final static String API_CLUB_DETAIL = "/rest/2.0/club/detail";
	public final static String API_CLUB_RECOMMENDCOVERS = "/rest/2.0/club/recommendCovers";
	// ==========================群组接口
	// ==================================================

	private static List<String> COMMUNITY_API = new ArrayList<String>();
	static {
		COMMUNITY_API.add(API_GET_COMMUNITIES);
		COMMUNITY_API.add(API_GET_COMMUNITY_EVENT);
		COMMUNITY_API.add(API_GET_USER_FEEDS);
		COMMUNITY_API.add(API_GET_MYANDCLOSEFRIEND_FEEDS);
		COMMUNITY_API.add(API_GLOBAL_FEEDS);
		COMMUNITY_API.add(API_GET_SOMEONE_FEEDS);
		COMMUNITY_API.add(API_GET_FEED_DETAIL);
		COMMUNITY_API.add(API_COMMENT_FEED);
		COMMUNITY_API.add(API_GET_ELITE_FEEDS);
		COMMUNITY_API.add(API_POST_FEED);
		COMMUNITY_API.add(API_LIKE_FEED);
		COMMUNITY_API.add(API_DELETE_LIKE);
		COMMUNITY_API.add(API_TRANSMIT_FEED);

		COMMUNITY_API.add(API_DELETE_MY_FEED);
	}

	// 使用HTTP请求
	public static List<String> HTTP_API = new ArrayList<String>();
	static {
		HTTP_API.add(API_GET_FEED_DETAIL);
		HTTP_API.add(API_GET_COMMUNITIES);
		HTTP_API.add(API_GET_USER_FEEDS);
		HTTP_API.add(API_GLOBAL_FEEDS);
		HTTP_API.add(API_GET_COMMUNITY_EVENT);
		HTTP_API.add(API_GET_ELITE_FEEDS);
		HTTP_API.add(API_CLUB_RECOMMENDCOVERS);
		HTTP_API.add(API_GET_FRI_NETWORK_STATUS);
		HTTP_API.add(API_CONFERENCECALL);

	}
	// 使用REST请求
	public static List<String> REST_API = new ArrayList<String>();
	static {
		REST_API.add(API_UPDATE_USERINFO);
		REST_API.add(API_GET_RECOMMEND_FRD);
		REST_API.add(API_BAN_FRIEND);
		REST_API.add(API_CANCEL_BLACK_RELATION);
		REST_API.add(API_GET_BLACK_LIST);
		REST_API.add(API_ENTITLE);
		REST_API.add(API_NEW_UPDATE_AVATAR);
		REST_API.add(API_CLUB_LIST);
		REST_API.add(API_CLUB_MEMBER_LIST);
		REST_API.add(API_CLUB_ACTIVITY_LIST);
		REST_API.add(API_CLUB_NOTIFICATION_LIST);
		REST_API.add(API_CLUB_ALBUM_DETAIL);
		REST_API.add(API_CLUB_ALBUM_COMMENTS_LIST);
		REST_API.add(API_CLUB_MEMBER_ISPUSH);
		REST_API.add(API_CLUB_ALBUM_LIST);
		REST_API.add(API_CLUB_MYPOST_LIST);
		REST_API.add(API_CLUB_DETAIL);
		REST_API.add(API_GET_STRANGERS);
	}

	/**
	 * One Gson per ServerInterface, used in request() to map response bodies onto the class
	 * returned by getJsonClassByApi.
	 */
	private Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
	private NetworkHelper mHelper = new NetworkHelper();

	public ServerInterface() {

	}

	/**
	 * Changes the caller's params by adding "v" before sending. It returns null when
	 * getResponseByApi produced no response (it swallows its own errors) or when the response has
	 * no entity. It throws NetworkException for a non-200 status or any read or parse failure.
	 */
	public ResponseResult request(final String api, RequestParams params) throws NetworkException {
		HttpResponse response = null;
		String json = "";
		String url = "";
		ResponseResult result = null;
		// Must come before the request is built, because the "v" entry has to be in params when
		// the helper sends them.
		setApiVersion(api, params);
		// url is passed as an empty string; getResponseByApi assigns only its own parameter copy,
		// so this local stays empty.
		response = getResponseByApi(url, api, params);

		if (response != null) {
			HttpEntity entity = response.getEntity();
			StatusLine status = response.getStatusLine();
			// Any code other than 200, including other 2xx codes, is thrown with the server's code
			// and reason phrase before the body is read.
			if (HttpStatus.SC_OK != status.getStatusCode()) {
				throw new NetworkException(status.getStatusCode(), status.getReasonPhrase());
			}
			if (entity != null) {
				try {
					InputStream is = entity.getContent();
					// Only the first Content-Encoding header is checked, case-insensitively. A
					// gzip body is wrapped so that toString reads decompressed text.
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						is = new GZIPInputStream(new BufferedInputStream(is));
					}
					json = toString(is, "UTF-8");
					System.out.print(json);
					// An empty body gives a default ResponseResult instead of null, so a caller
					// can tell a blank reply from no response at all.
					if (TextUtils.isEmpty(json)) {
						result = new ResponseResult();
					} else {
						result = mGson.fromJson(json, getJsonClassByApi(api));
					}
				} catch (Exception e) {
					// Also wraps the RuntimeException that toString throws on read errors, so
					// callers see only NetworkException.
					throw new NetworkException(e);
				} finally {
					try {
						// Runs whether parsing worked or not, so the entity is always consumed.
						// Its own IOException is ignored so it cannot hide the exception already
						// in flight.
						entity.consumeContent();
					} catch (IOException e) {
					}
				}
			}
		}
		return result;
	}

	/**
	 * convert a stream to string
	 * 
	 * @param stream
	 *            the stream to read
	 * @param charset
	 *            the charset
	 * @return the lines read, joined without line breaks
	 */
	public String toString(InputStream stream, String charset) {
		// Stops at end of stream or at the first empty line, whichever comes first. For example,
		// "a\nb\n\nc" gives "ab". A read error is rethrown as an unchecked exception instead of
		// returning a partial body.
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;

		try {
			br = new BufferedReader(new InputStreamReader(stream, charset));
			String line = br.readLine();

			while (!TextUtils.isEmpty(line)) {
				sb.append(line);
				line = br.readLine();
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 获取api请求数据方式
	 * 
	 * @param url
	 * @param api
	 * @param params
	 * @return HttpResponse
	 */
	private HttpResponse getResponseByApi(String url, final String api, RequestParams params) {
		// Branch order decides the route: the first test that matches wins. For example,
		// "/rest/2.0/club/member/isPush" contains none of the list paths tested earlier, so it
		// reaches its own postBody branch.
		HttpResponse response = null;
		try {
			// Default base address; the club, BBS, conference-call and net-status branches replace
			// it. The final URL is always the base address followed by api.
			url = ServerAddressManager.getDefaultVICWebAddr(api);

			// 使用POST请求
			if ("/rest/2.3/user/updateUserInfo".equals(api) || "/rest/2.3/friend/ban".equals(api) || "/rest/2.3/friend/permit".equals(api)
					|| "/rest/2.3/friend/entitle".equals(api) || "/rest/2.3/user/updateAvatar".equals(api)) {
				response = mHelper.performNewVersionPost(url + api, api, params);
			} else if ("/rest/2.3/friend/blacklist".equals(api) || api.contains("/rest/2.0/club/list")
					|| api.contains("/rest/2.0/club/member/list") || api.contains("/rest/2.0/club/activity/list")
					|| api.contains("/rest/2.0/club/notification/list") || api.contains("/rest/2.0/club/album/detail")
					|| api.contains("/rest/2.0/club/album/comments/list") || api.contains("/rest/2.0/club/album/list")
					|| api.contains("/rest/2.0/club/mypost/list") || api.contains("/rest/2.0/club/detail")
					|| api.contains("/rest/2.0/club/recommendCovers")) {
				// The blacklist keeps the default address, while every club path switches to the
				// club server.
				if (!"/rest/2.3/friend/blacklist".equals(api)) {
					url = ServerAddressManager.getClubWebAddress(api);
				}
				response = mHelper.performGet(url + api, params);
			} else if (api.equals(API_GET_RECOMMEND_FRD)) {
				// The friend id is joined into the query string as it is, and params is still
				// passed to performGet as well.
				String cofriend = url + api + "?frdId=" + params.get("frdId");
				response = mHelper.performGet(cofriend, params);
			} else if (API_GET_STRANGERS.equals(api)) {
				// strangerids is taken out of the caller's params before the call, so it goes only
				// as the strangerIds query value. Note the different capitalisation of the query
				// key.
				String strangerids = params.get("strangerids");
				params.remove("strangerids");
				String strangerurl = url + api + "?strangerIds=" + strangerids;
				response = mHelper.performGet(strangerurl, params);
			} else if (api.contains(API_CLUB_MEMBER_ISPUSH)) {
				url = ServerAddressManager.getClubWebAddress(api);
				response = mHelper.postBody(url + api, params);
			} else {
				// Fallback for bare method names, all sent by GET. Community names go to the BBS
				// address, the conference call to its own address, and the two network-standard
				// names to the net-status address. Anything else keeps the default address.
				if (COMMUNITY_API.contains(api)) {
					url = ServerAddressManager.getBbsWebAddress(api);
				} else if (API_CONFERENCECALL.equals(api)) {
					url = ServerAddressManager.getConfCallAddress(api);
				} else if (API_GET_FRI_NETWORK_STATUS.equals(api) || API_UPDATE_NETWORK_STANDARDS.equals(api)) {
					url = ServerAddressManager.getNetStatusAddress(api);
				}
				response = mHelper.performGet(url + api, params);
			}

		} catch (NetworkException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 设置运营接口版本号请求参数
	 * 
	 * @param api
	 * @param params
	 */
	private void setApiVersion(String api, RequestParams params) {
		// For example, "getGlobalFeeds" and the conference-call name get no version, while
		// "addFriend" and every REST path get v=2.3.
		if (!COMMUNITY_API.contains(api) && !API_CONFERENCECALL.equals(api)) {
			params.put("v", "2.3");
		}
	}

	public static Class<? extends ResponseResult> getJsonClassByApi(final String api) {
		return null;
	}

}
