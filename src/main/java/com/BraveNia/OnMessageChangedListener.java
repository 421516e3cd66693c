/*
 * Callback contract for message events: a new message (as a conversation item or as raw JSON), a
 * push payload, a receipt for one message id, and a change in read status.
 */
package com.BraveNia;

import java.util.List;

import org.json.JSONObject;

/**
 * 监听消息变化的监听器
 */
public interface OnMessageChangedListener {

    public void onNewIncomingMessage(Conversation.MsgItem msgItem);

    public void onNewIncomingMessage(JSONObject msgItem);

    public void onNewPushMessage(Object msgObject);

    public void onMessageReceipt(String msgId, boolean isRead);

    public void onMessageReadStatusChanged(List<String> unReadMessages, boolean allRead);
}
