/*
 * Routes each incoming packet to a parser by its message type, through one eagerly created shared
 * instance. Only Message packets are handled; other packets are ignored. Chat, group, system and
 * push messages are handed to their static parsers, and normal messages go to parseNormal.
 */
package com.BraveNia;

import android.util.Log;

import com.v1.newlinephone.im.utils.LogUtil;

/**
 * 解析收到的message
 */
public class MessageParseManager {
    /**
     * Created during class initialization, so getInstance needs no locking and always returns this
     * same object.
     */
    private static MessageParseManager instanse = new MessageParseManager();
    private static final String TAG = " --  MessageParseManager  -- ";

    public static MessageParseManager getInstance() {
        return instanse;
    }

    public void processMessage(Packet packet) {
        if (packet instanceof Message) {
            Message message = (Message) packet;
            Log.i("mytag", "MessageParseManager ---> message = " + message.toString());
            // The type is compared with ==, so a message whose type is null matches no branch and
            // is dropped without a log.
            if (Message.Type.chat == message.getType()) {
                VICSingleChatManager.parseSingleChat(message);
                // Logged after parsing, so this line is skipped if parseSingleChat throws.
                Log_E("MessageParseManager ---> 我收到了聊天消息！");
            } else if (Message.Type.normal == message.getType()) {
                parseNormal(message);
            } else if (Message.Type.group == message.getType()) {
                Log_E("MessageParseManager ---> 我收到了群组聊天消息！");
                VICGroupChatManager.parseGroupChat(message);
            } else if (Message.Type.headline == message.getType()) {

            } else if (Message.Type.system == message.getType()) {
                VICSystemMsgManager.parseSysMsg(message);
                Log_E("MessageParseManager ---> 我收到了系统消息！" + message.toString());
            } else if (Message.Type.push == message.getType()) {
                VICPushMsgManager.parsePushMsg(message);
                Log_E("MessageParseManager ---> 我收到了推送消息！");
            }
        }
    }

    private void parseNormal(Message msg) {
    }

    /**
     * Sends every log line in this class through LogUtil.ys_tag instead of android.util.Log.
     */
    private static void Log_E(String msg) {
        LogUtil.ys_tag(msg);
    }

}
