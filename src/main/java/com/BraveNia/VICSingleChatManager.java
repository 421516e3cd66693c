/*
 * Handles incoming one-to-one chat messages. Each message is parsed into a Conversation.MsgItem,
 * saved through ChatRecordDao, and has its id cached through ReadMsgUtil. If the sender's stored
 * head icon has changed, it is refreshed. The item is then pushed to every registered
 * OnMessageChangedListener. Listeners live in a static list shared by all callers, and a static
 * flag records whether the open chat screen is a single chat.
 */
package com.BraveNia;

import android.text.TextUtils;
import android.util.Log;

import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.modeldata.LinliFriendModel;
import com.v1.newlinephone.im.provider.ChatRecordDao;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.FriendsDao;
import com.v1.newlinephone.im.utils.ReadMsgUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VICSingleChatManager {

    private static final boolean		DEBUG	= true;
    private static final String			TAG		= " -- VICSingleChatManager -- ";

    // 聊天界面是单聊
    private static boolean				isSingleChat = false;

    // 记录朋友消息的Listener列表.
    private static List<OnMessageChangedListener> messagedListenerList = new CopyOnWriteArrayList<OnMessageChangedListener>();

    /**
     * 解析单聊消息
     * 
     * @param message
     */
    public static void parseSingleChat(Message message) {
        Conversation.MsgItem msg = null;
        String from = message.getFrom().split("@")[0];
        String packetId = message.getPacketID();
        // Parsing, saving and the icon update run under the class lock, so concurrent incoming
        // messages are stored one at a time.
        synchronized (VICSingleChatManager.class) {

            msg = VICMessageUtil.parseMessageFromChat(message);
            Log.i("mytag", "VICMessageUtil.parseMessageFromChat后的单聊消息Conversation.MsgItem = "+msg+"  <---结束");
            // A message the parser cannot turn into an item is dropped here: nothing is stored and
            // no listener is told.
            if (msg == null) {
                return;
            }
            ChatRecordDao chatRecordDao = (ChatRecordDao) DaoFactory.createInstance(VphoneApp.getContext(),
                    DaoFactory.DaoType.CHAT_RECORD_DAO);
            // The item returned by insertCharRecord replaces the parsed one, so every step after
            // this, including the listeners, sees the stored version.
            msg = chatRecordDao.insertCharRecord(msg);
            ReadMsgUtil.cacheMsg(msg.getPackageId());

            // The friend record is touched only when the message carries a uid and that friend
            // already exists locally, and the icon is rewritten only when it differs from the
            // message's.
            if (!TextUtils.isEmpty(msg.getUid())) {
                FriendsDao friendsDao = (FriendsDao) DaoFactory.createInstance(VphoneApp.getContext(),
                        DaoFactory.DaoType.FRIENDS_DAO);
                LinliFriendModel.FriendInfo friendInfo = friendsDao.getFriendById(msg.getUid());
                if (friendInfo != null && !msg.getHeadIcon().equals(friendInfo.getHeadIcon())) {
                    friendsDao.updataUserIconData(msg.getUid(), msg.getHeadIcon());
                }
            }
            Log.i("mytag", "recordDao.insertCharRecord后的单聊消息Conversation.MsgItem = " + msg.toString() + "  <---结束");

        }
        // Runs after the synchronized block ends, so listener work does not hold the class lock.
        notifyNewMessage(msg);
    }

    public static void notifyNewMessage(Conversation.MsgItem msg) {
        // Listeners run on the caller's thread in the order they were added, and null entries are
        // skipped.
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
        // Duplicates are not filtered, so a listener added twice is called twice per message;
        // remove drops one occurrence.
        messagedListenerList.add(messagedListener);
    }

    /**
     * 聊天界面是不是单聊
     * @return
     */
    public static boolean isSingleChat() {
        return isSingleChat;
    }

    /**
     * 设置是不是单聊
     * @param isSingleChat
     */
    public static void setIsSingleChat(boolean isSingleChat) {
        VICSingleChatManager.isSingleChat = isSingleChat;
    }

}
