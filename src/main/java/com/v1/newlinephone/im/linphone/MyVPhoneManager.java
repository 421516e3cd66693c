/*
 * Application subclass of the SDK's VPhoneManager that turns incoming SDK events into local
 * storage, notifications and screens. Chat messages get a conversation id made of the own user id,
 * "|" and the peer or group id, are saved to the chat table when they carry content, and then go
 * through insertRecentDB. insertRecentDB writes the recent-conversation row and then calls every
 * listener in the MyMsgListener list, which all instances share. Push messages are parsed from a
 * JSON body, passed to the recent table, then branched by messageType into caches, tables and
 * numbered notifications. An incoming call wakes the screen if it is off, rings and opens
 * AcceptCallActivity, and the wake lock it takes is released when the call ends, fails or is
 * released.
 */
package com.v1.newlinephone.im.linphone;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.activity.AcceptCallActivity;
import com.v1.newlinephone.im.activity.LoginActivity;
import com.v1.newlinephone.im.database.ChatMessageDao;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.database.DatabaseListen;
import com.v1.newlinephone.im.database.Mobject;
import com.v1.newlinephone.im.database.PushDao;
import com.v1.newlinephone.im.database.Recent;
import com.v1.newlinephone.im.interfaces.MyMsgListener;
import com.v1.newlinephone.im.interfaces.OnReceiveCallInfo;
import com.v1.newlinephone.im.modeldata.ExtraBean;
import com.v1.newlinephone.im.modeldata.NotifyMessageChanged;
import com.v1.newlinephone.im.modeldata.PushGroupInfo;
import com.v1.newlinephone.im.modeldata.PushOrderInfo;
import com.v1.newlinephone.im.modeldata.PushPushInfo;
import com.v1.newlinephone.im.utils.ACacheUtils;
import com.v1.newlinephone.im.utils.CacheGroupIds;
import com.v1.newlinephone.im.utils.NotifycationsManager;
import com.v1.newlinephone.im.utils.RingAudio;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;
import com.meldator.callback.LoginVphoneListener;
import com.meldator.callback.OnSendMsgListener;
import com.meldator.model.BaseMessage;
import com.meldator.model.BurnMessage;
import com.meldator.model.ChatMessage;
import com.meldator.model.PushMessage;
import com.meldator.model.SimplePushMessage;
import com.meldator.service.VICService;
import com.meldator.util.LogUtil;
import com.meldator.util.UIThreadDispatcher;
import com.meldator.util.VPhoneManagerUtil;
import com.meldator.vphone.LinphoneManager;
import com.meldator.vphone.VPhoneManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

/**
 * Normally reached through getInstance; each construction registers the new object with
 * VPhoneManagerUtil, so every instance built receives SDK callbacks.
 */
public class MyVPhoneManager extends VPhoneManager {
	private static MyVPhoneManager instance;
	/**
	 * Id given to NotificationManager.notify for the incoming-call notification posted while the
	 * screen is off.
	 */
	private int NOTIFICATION_FLAG = 10000;

	/**
	 * Static, so listeners are shared across instances and are called in registration order by
	 * every handler below.
	 */
	private static List<MyMsgListener> list = new ArrayList<>();

	/**
	 * Null is ignored apart from a log line; there is no duplicate check, so a listener added
	 * twice is called twice per event.
	 */
	public void addListener(MyMsgListener listener) {
		if (listener != null) {
			list.add(listener);
			LogUtil.LxLogI("addListener成功");
		} else {
			LogUtil.LxLogI("addListener失败");
		}

	}

	/**
	 * Created lazily on the first call, with no synchronization around the null check.
	 */
	public static MyVPhoneManager getInstance() {
		if (instance == null) {
			instance = new MyVPhoneManager();
		}
		return instance;
	}

