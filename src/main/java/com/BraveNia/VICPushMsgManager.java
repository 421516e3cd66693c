/*
 * Turns an incoming push message into a typed bean and broadcasts it. parsePushMsg reads the JSON
 * body once to get messageType and maps that to one bean class. Gson then builds the bean from the
 * same body, and the bean goes to every listener in a static list shared by the whole process.
 * Listeners can register and unregister through the two static methods at any time.
 */
package com.BraveNia;

import com.google.gson.Gson;
import com.v1.newlinephone.im.modeldata.AddFriInfoBean;
import com.v1.newlinephone.im.modeldata.PushGroupInfo;
import com.v1.newlinephone.im.modeldata.PushOrderInfo;
import com.v1.newlinephone.im.modeldata.PushPushInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 推送消息解析管理: 按 messageType 把推送内容转成界面用的对象, 交给 onNewPushMessage
 */
public class VICPushMsgManager {

    /**
     * Copy-on-write, so parsePushMsg iterates a snapshot: a listener that adds or removes
     * listeners inside its callback neither breaks the loop nor changes who gets the current
     * message.
     */
    private static List<OnMessageChangedListener> messagedListenerList = new CopyOnWriteArrayList<OnMessageChangedListener>();

    /**
     * order -> PushOrderInfo, evaluate/push -> PushPushInfo, group -> PushGroupInfo,
     * applyAddFriend/friendAdded -> AddFriInfoBean; 其他类型忽略
     */
    public static void parsePushMsg(Message message) {
        Object pushObject;
        try {
            String body = message.getBody();
            // A body without a messageType key matches no branch below and is dropped.
            String messageType = new JSONObject(body).optString("messageType");
            Gson gson = new Gson();
            if ("order".equals(messageType)) {
                pushObject = gson.fromJson(body, PushOrderInfo.class);
            } else if ("evaluate".equals(messageType) || "push".equals(messageType)) {
                pushObject = gson.fromJson(body, PushPushInfo.class);
            } else if ("group".equals(messageType)) {
                pushObject = gson.fromJson(body, PushGroupInfo.class);
            } else if ("applyAddFriend".equals(messageType) || "friendAdded".equals(messageType)) {
                pushObject = gson.fromJson(body, AddFriInfoBean.class);
            } else {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        for (OnMessageChangedListener listener : messagedListenerList) {
            if (listener != null) {
                listener.onNewPushMessage(pushObject);
            }
        }
    }

    public static void removeMessagedListener(OnMessageChangedListener messagedListener) {
        messagedListenerList.remove(messagedListener);
    }

    /**
     * Duplicates are kept: a listener added twice is called twice per message, and one remove
     * drops only one copy.
     */
    public static void addMessagedListener(OnMessageChangedListener messagedListener) {
        messagedListenerList.add(messagedListener);
    }
}
