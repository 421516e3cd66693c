/*
 * Sends group and single chat messages and turns received message bodies into chat items. Every
 * send starts from createMyMsgItem, which fills in the sender profile and marks the item as
 * sending (2). Each outcome sets sentState to 1 or 0 and then calls onSend or onSendFailed. Group
 * sends need a Context, so they go through the instance kept by initialize or built lazily from
 * the application context; single chat, parsing and calls are static. Group text is Base64-encoded
 * before posting, and parseMessageFromChat decodes text, contact, location and system content, so
 * both sides must agree on which types carry Base64.
 */
package com.BraveNia;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.meldator.callback.UploadListener;
import com.meldator.model.ChatMessage;
import com.meldator.model.SingleChatMessage;
import com.meldator.util.VPhoneManagerUtil;
import com.meldator.util.VPhonePreferenceUtil;
import com.meldator.util.VPhoneRequestUtil;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.linphone.MyVPhoneManager;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.provider.ChatRecordDao;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.utils.UserUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 旧版聊天接口(机器人单聊、群聊、通话界面用):
 * 单聊经 VPhone SDK(MyVPhoneManager.sendMessage)走SIP发送, 发出后写入本地聊天记录表;
 * 群聊消息(图片/语音先上传文件)提交给IM服务器 groupMsgApi/send, 由服务器分发,
 * 与 groupMsgApi/getGroupMsg 取回的历史消息同一格式;
 * 通话转给 MyVPhoneManager. 包id 沿用 com.meldator.util.VICMessageUtil.nextPackageId.
 */
public class VICMessageUtil extends com.meldator.util.VICMessageUtil {

    /**
     * Endpoint that receives each group message as a JSON POST.
     */
    private static final String URL_GROUP_SEND = "http://api.example/groupMsgApi/send";
    /**
     * Sent as appId in every group message.
     */
    private static final String IM_APP_ID = "YOUR_APP_ID";

    /**
     * Replaced by each initialize call; otherwise created on the first getInstance.
     */
    private static VICMessageUtil instance;

    /**
     * Holds the application context, so the singleton never keeps an Activity alive.
     */
    private final Context mContext;

    /**
     * 发送回调: onSend 时消息已交给服务器/SIP, onSendFailed 时消息未发出
     */
    public interface OnSendMsgListener {
        /**
         * Receives the item with sentState 1; for single chat it is the object returned by
         * insertCharRecord, not the item built here.
         */
        void onSend(Conversation.MsgItem msgItem);

        /**
         * The item has sentState 0; a failed single message was not written to the record table.
         */
        void onSendFailed(Conversation.MsgItem msgItem);
    }

