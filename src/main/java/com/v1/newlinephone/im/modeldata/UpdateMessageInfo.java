/*
 * Chat record uploaded to the message server: app credentials, burn flag and a nested Message,
 * turned into JSON by toJosnString.
 */
package com.v1.newlinephone.im.modeldata;

import com.google.gson.GsonBuilder;

/**
 * 上传到消息服务器的聊天记录(api/saveMsg)
 */
public class UpdateMessageInfo {
    private String appId;
    private String appKey;
    /** "1"为阅后即焚 */
    private String burn;
    private Message message;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBurn(String burn) {
        this.burn = burn;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String toJosnString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }

    /**
     * 消息
     */
    public static class Message {
        private String status;
        private String source;
        private String sender;
        private String mid;
        /**
         * Message fields have no accessors; Gson reads the private fields directly, and time, a
         * long, is written as 0 when never set.
         */
        private long time;
        private String target;
        /** Base64的消息JSON */
        private String content;
    }
}