	/**
	 * Registers this object with the SDK so its onReceived* overrides get called, and caches the
	 * AudioManager from the application context.
	 */
	public MyVPhoneManager() {
		VPhoneManagerUtil.registerListener(this);
		mAudioManager = ((AudioManager) ((VphoneApp.getContext())
				.getSystemService(Context.AUDIO_SERVICE)));
	}

	/**
	 * ArrayList.remove drops only the first matching entry, so a listener added twice needs two
	 * removals.
	 */
	public void removeListener(MyMsgListener listener) {
		if (listener != null) {
			list.remove(listener);
		}
	}

	/**
	 * Passes straight through to VPhoneManager; the same holds for readMessage and burnMessage
	 * below.
	 */
	@Override
	public void sendMessage(Context context, BaseMessage message,
							OnSendMsgListener onSendMsgListener) {
		super.sendMessage(context, message, onSendMsgListener);
	}

	@Override
	public void readMessage(String uid) {
		super.readMessage(uid);
	}

	@Override
	public void burnMessage(BurnMessage burnMessage) {
		super.burnMessage(burnMessage);
	}

	/**
	 * 账户在其他设备登录时的回调: 清空本地数据, 提示用户并跳转到登录界面
	 *
	 */
	@Override
	public void onReceivedLogoutMessage(String result) {
		// Steps run in order: clear the saved password, wipe the database, log out of the SDK,
		// tell open screens to finish, toast, then open the login screen.
		super.onReceivedLogoutMessage(result);
		UserUtil.getInstance(VphoneApp.getContext()).savePassword("");
		Log.e("imlog", "onReceivedLogoutMessage------> 000000" + result);
		// 清空数据库

		DatabaseDAO.clearDatas();
		// Logs out through the singleton, not through this, so the SDK session tied to getInstance
		// is the one closed.
		MyVPhoneManager.getInstance().logoutVphone();
		EventBus eventBus=new EventBus();
		// getDefault is static, so the post goes to the default bus, where subscribers listening
		// for the string "finish" get it.
		eventBus.getDefault().post("finish");

		UIThreadDispatcher.dispatch(new Runnable() {

			@Override
			public void run() {
				ToastUtil.show(VphoneApp.getContext(),
						"你的账户已被其他设备登录.....");

			}
		});
		// Clears notification 200, the one posted for each incoming chat or group message.
		NotifycationsManager.cacelNotify(200);
        Intent notifyIntent = new Intent(VphoneApp.getContext(), LoginActivity.class);
        notifyIntent.putExtra("status", 1000);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context rather than from an activity.
		VphoneApp.getContext().startActivity(notifyIntent);
	}

	/**
	 * Counts group messages only, for the log line; it is static and never reset.
	 */
	private static int index = 0;

	/**
	 * 接收到chat消息
	 *
	 */
	@Override
	public void onReceivedchatMessage(com.meldator.model.ChatMessage chatMessage) {
		super.onReceivedchatMessage(chatMessage);


		// Only "group" and "chat" etypes are handled; any other etype gets only the superclass
		// handling.
		if ("group".equals(chatMessage.getEtype())) {
			// Group conversation id is own user id, "|" and group id, e.g. user "42" and group
			// "g9" give "42|g9".
			chatMessage.setConversation_id(UserUtil.getInstance(VphoneApp.getInstance()).getUserInfo().getUserId() + "|" + chatMessage.getGid());
			com.v1.newlinephone.im.utils.LogUtil.ys_tag("chatMessage = " + chatMessage.toString());
			// Group messages are not written to the chat table here; only the recent row is
			// updated.
			insertRecentDB(chatMessage);
			Log.e("imlog", "" + index++);
			NotifycationsManager.notificationMethod(200, "通知", "");

		} else if ("chat".equals(chatMessage.getEtype())) {
			chatMessage.setConversation_id(UserUtil.getInstance(VphoneApp.getInstance()).getUserInfo().getUserId() + "|" + chatMessage.getUid());
			com.v1.newlinephone.im.utils.LogUtil.ys_tag("chatMessage = " + chatMessage.toString());

            // Saved when content is non-empty, or a non-text message has a url and empty content,
            // or a call message has empty content. For example an image with url set and content
            // "" is stored, while a text message with content "" is only logged.
            if((chatMessage.getContent()!=null&&!"".equals(chatMessage.getContent()))||(!"text".equals(chatMessage.getType())&&(chatMessage.getUrl()!=null&&"".equals(chatMessage.getContent())))||("call".equals(chatMessage.getType())&&"".equals(chatMessage.getContent()))) {
				// The recent row and the listeners are updated only when the chat-table replace
				// reports success.
				if (DatabaseDAO.replace("chat",
						ChatMessageDao.getCVmessage(chatMessage))) {
					insertRecentDB(chatMessage);
					Log.e("imlog","chatMessage" + chatMessage.toString());
				}
			}else {
				Log.e("imlog","chatMessage" + chatMessage.toString());
			}
			// Notification 200 is posted for every chat message, including ones that were only
			// logged.
			NotifycationsManager.notificationMethod(200, "通知", "");

		}
	}