    private VICMessageUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        // Overwrites any existing instance, including one built lazily by getInstance.
        instance = new VICMessageUtil(context);
    }

    public static synchronized VICMessageUtil getInstance() {
        if (instance == null) {
            // Fallback when initialize was never called.
            instance = new VICMessageUtil(VphoneApp.getContext());
        }
        return instance;
    }

    /* ---------------------------- 群聊 ---------------------------- */

    public void sendTextMessage(String gid, String content, OnSendMsgListener listener) {
        // Text, location and contact share one path: the text is Base64-encoded and posted with no
        // file upload.
        sendGroupMessage(gid, MsgType.TEXT, content, null, 0, listener);
    }

    public void sendLocationMessage(String gid, String content, OnSendMsgListener listener) {
        sendGroupMessage(gid, MsgType.LOCATION, content, null, 0, listener);
    }

    public void sendCardMessage(String gid, String content, OnSendMsgListener listener) {
        sendGroupMessage(gid, MsgType.CONTACT, content, null, 0, listener);
    }

    public void sendImageMessage(String gid, String imagePath, OnSendMsgListener listener) {
        // The image is uploaded first; the item keeps its path in resLocalPath.
        sendGroupMessage(gid, MsgType.PICTURE, null, imagePath, 0, listener);
    }

    public void sendVoiceMessage(String gid, String audioPath, long seconds, OnSendMsgListener listener) {
        // seconds becomes the duration string; sendGroupMessage uses it only for VOICE, so the 0
        // passed by other types is ignored.
        sendGroupMessage(gid, MsgType.VOICE, null, audioPath, seconds, listener);
    }

    private void sendGroupMessage(final String gid, final MsgType type, String text, final String localPath,
                                  long seconds, final OnSendMsgListener listener) {
        // Group messages always have burn false.
        final Conversation.MsgItem item = createMyMsgItem(type, false);
        item.setGid(gid);
        // Group items use the group id as the recipient as well as the gid.
        item.setRecipienttUId(gid);
        item.seteType(Message.Type.group);
        // No file path means a text-like message, which is posted at once with Base64 content.
        if (localPath == null) {
            item.setContent(text);
            postGroupMessage(item, base64(text), null, listener);
            return;
        }
        item.setResLocalPath(localPath);
        if (type == MsgType.VOICE) {
            // Example: 7 seconds is stored as "7" and later sent as duration.
            item.setDuration(String.valueOf(seconds));
        }
        // 文件上传是阻塞的网络请求, 放到SDK的线程池里做
        VPhoneRequestUtil.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                VPhoneRequestUtil.uploadFile(localPath, new UploadListener() {
                    @Override
                    public void onUploadSuccess(String url) {
                        // The remote URL is set before posting; on upload failure nothing is
                        // posted.
                        item.setUrl(url);
                        String thumb = null;
                        String size = null;
                        if (type == MsgType.PICTURE) {
                            // 与单聊图片相同: 宽150的缩略图Base64 和 {宽,高}
                            Bitmap bitmap = VPhoneManagerUtil.decodeBitmapInFixedWidth(localPath, 150);
                            if (bitmap != null) {
                                byte[] bytes = VPhoneManagerUtil.compressToBytes(bitmap, 20);
                                // Size is taken from the decoded thumbnail, so it describes the
                                // thumbnail rather than the source file.
                                size = "{" + bitmap.getWidth() + "," + bitmap.getHeight() + "}";
                                // Recycled only after size and bytes have been read; the bitmap is
                                // not used again.
                                bitmap.recycle();
                                if (bytes != null) {
                                    thumb = Base64.encodeToString(bytes, Base64.NO_WRAP);
                                }
                            }
                        }
                        // Voice messages, and pictures whose thumbnail failed, are posted with
                        // null content and reached through url.
                        postGroupMessage(item, thumb, size, listener);
                    }

                    @Override
                    public void onUploadFailed(String message) {
                        item.setSentState(0);
                        listener.onSendFailed(item);
                    }
                });
            }
        });
    }

    /**
     * 提交群消息: {appId, groupId, memberId, mid, time, body:{type, content, extra, burn, url, duration, size}},
     * 文本类 content 为 Base64, 图片 content 为缩略图
     */
    private void postGroupMessage(final Conversation.MsgItem item, String content, String size,
                                  final OnSendMsgListener listener) {
        JSONObject json = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            body.put("type", item.getType().toString());
            body.put("content", content);
            // The sender profile is sent as a JSON string, not a nested object; the receiving
            // parser parses it again.
            body.put("extra", myExtra());
            body.put("burn", false);
            // JSONObject.put with a null value removes the key, so a text message's body has no
            // url, duration or size, and a null content drops content too.
            body.put("url", item.getUrl());
            body.put("duration", item.getDuration());
            body.put("size", size);

            json.put("appId", IM_APP_ID);
            json.put("groupId", item.getGid());
            json.put("memberId", item.getUid());
            json.put("mid", item.getPackageId());
            // Local creation time in milliseconds, set by createMyMsgItem.
            json.put("time", item.getDate());
            json.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiUtils(mContext).httpRequestPostJson(URL_GROUP_SEND, json.toString(), new OnRequestTCallBack<BaseSdkInfo>() {
            @Override
            public void onSuccess(BaseSdkInfo result) {
                // Only the status string "2000" counts as sent; a null result or any other status
                // is a failure.
                if (result != null && "2000".equals(result.getStatus())) {
                    item.setSentState(1);
                    listener.onSend(item);
                } else {
                    item.setSentState(0);
                    listener.onSendFailed(item);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are reported like a rejected message.
                item.setSentState(0);
                listener.onSendFailed(item);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation is reported as a failure too.
                item.setSentState(0);
                listener.onSendFailed(item);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /* ---------------------------- 单聊 ---------------------------- */

    /**
     * 发送单聊消息: 文本/位置/名片的 content 为正文, 图片/语音的 content 为本地文件路径, duration 为语音秒数.
     * friendInfo 为对方的SIP账号信息; 发送层按 toUid 自行查询并缓存SIP地址, 这里用不到.
     */
    public static void sendMsg(String content, boolean isBurn, UserInfoVO friendInfo, final String toUid,
                               MsgType type, long duration, final OnSendMsgListener listener) {
        // Uses the application context from VphoneApp, so single sends work even before
        // initialize.
        final Context context = VphoneApp.getContext();
        final Conversation.MsgItem item = createMyMsgItem(type, isBurn);
        item.setRecipienttUId(toUid);
        item.seteType(Message.Type.chat);

        SingleChatMessage message = new SingleChatMessage();
        message.setEtype("chat");
        message.setSenderUid(item.getUid());
        message.setReceiverUid(toUid);
        message.setBurn(isBurn);
        // Maps by constant name, so each local MsgType needs a same-named constant on the send
        // side; otherwise valueOf throws IllegalArgumentException before anything is sent.
        message.setType(com.meldator.send.MsgType.valueOf(type.name()));
        message.setUserKey(VPhonePreferenceUtil.getAppId(context));
        message.setExtra(myExtra());
        // Picture and voice messages hand the SDK a file path; the remote url comes back in the
        // success callback.
        if (type == MsgType.PICTURE || type == MsgType.VOICE) {
            message.setPath(content);
            item.setResLocalPath(content);
        } else {
            message.setContent(content);
            item.setContent(content);
        }
        if (type == MsgType.VOICE) {
            message.setDuration(String.valueOf(duration));
            item.setDuration(String.valueOf(duration));
        }
        MyVPhoneManager.getInstance().sendMessage(context, message, new com.meldator.callback.OnSendMsgListener() {
            @Override
            public void success(ChatMessage sent) {
                // The id and time from the sent message replace the local ones before the item is
                // saved.
                item.setPackageId(sent.getMid());
                item.setDate(sent.getTime());
                item.setChatTime(sent.getTime());
                item.setUrl(sent.getUrl());
                item.setSentState(1);
                ChatRecordDao recordDao = chatRecordDao();
                // The conversation lookup happens only after success, so a failed send never
                // creates a conversation or a record.
                item.setConversionId(recordDao.getConversationIdByFriendId(toUid));
                // The listener gets insertCharRecord's return value, not item itself.
                listener.onSend(recordDao.insertCharRecord(item));
            }

            @Override
            public void error(String error) {
                // A failed single message is reported but not stored.
                item.setSentState(0);
                listener.onSendFailed(item);
            }
        });
    }

    /**
     * 为好友建立一个空会话, 返回会话id
     */
    public static long createConversationId(String friUid) {
        // An empty, read text item serves as the seed record that only creates the conversation
        // row.
        Conversation.MsgItem item = new Conversation.MsgItem();
        item.setContent("");
        item.setDate(String.valueOf(System.currentTimeMillis()));
        item.setRecipienttUId(friUid);
        item.setType(MsgType.TEXT);
        item.setRead(true);
        return chatRecordDao().createConversationId(item);
    }

    /**
     * 把收到的消息转成聊天项: body 为消息体JSON(type, content, extra, url, duration, burn),
     * 发送者资料取自 extra {uid,name,url,sex}; 单聊项带上已有会话的id. 消息体不是JSON时返回 null.
     */
    public static Conversation.MsgItem parseMessageFromChat(Message message) {
        try {
            // Any exception during parsing, including one from a null body, is caught below and
            // yields null.
            JSONObject body = new JSONObject(message.getBody());
            String type = body.optString("type");
            Conversation.MsgItem item = new Conversation.MsgItem();
            item.setPackageId(message.getPacketID());
            item.seteType(message.getType());
            item.setType(MsgType.getType(type));

            String content = body.optString("content");
            // Only these four types carry Base64 text; picture or voice content is kept as
            // received, for example a thumbnail string.
            if (!TextUtils.isEmpty(content) && ("text".equals(type) || "contact".equals(type)
                    || "location".equals(type) || "system".equals(type))) {
                // Invalid Base64 throws IllegalArgumentException, which drops the whole message as
                // null.
                content = new String(Base64.decode(content, Base64.NO_WRAP), "utf-8");
            }
            item.setContent(content);
            if (body.has("url")) {
                item.setUrl(body.getString("url"));
            }
            if (body.has("duration")) {
                // Android's getString also accepts a number, so a numeric duration 7 becomes "7".
                item.setDuration(body.getString("duration"));
            }
            // A missing burn flag reads as false.
            item.setIsBurn(body.optBoolean("burn"));

            String extra = body.optString("extra");
            // optString also returns a nested object as its text, so extra may arrive as a string
            // or an object; malformed extra JSON drops the message.
            if (!TextUtils.isEmpty(extra)) {
                JSONObject sender = new JSONObject(extra);
                item.setUid(sender.optString("uid"));
                item.setUserName(sender.optString("name"));
                item.setHeadIcon(sender.optString("url"));
                item.setSex(sender.optString("sex"));
            }
            // 发送者的SIP账号 user@domain 的 user 部分
            if (!TextUtils.isEmpty(message.getFrom())) {
                // Without an '@' the whole sender string is kept.
                item.setUserId(message.getFrom().split("@")[0]);
            }
            // Local receive time, unless a SIP message carries a positive send time.
            String time = String.valueOf(System.currentTimeMillis());
            if (message instanceof SipMessage && ((SipMessage) message).getMsgSendtime() > 0) {
                time = String.valueOf(((SipMessage) message).getMsgSendtime());
            }
            item.setDate(time);
            item.setChatTime(time);
            // The recipient is always the current user, even for group messages.
            item.setRecipienttUId(UserUtil.getInstance(VphoneApp.getContext()).getUserId());

            // Group items get gid and roomId but no conversation id. Single items look it up by
            // the sender's uid, so an empty uid leaves it at -1.
            if (Message.Type.group == message.getType()) {
                item.setGid(message.getGid());
                item.setRoomId(message.getGid());
            } else if (!TextUtils.isEmpty(item.getUid())) {
                item.setConversionId(chatRecordDao().getConversationIdByFriendId(item.getUid()));
            }
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* ---------------------------- 通话 ---------------------------- */

    public static void makeCall(String friUid, String myUid, String extra) {
        // Call helpers forward straight to the manager singleton; only makeCall needs the
        // application context.
        MyVPhoneManager.getInstance().call(VphoneApp.getContext(), friUid, myUid, extra);
    }

    public static void acceptCall() {
        MyVPhoneManager.getInstance().acceptCall();
    }

    public static void rejectCall() {
        MyVPhoneManager.getInstance().rejectCall();
    }

    /* ---------------------------- 内部 ---------------------------- */

    private static ChatRecordDao chatRecordDao() {
        // A DAO is requested on each use; the cast relies on the factory returning a ChatRecordDao
        // for this type.
        return (ChatRecordDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.CHAT_RECORD_DAO);
    }

    /**
     * 我发出的一条消息: 发送者为当前用户(uid 为用户id, userId 为SIP账号), 状态为发送中
     */
    private static Conversation.MsgItem createMyMsgItem(MsgType type, boolean burn) {
        Context context = VphoneApp.getContext();
        Conversation.MsgItem item = new Conversation.MsgItem();
        // Fresh local id, later replaced by the returned mid after a successful single send.
        item.setPackageId(nextPackageId());
        item.setType(type);
        item.setIsBurn(burn);
        item.setUid(UserUtil.getInstance(context).getUserId());
        item.setUserId(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_username_key", ""));
        UserInfoData info = UserUtil.getInstance(context).getUserInfo();
        // Without a cached profile, name, icon and sex stay null, and myExtra yields "{}".
        if (info != null) {
            item.setUserName(info.getNickName());
            item.setHeadIcon(info.getHeadIcon());
            item.setSex(info.getSex());
        }
        String now = String.valueOf(System.currentTimeMillis());
        item.setDate(now);
        item.setChatTime(now);
        // Own messages count as read.
        item.setRead(true);
        item.setMsgState("0");
        // 2 means sending, until a callback sets 1 or 0.
        item.setSentState(2);
        return item;
    }

    /**
     * 发送者资料 {uid,name,url,sex}, 与聊天界面放进 extra 的相同
     */
    private static String myExtra() {
        // Returns "{}" when no profile is cached.
        JSONObject extra = new JSONObject();
        UserInfoData info = UserUtil.getInstance(VphoneApp.getContext()).getUserInfo();
        if (info != null) {
            try {
                extra.put("uid", info.getUserId());
                extra.put("name", info.getNickName());
                extra.put("url", info.getHeadIcon());
                extra.put("sex", info.getSex());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extra.toString();
    }

    private static String base64(String text) {
        // Null in gives null out, so postGroupMessage leaves content out for a null text.
        if (text == null) {
            return null;
        }
        try {
            // NO_WRAP keeps the encoding on one line, matching the NO_WRAP decode in
            // parseMessageFromChat.
            return Base64.encodeToString(text.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (java.io.UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not reached in
            // practice.
            return null;
        }
    }
}
