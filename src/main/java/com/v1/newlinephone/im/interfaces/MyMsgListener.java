/*
 * Callbacks for incoming chat, read, delete, burn-after-reading and logout messages. Read receipts
 * arrive as one string of ids.
 */
package com.v1.newlinephone.im.interfaces;

import com.meldator.model.BaseMessage;

public interface MyMsgListener {

    /**
     * 收到一个聊天消息
     */
    void onReceiveChatMessage(BaseMessage message);

    /**
     * 收到一个阅读消息
     */
    void onReceiveReadMessage(String msgIdList);

    /**
     * 收到一个删除消息
     */
    void onReceiveDeleteMessage(String msgId);

    /**
     * 收到一个阅后即焚消息
     */
    void onReceiveBurnMessage(String msgId);

    /**
     * 收到一个注销信息
     */
    void onReceiveLogoutMessage(String loginOutId);
}
