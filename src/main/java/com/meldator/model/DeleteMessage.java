/*
 * Two-string holder for a recall notice, serializable through BaseMessage; getMid returns null
 * until setMid has been called.
 */
package com.meldator.model;

/**
 * 撤回消息: system 消息 body.type = "undo", mid 为被撤回的消息id
 */
public class DeleteMessage extends BaseMessage {

    private static final long serialVersionUID = 1L;

    private String type;
    private String mid;

    public void setType(String type) {
        this.type = type;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
