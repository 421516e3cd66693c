/*
 * Batches received message ids in shared preferences and reports them to the server as read, then
 * stores any messages the server sends back. cacheMsg fills numbered slots and, when the ninth is
 * filled, joins all cached ids through getAllMids, sends them with updateMsgs and clears the
 * cache. On a matching status updateMsgs marks those ids in the chat-record DAO and inserts the
 * returned messages on a background thread, adding a push-list row for each stored record.
 */
package com.v1.newlinephone.im.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.BraveNia.Conversation;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.modeldata.MesaPushInfo;
import com.v1.newlinephone.im.modeldata.UnReceivedMsgs;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.provider.ChatRecordDao;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.MessageNotificationDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;

/**
 * 功能描述：消息已读上报及消息id缓存
 *
 * @className com.v1.newlinephone.im.utils.ReadMsgUtil
 */

public class ReadMsgUtil {

    /**
     * SP表名
     */
    private static final String SP_NAME = "cache_mid";


    /**
     * 当收到服务器下发的消息id列表时 需要调用接口上报
     */
    public static void updateMsgs(final String ids) {
        ApiUtils apiUtils = new ApiUtils(VphoneApp.getContext());
        Map<String, String> maps = new HashMap<String, String>();
        // The target is the current user's id, so UserUtil must already hold user info when this
        // runs.
        maps.put("target", UserUtil.getInstance(VphoneApp.getContext()).getUserInfo().getUserId());
        maps.put("appId", "YOUR_APP_ID");
        maps.put("mids", ids);

        // The callback arrives asynchronously; errors, cancellation and completion are ignored, so
        // a failed report leaves no local change and nothing is retried here.
        apiUtils.httpRequestPost("http://api.example/api/readMsg", maps, new OnRequestTCallBack<UnReceivedMsgs>() {
            @Override
            public void onSuccess(UnReceivedMsgs bean) {
                // Both local steps run only when the status string equals this literal; any other
                // status skips them.
                if ("2000".equals(bean.getStatus())) {
                    if (!TextUtils.isEmpty(ids)) {
                        ChatRecordDao chatRecordDao = (ChatRecordDao)
                                DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.CHAT_RECORD_DAO);
                        chatRecordDao.updateMsgStatus(ids);
                    }
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // Returned items are converted before the thread starts; the inserts then
                        // run off the callback thread, each after its conversation id is looked up
                        // by the sender's uid.
                        final List<Conversation.MsgItem> list = UnReadMessageUtil.formatUnReadMessage(bean.getData());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ChatRecordDao chatRecordDao = (ChatRecordDao)
                                        DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.CHAT_RECORD_DAO);
                                for (int i = 0; i < list.size(); i++) {
                                    Conversation.MsgItem msgItem = list.get(i);
                                    long convId = chatRecordDao.getConversationIdByFriendId(msgItem.getUid());
                                    msgItem.setConversionId(convId);
                                    Conversation.MsgItem item = chatRecordDao.insertCharRecord(msgItem);
                                    // Records coming back with msgItemId -1 get no push row; the
                                    // others get a type 4 row built by
                                    // MessagePushUtil.createChatMsg.
                                    if (item.msgItemId != -1) {
                                        MesaPushInfo info = MessagePushUtil.createChatMsg(
                                                VphoneApp.getContext(), item, 4);
                                        MessageNotificationDao messageNotificationDao = (MessageNotificationDao)
                                                DaoFactory.createInstance(VphoneApp.getContext(),
                                                        DaoFactory.DaoType.MESSAGE_NOTIFYCATION_DAO);
                                        messageNotificationDao.inSertOrUpdateMessageData(info);
                                    }
                                }
                            }
                        }).start();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 缓存收到的消息id
     */
    public static void cacheMsg(String mid) {
        // Null or empty ids are ignored. Slots are the keys "0" to "8" and the id goes into the
        // lowest free one, e.g. with slots 0 to 3 taken it lands in "4". Filling "8", the ninth
        // id, triggers the upload; if all nine keys already exist the id is not stored.
        if (!TextUtils.isEmpty(mid)) {
            SharedPreferences sp = VphoneApp.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // 每满9条时上传并清空一次
            for (int i = 0; i < 9; i++) {
                if (!sp.contains(String.valueOf(i))) {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString(String.valueOf(i), mid);
                    edit.commit();
                    if (i == 8) {
                        LogUtil.ys_tag("上传cacheMsg");
                        if (!TextUtils.isEmpty(getAllMids())) {
                            // The cache is cleared right after the request is started, without
                            // waiting for its result.
                            updateMsgs(getAllMids());
                            SharedPreferences.Editor edit1 = sp.edit();
                            edit1.clear();
                            edit1.commit();
                            LogUtil.ys_tag("清空cacheMsg");
                        } else {
                            LogUtil.ys_tag("getAllMids()为空");
                        }

                    }
                    return;
                }
            }
        }
    }

    /**
     * Joins every stored value with commas and drops the trailing comma, e.g. three ids give
     * "a,b,c", and an empty cache gives "". Order follows the map returned by getAll, which need
     * not match slot order.
     */
    public static String getAllMids() {
        StringBuffer sb = new StringBuffer();
        SharedPreferences sp = VphoneApp.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Map<String, String> all = (Map<String, String>) sp.getAll();
        Set<String> keys = all.keySet();
        for (String key : keys) {
            String s = all.get(key);
            sb.append(s).append(",");
        }
        return !TextUtils.isEmpty(sb.toString()) ? sb.toString().substring(0, sb.toString().length() - 1) : "";
    }

}
