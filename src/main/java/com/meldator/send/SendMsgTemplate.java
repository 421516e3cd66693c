package com.meldator.send;

import android.content.Context;
import android.text.TextUtils;

import com.meldator.callback.GetSipIdListener;
import com.meldator.callback.OnSendMsgListener;
import com.meldator.callback.UploadListener;
import com.meldator.model.ChatMessage;
import com.meldator.model.MessageModel;
import com.meldator.util.LogUtil;
import com.meldator.util.MessageParseUtil;
import com.meldator.util.MessageSendUtil;
import com.meldator.util.VPhonePreferenceUtil;
import com.meldator.util.VPhoneRequestUtil;
import com.meldator.vphone.LinphoneManager;

import java.util.ArrayList;

import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;

/**
 * 发送文本消息模板
 *
 *
 *
 */
 public abstract class SendMsgTemplate {
    /** 当前上传的消息中是否包含文件 */
    boolean containsFile = false;
    /** 判断文件是否上传成功 */
    boolean isUploadSuccess = false;
    /** sip地址格式 */
    String toSipUrl;
    /** 是否阅后即焚 */
    boolean burn = false;
    /** 消息的类型 */
    MsgType msgType;
    /** 实际需要发送的内容 ：目前是根据MessageSendUtil方法拼接的内容 */
    String contentStruct;
    /** span范围内 比如：卡片表情 位置 消息 */
    String extra;
    /** 上传的路径 */
    String path;
    /** 上传路径的返回值 */
    volatile String upLosdingUrl = "";
    /** 发送消息封装的内容 */
    private ChatMessage chatMessage = null;
    /** 发送消息回调接口 */
    private OnSendMsgListener mOnSendMsgListener = null;

    String size;
    String appKey;

    /**
     * Queue between sendMsg and the uploadTable worker. Each send makes its own, so a later send
     * can't take or clear an earlier send's entries.
     */
    SynchronizedList syList;
    Object objectLock = new Object();


	/**
     * 消息内容构建
     * @param context application
     * @param textContent 文本消息内容或sip地址
     * @param localFilePath 附件需要的本地内容或sip地址
     * @param burn 是否阅后即焚类型
     * @param friUid friendid
     * @param appId application id
     * @param appKey application key
     * @param msgType 类型
     * @param extra 扩展内容
     * @param size 尺寸
     * @param duration 时间
     * @param callStatus 通话状态 拨出
     * @param callerinfo 通话对象
     * @param onSendMsgListener 回调接口
     */
    public final void sendMsg(final Context context, final String textContent, final String localFilePath, final boolean burn,
                        final String friUid, final String appId, final String appKey, final MsgType msgType,
                        final String extra, final String size, final String duration, final String callStatus,
                        final String callerinfo, OnSendMsgListener onSendMsgListener) {
        // Stored in a field and read later on the worker thread. Each send has its own sender
        // (SendMsg.getInstance), so a newer send doesn't replace it.
        mOnSendMsgListener = onSendMsgListener;
        syList = new SynchronizedList(); //本次发送的表单
        syList.clearData(); //清空数据
        // Only these two types go through a file upload. All other types build their content right
        // away.
        if (msgType == MsgType.PICTURE || msgType == MsgType.VOICE) {
            containsFile = true;
        } else {
            containsFile = false;
        }
        // The cached value has the form "sip_id@domain@port".
        String SipId = VPhonePreferenceUtil.getSipId(context, friUid);//sip_id@domain@port
        if (TextUtils.isEmpty(SipId)) {
            //向服务器请求sipID
            VPhoneRequestUtil vpru = new VPhoneRequestUtil();
            // Runs asynchronously. The address is queued when the lookup succeeds. On failure a null
            // takes its place, so the worker ends and reports the failure.
            vpru.getSipId(context, friUid, appId, new GetSipIdListener() {

                @Override
                public void success(String sip_id, String domain, String port) {
                    StringBuilder sipId = new StringBuilder();
                    sipId.append("sip:").append(sip_id).append("@").append(domain).append(":").append(port);
                    toSipUrl = sipId.toString();
                    syList.pushSIpUrl(sipId.toString()); //存入表单
                }

                @Override
                public void failed(String info) {
                    syList.pushSIpUrl(null);
                }
            });
        } else {
            // Turns "a@b@5060" into "sip:a@b:5060". The cached value must split into at least
            // three parts.
            String[] s = SipId.split("@");
            StringBuffer sipId = new StringBuffer();
            syList.pushSIpUrl(sipId.append("sip:").append(s[0]).append("@").append(s[1]).append(":").append(s[2]).toString()); //存入表单；
        }

        if (containsFile== true) {//属于文件的格式
            // Runs on the shared pool. The content, which contains the returned url, is queued
            // after a successful upload. A failed upload queues a null in its place.
            UploadFile(localFilePath, new UploadListener() {
                @Override
                public void onUploadSuccess(String url) {
                    isUploadSuccess = true;
                    if (msgType == MsgType.PICTURE) {
                        MessageModel mMessageModel = MessageSendUtil.createImageMessage(appKey, url, burn, textContent, size, extra);
                        contentStruct = mMessageModel.getMessageStr();
                        chatMessage = mMessageModel.getChatMessage();

                    } else if (msgType == MsgType.VOICE) {
                        MessageModel mMessageModel = MessageSendUtil.createVoiceMessage(appKey, url, duration, burn, extra);
                        contentStruct = mMessageModel.getMessageStr();
                        chatMessage = mMessageModel.getChatMessage();

                    }
                    syList.pushUpLoadingUrl(contentStruct); //存入表单
                    // remotePath is static, so a single value is shared by every ChatMessage.
                    ChatMessage.remotePath = url;
                }

                @Override
                public void onUploadFailed(String msg) {
                    isUploadSuccess = false;
                    syList.pushUpLoadingUrl(null);
                }


            });
        } else {
            // A dialed call is sent with type "call". Other types that have no file map to
            // "location", "contact" or "text".
            if (msgType == MsgType.DIALED_CALL) {
                String type = "call";
                MessageModel mMessageModel = MessageSendUtil.createCallMessage(appKey, textContent, burn, extra, type, duration, callStatus, callerinfo);
                contentStruct = mMessageModel.getMessageStr();
                chatMessage = mMessageModel.getChatMessage();
                syList.pushUpLoadingUrl(contentStruct); //存入表单

            } else {
                String Type;
                if (msgType == MsgType.LOCATION) {
                    Type = "location";
                } else if (msgType == MsgType.CONTACT){
                    Type = "contact";
                } else {
                    Type="text";
                }
                MessageModel mMessageModel = MessageSendUtil.createTextMessage(appKey, textContent, burn, extra, Type);
                contentStruct = mMessageModel.getMessageStr();
                chatMessage = mMessageModel.getChatMessage();
                syList.pushUpLoadingUrl(contentStruct); //存入表单
            }
        }
        // Started at once. The worker waits in pop until both the address and the content are
        // queued. The listener given here does nothing.
        uploadTable(context, friUid, new GetSipIdListener() {
            @Override
            public void success(String sip_id, String domain, String port) {
            }

            @Override
            public void failed(String info) {
            }
        });
    }


    /**
     * 向好友发送已读消息
     *
     * @param friUid 识别
     */
    public final void sendReadMessage(String friUid) {
        // Same address lookup as sendMsg. However, the read notice is sent directly, without the
        // queue.
        String SipId = VPhonePreferenceUtil.getSipId(LinphoneManager.getContext(), friUid);//sip_id@domain@port
        if (TextUtils.isEmpty(SipId)) {
            VPhoneRequestUtil vpru = new VPhoneRequestUtil();
            vpru.getSipId(LinphoneManager.getContext(), friUid, VPhonePreferenceUtil.getAppId(LinphoneManager
                            .getContext()),
                    new GetSipIdListener() {

                        @Override
                        public void success(String sip_id, String domain, String port) {
                            StringBuilder sipId = new StringBuilder();
                            sipId.append("sip:").append(sip_id).append("@").append(domain).append(":").append(port);
                            sendSIPMessage(sipId.toString());
                            // The fetched address is cached in "sip_id@domain@port" form, so the
                            // next call takes the cached branch.
                            VPhonePreferenceUtil.putSipId(LinphoneManager.getContext(), friUid, new StringBuffer()
                                    .append(sip_id).append("@").append(domain).append("@").append(port).toString());
                        }

                        @Override
                        public void failed(String info) {

                        }
                    });
        } else {
            String[] s = SipId.split("@");
            StringBuffer sipId = new StringBuffer();
            sendSIPMessage(sipId.append("sip:").append(s[0]).append("@").append(s[1]).append(":").append(s[2])
                    .toString());
        }
    }

    /**
     * 文件上传接口 服务端返回的文件地址url
     *
     * @param path             文件地址
     * @param uploadListener 回调接口
     */
    private void UploadFile(final String path, final UploadListener uploadListener) {
        // The upload runs off the caller's thread, on the shared pool.
        VPhoneRequestUtil.fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                VPhoneRequestUtil.uploadFile(path, uploadListener);
            }
        });
    }

    /**
     * 发送文本或附件消息包
     *
     * @param Context       application
     * @param friUid        friendid
     * @param toSipUrl      sip地址
     * @param contentStruct 文本内容
     * @return
     */
    private boolean sendSIPMessage(Context Context, String friUid, String toSipUrl, String contentStruct) {
        // Returns false without sending, and reports the failure to the listener, when
        // checkCanSendSip fails. Otherwise returns true, even if getLc gave null and nothing was
        // sent.
        LogUtil.LxLogI("toSipUrl = " + toSipUrl + " , contentStruct = " + contentStruct);
        LinphoneManager.getInstance();
        LinphoneCore mLc = LinphoneManager.getLc();

        if (!checkCanSendSip()) {
            if (mOnSendMsgListener != null) {
                mOnSendMsgListener.error("send failed");
            }
            return false;
        }

        if (mLc != null) {
            /** sip发送消息 */
            LinphoneChatRoom chatRoom = null;
            chatRoom = mLc.getOrCreateChatRoom(toSipUrl);
            LinphoneChatMessage message = chatRoom.createLinphoneChatMessage(contentStruct);
            // Every content message carries this custom header. Read notices do not.
            message.addCustomHeader("TO_OS", "iphone");
            chatRoom.sendChatMessage(message);

            /** 回调成功接口 */
            if (mOnSendMsgListener != null) {
                // success is reported once the message is handed to the chat room, before saveMsg
                // runs.
                mOnSendMsgListener.success(chatMessage);
            }
            LogUtil.LxLogI("消息已发送  ---> toSipUrl = " + toSipUrl);
            // A copy formatted by formatSdkMessage is saved together with the app id, the message
            // uid and the burn flag.
            String formatMessageStr = MessageParseUtil.formatSdkMessage(contentStruct, friUid);
            VPhoneRequestUtil vpru = new VPhoneRequestUtil();
            vpru.saveMsg(VPhonePreferenceUtil.getAppId(Context), chatMessage.getUid(), chatMessage.isBurn(), formatMessageStr);
        }
        return true;
    }

	/**
     * 发送Sip
     *
     * @param toSipUrl 地址
     * @return
     */
    private boolean sendSIPMessage(String toSipUrl) {
        // Read notice built by createReadMessage. No listener call and no save.
        LogUtil.LxLogI("toSipUrl = " + toSipUrl + " , contentStruct = " + MessageSendUtil.createReadMessage());

        LinphoneManager.getInstance();
        LinphoneCore mLc = LinphoneManager.getLc();

        if (!checkCanSendSip()) {
            return false;
        }

        if (mLc != null) {
            LinphoneChatRoom chatRoom = null;
            chatRoom = mLc.getOrCreateChatRoom(toSipUrl);
            LinphoneChatMessage message = chatRoom.createLinphoneChatMessage(MessageSendUtil.createReadMessage());
            chatRoom.sendChatMessage(message);
        }
        return true;
    }

    /**
     * 检查是否能发送sip
     * @return
     */
    private boolean checkCanSendSip() {
        // This variant gives null once the manager is destroyed, so no message is sent after that
        // or while the network is unreachable.
        LinphoneCore mLc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (mLc == null) {
            return false;
        }
        if (!mLc.isNetworkReachable()) {
            return false;
        }
        return true;
    }

    /**
     * 发送方法 实际调用的
     *
     * @param context    application
     * @param friUid     friendid
     * @param getSipIdListener 回调接口
     */
    public void uploadTable(final Context context, final String friUid, final GetSipIdListener getSipIdListener) {
        Runnable runnable = new Runnable() {
            public void run() {
                ArrayList<String> arr;
                // Blocks this pool thread until two entries are queued. The pool thread stays
                // occupied for the whole wait.
                arr = syList.pop();//如果获取不到 则等待
                // A null entry stands for a failed address lookup or upload: nothing is sent.
                if (arr.contains(null)) {
                    if (mOnSendMsgListener != null) {
                        mOnSendMsgListener.error("send failed");
                    }
                    return;
                }
                // Entries arrive in whichever order the lookup and the upload finish. The entry
                // starting with "sip:" is taken as the address and the other as the content.
                if (arr.get(0).startsWith("sip:")) {  //不含文件的信息
                    sendSIPMessage(context, friUid, arr.get(0), arr.get(1));
                } else {                          //已上传要发送文件信息
                    sendSIPMessage(context, friUid, arr.get(1), arr.get(0));
                }
                /** 添加回调接口 */
                getSipIdListener.success("上传表单线程", "返回参数" + arr.toString(), "");
            }
        };
        VPhoneRequestUtil.fixedThreadPool.execute(runnable);
    }

 	/** 图片形式 */
    protected abstract void sendImageMsg(Context context, String localFilePath, boolean burn,
                               String username, String appId, String appKey, MsgType msgType,
                               String extra, OnSendMsgListener onSendMsgListener) ;
	/** 语音形式 */
    protected abstract void sendVoiceMsg(Context context, String localFilePath, boolean burn,
                               String username, String appId, String appKey, MsgType msgType,
                               String extra, String duration, OnSendMsgListener onSendMsgListener) ;
	/** 文本形式 */
    protected abstract void sendTextMsg(Context context, String textContent, boolean burn,
                               String username, String appId, String appKey, MsgType msgType,
                               String extra,String duration, String callStatus, String callerinfo, OnSendMsgListener onSendMsgListener) ;
    /** 自定义形式 */
    protected abstract void sendDataMsg(Context context, String dataStr, String dataFilePath, boolean burn,
                               String username, String appId, String appKey, MsgType msgType,
                               String extra, OnSendMsgListener onSendMsgListener) ;
	/** 将文本 消息状态 消息类型 扩展内容 回调 文件路径 */
    protected abstract void classifyMsg(String textContent, boolean burn,
                               String friUid, String localFilePath, String duration, MsgType msgType,
                               String extra, OnSendMsgListener onSendMsgListener) ;
	/** 发送已读消息 */
    protected abstract void sendReadMsg(String friUid);

}