	/**
	 * Uses the message's own uid, or its gid for group messages, as the recent-row key.
	 */
	public void insertRecentDB(ChatMessage chatMessage) {
		insertRecentDB(null, chatMessage);
	}

	/**
	 * 插入或更新最近会话, recentUid 为空时使用消息的 uid
	 *
	 * @param chatMessage
	 */
	public void insertRecentDB(String recentUid, ChatMessage chatMessage) {
		Recent recent = new Recent(); // 每条消息一个：消息在线程池里并发处理
		// Each new recent row starts unread.
		recent.setRead(0);

		// An empty time leaves Recent's time at whatever default it has.
		if (!TextUtils.isEmpty(chatMessage.getTime()))
			recent.setTime(chatMessage.getTime());
		recent.setSource(chatMessage.getEtype());

		// Snapshot of the whole message stored as JSON text in the recent row, so the list screen
		// can render the last message without querying the chat table.
		JSONObject data = new JSONObject();
		try {
			data.put("mid", chatMessage.getMid());
			data.put("uid", chatMessage.getUid());
			data.put("gid", chatMessage.getGid());
			data.put("content", chatMessage.getContent());
			data.put("duration", chatMessage.getDuration());
			data.put("extra", chatMessage.getExtra());
			data.put("status", chatMessage.getStatus());
			data.put("type", chatMessage.getType());
			data.put("url", chatMessage.getUrl());
			data.put("size", chatMessage.getSize());
			data.put("length", chatMessage.getLength());
			data.put("data", chatMessage.getData());
			data.put("read", chatMessage.getRead());
			data.put("conversation_id", chatMessage.getConversation_id());
			data.put("time", chatMessage.getTime());
			data.put("etype", chatMessage.getEtype());
			data.put("burn", chatMessage.isBurn());
		} catch (JSONException e) {
			// A JSONException leaves the fields put so far; the row is still written.
			e.printStackTrace();
		}

		recent.setData(data.toString());

		if (TextUtils.isEmpty(recentUid))
			recent.setUid(chatMessage.getUid());
		else
			recent.setUid(recentUid);

		Mobject mobj = new Mobject();

		// For group messages the key is always the gid, overriding recentUid or the sender uid set
		// above.
		if ("group".equals(chatMessage.getEtype())) {
			mobj.setGid(chatMessage.getGid());
			recent.setUid(chatMessage.getGid());

			// Group system messages carry JSON content whose gName is cached per group id; content
			// that is not such JSON is only printed and the row is still written.
			if ("system".equals(chatMessage.getType())) {
				JSONObject contentObj;
				try {
					contentObj = new JSONObject(chatMessage.getContent());
					CacheGroupIds.saveGroupName(VphoneApp.getContext(),
							chatMessage.getGid(), contentObj.getString("gName"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else
			mobj.setGid("");

		// extra is Gson-parsed as an ExtraBean to fill the sender's id, name, sex and picture url
		// on the Mobject.
		if (!TextUtils.isEmpty(chatMessage.getExtra())) {
			ExtraBean extraBean = new Gson().fromJson(chatMessage.getExtra(),
					ExtraBean.class);

			mobj.setId(extraBean.getUid());
			mobj.setName(extraBean.getName());
			mobj.setSex(extraBean.getSex());
			mobj.setUrl(extraBean.getUrl());
		}

		// databaseListen posts NotifyMessageChanged(3) when the write succeeds.
		DatabaseDAO.insertOrUpdate("recent", recent, mobj, databaseListen);

		// Listeners are called right after insertOrUpdate returns, whatever the database result.
		for (MyMsgListener listener : list) {
			if (listener != null) {
				listener.onReceiveChatMessage(chatMessage);
			}
		}
	}

	private OnReceiveCallInfo onReceiveCallInfo;
	/**
	 * Shared by every recent-table write in this class; failures are ignored.
	 */
	private DatabaseListen databaseListen = new DatabaseListen() {

		@Override
		public void onSucceed() {
			EventBus.getDefault().post(
					new NotifyMessageChanged(3));
		}

		@Override
		public void onFailed() {

		}
	};

	/**
	 * 读消息接收的方法 ,
	 *
	 */
	@Override
	public void onReceivedReadMessage(String userId) {
		super.onReceivedReadMessage(userId);
		// 在接受方并且本地若接收到已读, 就把chat数据库里对应的接受方置为已读
		String cid = UserUtil.getInstance(VphoneApp.getContext()).getUserId()
				+ "|" + userId;
		// Marks every chat row in the conversation with that user as read; the id is own user id,
		// "|" and userId, e.g. "42|7".
		ContentValues cv = new ContentValues();
		cv.put("read", 1);
		DatabaseDAO.update("chat", cv, "conversation_id = ?", new String[]{cid});

		// Listeners are told after the table update.
		for (MyMsgListener listener : list) {
			if (listener != null) {
				listener.onReceiveReadMessage(userId);
			}
		}
	}

	/**
	 * 删除消息的接收方法
	 */
	@Override
	public void onReceivedDeleteMessage(String msgId) {
		// Only forwards the id to listeners; no row is removed here.
		super.onReceivedDeleteMessage(msgId);
		for (MyMsgListener listener : list) {
			if (listener != null) {
				listener.onReceiveDeleteMessage(msgId);
			}
		}
	}

	/**
	 * 接收到推送消息
	 *
	 */
	@Override
	public void onReceivedPushMessage(SimplePushMessage simplePushMessage) {
		super.onReceivedPushMessage(simplePushMessage);
		JSONObject bodyObject;
		try {
			// A body that is not JSON throws here and the whole message is dropped by the catch at
			// the end.
			bodyObject = new JSONObject(simplePushMessage.getBody());
			PushMessage pushMessage = new PushMessage();
			pushMessage.setEtype(simplePushMessage.getEtype());
			pushMessage.setTime(simplePushMessage.getTime());

			// Each key is copied only if present, so absent keys leave the PushMessage field
			// unset.
			if (bodyObject.has("message"))
				pushMessage.setContent(bodyObject.getString("message"));

			if (bodyObject.has("messageType"))
				pushMessage.setMessageType(bodyObject.getString("messageType"));

			if (bodyObject.has("fromUserId"))
				pushMessage.setFriUid(bodyObject.getString("fromUserId"));
			if (bodyObject.has("fromUserName"))
				pushMessage.setFriName(bodyObject.getString("fromUserName"));
			if (bodyObject.has("fromUserSex"))
				pushMessage.setFriSex(bodyObject.getString("fromUserSex"));
			if (bodyObject.has("fromUserPic"))
				pushMessage.setFriPic(bodyObject.getString("fromUserPic"));

			if (bodyObject.has("notification"))
				pushMessage
						.setNotification(bodyObject.getString("notification"));

			if (bodyObject.has("gName"))
				pushMessage.setgName(bodyObject.getString("gName"));
			if (bodyObject.has("gId"))
				pushMessage.setgId(bodyObject.getString("gId"));
			if (bodyObject.has("headIcon"))
				pushMessage.setHeadIcon(bodyObject.getString("headIcon"));

			if (bodyObject.has("infoId"))
				pushMessage.setInfoId(bodyObject.getString("infoId"));
			if (bodyObject.has("infoType"))
				pushMessage.setInfoType(bodyObject.getString("infoType"));
			if (bodyObject.has("infoPublisher"))
				pushMessage.setInfoPublisher(bodyObject
						.getString("infoPublisher"));
			if (bodyObject.has("nickName"))
				pushMessage.setNickName(bodyObject.getString("nickName"));
			if (bodyObject.has("sex"))
				pushMessage.setSex(bodyObject.getString("sex"));
			if (bodyObject.has("age"))
				pushMessage.setAge(bodyObject.getString("age"));
			if (bodyObject.has("infoContent"))
				pushMessage.setInfoContent(bodyObject.getString("infoContent"));
			if (bodyObject.has("replyContent"))
				pushMessage
						.setReplyContent(bodyObject.getString("replyContent"));

			// Joins the image urls with commas and no trailing comma, e.g. ["a","b"] becomes
			// "a,b"; the "push" branch splits this back.
			if (bodyObject.has("imgsList")) {
				JSONArray jsonArray = bodyObject.getJSONArray("imgsList");
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < jsonArray.length(); i++) {
					String imgUrl = jsonArray.getString(i);
					if (i == jsonArray.length() - 1) {
						buffer.append(imgUrl);
					} else {
						buffer.append(imgUrl).append(",");
					}
				}

				pushMessage.setImgsList(buffer.toString());
			}
			if (bodyObject.has("smallType"))
				pushMessage.setSmallType(bodyObject.getString("smallType"));
			if (bodyObject.has("status"))
				pushMessage.setStatus(bodyObject.getString("status"));
			if (bodyObject.has("title"))
				pushMessage.setTitle(bodyObject.getString("title"));

			/*--------------------------------------------------认证消息--region-------------------------------------------*/
			if (bodyObject.has("authDetail"))
				pushMessage.setContent(bodyObject.getString("authDetail"));

			/*--------------------------------------------------认证消息--end-------------------------------------------*/

			if (!"push".equals(pushMessage.getMessageType())) {
				// Logging is skipped for the frequent "push" type only.
				com.v1.newlinephone.im.utils.LogUtil.ys_tag("收到推送消息 pushMessage = "
						+ pushMessage.toString());
			}

			// 插入最近会话表
			DatabaseDAO.insertOrUpdatePushMsg("recent",
					PushDao.createRecent(pushMessage),
					PushDao.createMObject(pushMessage), databaseListen);

			// /////////////////////收到推送的群消息////////////////
			if ("group".equals(pushMessage.getMessageType())) {

				// Group push: stores the group record, drops the group's recent row, and posts
				// notification 400.
				PushGroupInfo pushInfo = new PushGroupInfo();
				pushInfo.setNotification(pushMessage.getNotification());
				pushInfo.setHeadIcon(pushMessage.getHeadIcon());
				pushInfo.setMessageType(pushMessage.getMessageType());
				pushInfo.setCreateTime(pushMessage.getTime());
				pushInfo.setgId(pushMessage.getgId());
				pushInfo.setgName(pushMessage.getgName());

				DatabaseDAO.insertGroupData(pushInfo);
				// NotifyMessageChanged(3) is posted only when the delete removed at least one row.
				if (!TextUtils.isEmpty(pushMessage.getgId())) {

					if (DatabaseDAO.delete(
							"recent",
							"uid = ?",
							new String[] { pushMessage.getgId() }) >= 1)
						EventBus.getDefault().post(
								new NotifyMessageChanged(
										3));
				}
				NotifycationsManager.notificationMethod(400, "通知", "");
			}
			/*-----------------------------------------------所有的购单跳转类型的推送消息------区域-------------------------------------*/

			else if ("order".equals(pushMessage.getMessageType())) {
				// Order push is cached through ACacheUtils and posted as notification 300.
				PushOrderInfo orderInfo = new PushOrderInfo();
				orderInfo.setContent(pushMessage.getContent());
				orderInfo.setCreateTime(pushMessage.getTime());
				orderInfo.setMessageType(pushMessage.getMessageType());
				orderInfo.setHeadIcon(pushMessage.getHeadIcon());
				orderInfo.setInfoId(pushMessage.getInfoId());
				orderInfo.setInfoPublisher(pushMessage.getInfoPublisher());
				orderInfo.setSex(pushMessage.getSex());
				orderInfo.setSmallType(pushMessage.getSmallType());
				orderInfo.setTitle(pushMessage.getTitle());
				orderInfo.setStatus(pushMessage.getStatus());

				ACacheUtils.getInstance().putObjectPush(orderInfo);

				NotifycationsManager.notificationMethod(300, "通知", "");

			}
			/*-----------------------------------------------所有的购单跳转类型的推送消息------区域-------------------------------------*/
			else if ("evaluate".equals(pushMessage.getMessageType())) {
				// Evaluate push is cached like a "push" message but without its image list, then
				// posted as notification 500.
				PushPushInfo pushInfo = new PushPushInfo();
				pushInfo.setMessageType(pushMessage.getMessageType());
				pushInfo.setSex(pushMessage.getSex());
				pushInfo.setInfoPublisher(pushMessage.getInfoPublisher());
				pushInfo.setInfoContent(pushMessage.getInfoContent());
				pushInfo.setAge(pushMessage.getAge());
				pushInfo.setCreateTime(pushMessage.getTime());
				pushInfo.setHeadIcon(pushMessage.getHeadIcon());
				pushInfo.setInfoId(pushMessage.getInfoId());
				pushInfo.setInfoType(pushMessage.getInfoType());
				pushInfo.setReplyContent(pushMessage.getReplyContent());
				pushInfo.setNickName(pushMessage.getNickName());

				pushMessage.getImgsList();

				ACacheUtils.getInstance().putObjectPush(pushInfo);
				NotifycationsManager.notificationMethod(500, "通知", "");
			}
			/*-----------------------------------------------好友相关的推送接口------区域-------------------------------------*/
			else if ("applyAddFriend".equals(pushMessage.getMessageType())) {

				// Friend request: only a notification, no data stored here.
				NotifycationsManager.notificationMethod(100, "通知", "");

			} else if ("friendAdded".equals(pushMessage.getMessageType())) {
				// Notification text is the friend's name followed by the acceptance text; a
				// missing fromUserName makes the name "null".
				NotifycationsManager.notificationMethod(101 , "通知" , pushMessage.getFriName()+"同意了你的好友请求");

			}
			/*-----------------------------------------------好友相关的推送接口------区域-------------------------------------*/
			/*-----------------------------------------------发布内容的接口------区域-------------------------------------*/
			else if ("push".equals(pushMessage.getMessageType())) {
				// Content push is cached with its image list and posted as notification 700.
				PushPushInfo pushInfo = new PushPushInfo();
				pushInfo.setMessageType(pushMessage.getMessageType());
				pushInfo.setSex(pushMessage.getSex());
				pushInfo.setInfoPublisher(pushMessage.getInfoPublisher());
				pushInfo.setInfoContent(pushMessage.getInfoContent());
				pushInfo.setAge(pushMessage.getAge());
				pushInfo.setCreateTime(pushMessage.getTime());
				pushInfo.setHeadIcon(pushMessage.getHeadIcon());
				pushInfo.setInfoId(pushMessage.getInfoId());
				pushInfo.setInfoType(pushMessage.getInfoType());
				pushInfo.setReplyContent(pushMessage.getReplyContent());
				pushInfo.setNickName(pushMessage.getNickName());

				// imgsList 是逗号分隔的字符串，需要做分割处理
				String imgsList = pushMessage.getImgsList();
				// Splits "a,b" into ["a","b"]; an empty or missing list leaves the image list
				// unset.
				if (!TextUtils.isEmpty(imgsList)) {
					String[] split = imgsList.split(",");
					ArrayList<String> imgList = new ArrayList<>();
					for(int i=0;i<split.length;i++){
						imgList.add(split[i]);
					}
					pushInfo.setImgsList(imgList);
				}

				ACacheUtils.getInstance().putObjectPush(pushInfo);
				NotifycationsManager.notificationMethod(700, "通知", "");
			}
			/*-----------------------------------------------发布内容的接口------区域-------------------------------------*/
			/*-----------------------------------------------系统通知的类型------区域-------------------------------------*/
			else if ("system".equals(pushMessage.getMessageType())) {
				// System push shares notification 700 with content pushes.
				NotifycationsManager.notificationMethod(700, "通知", "");

			}
			/*-----------------------------------------------系统通知的类型------区域-------------------------------------*/
			/*-----------------------------------------------认证类型推送消息------区域-------------------------------------*/
			else if ("auth".equals(pushMessage.getMessageType())) {
				// Auth push is stored as a row in the "push" table with a fresh random uid, read
				// set to "1", and type taken from the etype.
				ContentValues values = new ContentValues();
				values.put("uid",
						UUID.randomUUID().toString());
				values.put("target", "");
				values.put("time", pushMessage.getTime());
				values.put("status", pushMessage.getStatus());
				values.put("content", pushMessage.getContent());
				values.put("read", "1");
				values.put("type", pushMessage.getEtype());
				DatabaseDAO.insertChat("push", null, values);
				NotifycationsManager.notificationMethod(800, "通知", "");
			}
			/*-----------------------------------------------认证类型推送消息------区域-------------------------------------*/
		} catch (Exception e) {
			// Any failure, including bad JSON or a wrong-typed key, stops handling at that point;
			// writes already made stay.
			e.printStackTrace();
		}
	}

	/**
	 * 阅后即焚的消息的监听
	 *
	 */
	@Override
	public void onReceivedBurnMessage(String msgId) {
		// Only forwards the id to listeners; nothing is stored or deleted here.
		for (MyMsgListener listener : list) {
			if (listener != null) {
				listener.onReceiveBurnMessage(msgId);
			}

		}
	}

	private boolean disableRinging = false;
	private AudioManager mAudioManager;
	private MediaPlayer mRingerPlayer;
	/**
	 * Taken only for an incoming call while the screen is off and cleared on call end; both
	 * accesses run inside Runnables passed to UIThreadDispatcher.dispatch.
	 */
	private PowerManager.WakeLock mWakelock;

	public void enableKeepAlive(boolean enable) {
	}

	public void connectivityChanged(ConnectivityManager cm,
			Boolean lNoConnectivity) {

	}

	/**
	 * Returns true unconditionally; NetworkManager uses it to choose between forwarding a
	 * connectivity change and starting VICService.
	 */
	public boolean isInstanciated() {
		return true;
	}

	/**
	 * Call control and login methods below pass straight through to VPhoneManager.
	 */
	@Override
	public void call(Context context, String friUid, String myUid,
			String extra) {
		super.call(context, friUid, myUid, extra);
	}

	@Override
	public void acceptCall() {
		super.acceptCall();
	}

	@Override
	public void rejectCall() {
		super.rejectCall();
	}

	@Override
	public void hangUp() {
		super.hangUp();
	}

	@Override
	public void loginVphone(Context context, String uid, String appId,
							LoginVphoneListener listener) {
		super.loginVphone(context, uid, appId, listener);
	}

	@Override
	public void logoutVphone() {
		super.logoutVphone();
	}

	/**
	 * Starts VICService with an explicit component unless the service reports it is ready, so
	 * repeated calls do not restart it.
	 */
	public static void SDKInit(Context context) {
		if (!VICService.isReady()) {
			context.startService(new Intent(Intent.ACTION_MAIN).setClass(
					context, VICService.class));
		}
	}

	@Override
	public void setAppId(Context context, String appId) {
		super.setAppId(context, appId);
	}

	@Override
	public void onReceivedCall(LinphoneCore mLc, final LinphoneCall call,
			final LinphoneCall.State state, String message) {
		// The incoming state is compared by value(); the end states below are compared by
		// reference.
		super.onReceivedCall(mLc, call, state, message);
		//来电处理
		if (state.value() == LinphoneCall.State.IncomingReceived.value()) {
			//1、弹出界面
			String  userid64 = call.getRemoteParams().getCustomHeader("userid");
			String  userinfo64 = call.getRemoteParams().getCustomHeader("userinfo");
			final String  userid = new String(Base64.decode(userid64,Base64.NO_WRAP));
			final String  userinfo = new String(Base64.decode(userinfo64,Base64.NO_WRAP));
			//来电弹框
			UIThreadDispatcher.dispatch(new Runnable() {

				@Override
				public void run() {
					//----------来电弹框---------
					Context context = LinphoneManager.getContext();
					PowerManager pm = (PowerManager) context
							.getSystemService(Context.POWER_SERVICE);
					// Screen wake-up and the extra notification happen only when the screen is
					// off; otherwise the app only rings and opens the call screen.
					if (!pm.isScreenOn()) {
						// ACQUIRE_CAUSES_WAKEUP turns the screen on; the lock has no timeout and
						// is held until the call-end branch releases it.
						mWakelock = pm.newWakeLock(
								PowerManager.ACQUIRE_CAUSES_WAKEUP
										| PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
								"SimpleTimer");
						mWakelock.acquire();

						NotificationManager nm;
						nm = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);

						Notification notify3 = new Notification();
						notify3.icon = R.drawable.ic_launcher;
						notify3.tickerText = "邻讯电话！";
						notify3.defaults |= Notification.DEFAULT_SOUND;
						notify3.defaults |= Notification.DEFAULT_VIBRATE;
						notify3.defaults |= Notification.DEFAULT_LIGHTS;
						notify3.flags |= Notification.FLAG_AUTO_CANCEL;
						// recoverBuilder rebuilds a Builder from the notification so the title and
						// text can be set while keeping the icon, defaults and auto-cancel flag.
						notify3 = Notification.Builder.recoverBuilder(context, notify3)
								.setContentTitle("邻讯电话").setContentText("邻讯电话").build();
						nm.notify(NOTIFICATION_FLAG, notify3);
					}
					// Rings whether or not the screen was off.
					RingAudio.play(1);
					Intent intent = new Intent(context,
							AcceptCallActivity.class);
					// The decoded caller id and info go to AcceptCallActivity as "uid" and
					// "uinfo".
					intent.putExtra("call_type", AcceptCallActivity.CALL_TYPE_COMING);
					intent.putExtra("uid", userid);// 主叫方唯一标识
					intent.putExtra("uinfo", userinfo);// 主叫方信息
					// NEW_TASK is required because the context is not an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});

		} else if (state == LinphoneCall.State.CallEnd
				|| state == LinphoneCall.State.Error
				|| state == LinphoneCall.State.CallReleased) {
			UIThreadDispatcher.dispatch(new Runnable() {

				@Override
				public void run() {
					// The isHeld check avoids releasing a lock that was never acquired or is
					// already released; the field is then cleared for the next call.
					if (mWakelock != null && mWakelock.isHeld()) {
						mWakelock.release();
					}
					mWakelock = null;
				}
			});
		}
	}

}
