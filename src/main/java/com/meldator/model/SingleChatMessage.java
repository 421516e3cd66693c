/*
 * Mutable send request for one direct message. Unlike ChatMessage, it types the kind as the
 * MsgType enum, names both ends as sender and receiver, and holds a local file path rather than an
 * uploaded url.
 */
package com.meldator.model;

import com.meldator.send.MsgType;

/**
 * 要发送的单聊消息, 交给 VPhoneManager.sendMessage: 文本类用 content, 图片/语音用本地 path,
 * userKey 为 appId, extra 为发送者资料JSON {uid,name,url,sex}
 */
public class SingleChatMessage extends BaseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * No default: it stays null until setType runs, so code that switches on it must set a value
     * first.
     */
    private MsgType type;
    /**
     * Primitive, so false unless setBurn(true) is called.
     */
    private boolean burn;
    private String data;
    private String senderUid;
    private String receiverUid;
    /**
     * Stored as given; nothing here checks it against a known id.
     */
    private String userKey;
    private String content;
    private String path;
    /**
     * Stored as JSON text and neither parsed nor checked here, so a malformed value is carried
     * through unchanged.
     */
    private String extra;
    /**
     * Text, not a number, matching ChatMessage.duration.
     */
    private String duration;
    private String status;
    private String video;

    public MsgType getType() {
        return type;
    }

    public void setType(MsgType type) {
        this.type = type;
    }

    public boolean isBurn() {
        return burn;
    }

    public void setBurn(boolean burn) {
        this.burn = burn;
    }

    public String getData() {
        return data;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public String getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(String receiverUid) {
        this.receiverUid = receiverUid;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
