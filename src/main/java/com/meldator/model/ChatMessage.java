/*
 * Mutable bean for one chat message: routing ids, payload and flags sit alongside the etype and
 * time inherited from BaseMessage. Every field except burn is a String, numeric ones like
 * duration, size and length included, so callers parse them themselves. The static remotePath is
 * one value shared by every instance, and each write replaces it.
 */
package com.meldator.model;

/**
 * 单聊/群聊消息: 收到(MessageParseUtil)和发出(MessageSendUtil)的消息, 也是本地 chat 表的一行
 * (列名与属性名相同). 文本类 content 为解码后的明文, 图片 content 为缩略图Base64.
 */
public class ChatMessage extends BaseMessage {

    private static final long serialVersionUID = 1L;

    /** 最近一次上传成功的文件地址 */
    public static String remotePath;
    private String mid;
    private String uid;
    private String gid;
    private String content;
    private String duration;
    private String extra;
    private String status;
    private String type;
    private String url;
    private String size;
    private String length;
    private String data;
    private String read;
    /**
     * Its accessors keep the underscore too (getConversation_id, setConversation_id), so renaming
     * the field means renaming both.
     */
    private String conversation_id;
    private String video;
    /**
     * Primitive, so a new message is not burn-after-reading until setBurn(true) is called, and
     * unlike the String fields it can never be null.
     */
    private boolean burn;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean isBurn() {
        return burn;
    }

    public void setBurn(boolean burn) {
        this.burn = burn;
    }

    @Override
    public String toString() {
        // etype and time are private in BaseMessage, hence the getter calls. Only a subset is
        // printed: extra, status, size, length, data, read and video are left out, while content
        // is printed whole, which for an image message is the entire Base64 thumbnail.
        return "ChatMessage{etype=" + getEtype() + ", mid=" + mid + ", uid=" + uid + ", gid=" + gid
                + ", type=" + type + ", content=" + content + ", url=" + url + ", duration=" + duration
                + ", burn=" + burn + ", time=" + getTime() + ", conversation_id=" + conversation_id + "}";
    }
}
