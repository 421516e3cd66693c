/*
 * Keeps the push text unparsed in one string; turning body into a PushMessage is up to the caller.
 */
package com.meldator.model;

/**
 * 推送消息: push 消息, body 为推送内容的JSON文本
 */
public class SimplePushMessage extends BaseMessage {

    private static final long serialVersionUID = 1L;

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
