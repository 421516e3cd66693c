/*
 * Converts incoming group messages into chat items with the shared parser and hands each item to
 * every registered listener. Listeners sit in a static copy-on-write list, so adding or removing
 * during a broadcast is allowed and the running loop keeps its snapshot. Parsing runs under a
 * class lock, while the callbacks run outside it on the caller's thread.
 */
package com.BraveNia;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 群聊消息解析管理, 与 VICSingleChatManager 相同的监听者模式; 群消息不写本地聊天记录表
 */
public class VICGroupChatManager {

    // 聊天界面是群聊
    private static boolean isGroupChat = false;

    private static List<OnMessageChangedListener> messagedListenerList = new CopyOnWriteArrayList<OnMessageChangedListener>();

    /**
     * 解析群聊消息并通知监听者
     */
    public static void parseGroupChat(Message message) {
        Conversation.MsgItem msg;
        // Only the parse is serialized. A failed parse (null) ends the call with no listener
        // notified.
        synchronized (VICGroupChatManager.class) {
            msg = VICMessageUtil.parseMessageFromChat(message);
            if (msg == null) {
                return;
            }
        }
        for (OnMessageChangedListener listener : messagedListenerList) {
            // Null entries are skipped, since adding does not reject null.
            if (listener != null) {
                listener.onNewIncomingMessage(msg);
            }
        }
    }

    public static void removeMessagedListener(OnMessageChangedListener messagedListener) {
        // Removes one occurrence; a listener added twice is notified twice and needs two removals.
        messagedListenerList.remove(messagedListener);
    }

    public static void addMessagedListener(OnMessageChangedListener messagedListener) {
        messagedListenerList.add(messagedListener);
    }

    /**
     * 群聊界面打开时为 true
     */
    public static void setIsGroupChat(boolean isGroupChat) {
        VICGroupChatManager.isGroupChat = isGroupChat;
    }
}
