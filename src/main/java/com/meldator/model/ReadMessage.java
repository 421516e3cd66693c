/*
 * Four-string holder for a read receipt, serializable through BaseMessage; only uid has a getter
 * here, and the other fields are set and simply carried with the object.
 */
package com.meldator.model;

/**
 * 已读回执: client 消息 body.type = "read", uid 为读了我消息的对方
 */
public class ReadMessage extends BaseMessage {

    private static final long serialVersionUID = 1L;

    private String type;
    private String mid;
    private String uid;
    private String length;

    public void setType(String type) {
        this.type = type;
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

    public void setLength(String length) {
        this.length = length;
    }
}
