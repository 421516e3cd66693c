/*
 * Handles system messages for the signed-in account. parseSysMsg parses a Message into a
 * Conversation.MsgItem and acts on only two types. For LOGOUT it logs the user out when the body's
 * token matches the stored password preference. For READ it deletes the burned message named in
 * the body. After either action it notifies the listeners in this class's own static list, which
 * is separate from the list in VICSingleChatManager.
 */
package com.BraveNia;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.provider.ChatRecordDao;
import com.v1.newlinephone.im.provider.DaoFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息解析管理
 * 
 */
public class VICSystemMsgManager {

    private static final boolean DEBUG = true;
    private static final String TAG = " -- VICSystemMsgManager -- ";

    // 记录朋友消息的Listener列表.
    private static List<OnMessageChangedListener> messagedListenerList = new CopyOnWriteArrayList<OnMessageChangedListener>();

    /**
     * 解析系统消息
     * 
     * @param message
     */
    public static void parseSysMsg(Message message) {
        // A body that is not JSON, or that lacks the "token", "type" or "mid" key read below,
        // throws JSONException; the exception is only printed, and no listener is told.
        try {
            Conversation.MsgItem systemMsg = VICMessageUtil.parseMessageFromChat(message);
            MsgType msgtype = systemMsg.getType();
            if (msgtype == MsgType.LOGOUT) {
                JSONObject jobject = new JSONObject(message.getBody());
                String token = jobject.getString("token");

                SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(VphoneApp.getContext());
                String passwd = spf.getString("pref_passwd_key", "");
                // Logout goes ahead only when both the token and the saved password are non-empty
                // and equal; a token of "x" with no saved password returns here without logging
                // out or notifying.
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(passwd) || !token.equals(passwd)) {
                    return;
                }
                UserInfoUtil.logout(VphoneApp.getContext());
                Log.e("logout", "=======333333===out=out=out===========logout=======");
                notifyNewMessage(systemMsg);
            } else if (msgtype == MsgType.READ) {
                JSONObject jobject = new JSONObject(message.getBody());
                String hotType = jobject.getString("type");
                // Only a body whose "type" is "read" deletes anything; any other value returns
                // without notifying.
                if ("read".equals(hotType)) {
                    ChatRecordDao chatRecordDao = (ChatRecordDao) DaoFactory.createInstance(VphoneApp.getContext(), DaoFactory.DaoType.CHAT_RECORD_DAO);
                    // deleteBurnedMsg takes a list, so the single "mid" is wrapped in a
                    // one-element list.
                    List<String> list = new ArrayList<String>();
                    list.add(jobject.getString("mid"));
                    chatRecordDao.deleteBurnedMsg(list);
                    notifyNewMessage(systemMsg);
                } else {
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void notifyNewMessage(Conversation.MsgItem msg) {
        for (OnMessageChangedListener listener : messagedListenerList) {
            if (listener != null) {
                listener.onNewIncomingMessage(msg);
            }
        }
    }

    /**
     * Remove MessagedListener.
     * 
     * @param messagedListener The MessagedListener.
     */
    public static void removeMessagedListener(OnMessageChangedListener messagedListener) {
        messagedListenerList.remove(messagedListener);
    }

    /**
     * Add MessagedListener
     * 
     * @param messagedListener The MessagedListener.
     */
    public static void addMessagedListener(OnMessageChangedListener messagedListener) {
        // Duplicates are not filtered, so a listener added twice is called twice.
        messagedListenerList.add(messagedListener);
    }

}
