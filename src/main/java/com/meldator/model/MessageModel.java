/*
 * Unlike the BaseMessage subclasses it is not Serializable; it only pairs the outgoing text with
 * the record to keep, so neither has to be rebuilt from the other.
 */
package com.meldator.model;

/**
 * MessageSendUtil 的结果: 要发送的JSON串及同一 mid/time 的本地消息
 */
public class MessageModel {

    private String messageStr;
    private ChatMessage chatMessage;

    public String getMessageStr() {
        return messageStr;
    }

    public void setMessageStr(String messageStr) {
        this.messageStr = messageStr;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }
}
