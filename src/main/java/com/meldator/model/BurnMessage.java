/*
 * Plain string holder for a burn-after-reading notice; each field is null until its setter runs,
 * and the object serializes through BaseMessage.
 */
package com.meldator.model;

/**
 * 阅后即焚消息: system 消息 body.type = "read", mid 为被焚烧的消息id, target 为对方uid
 */
public class BurnMessage extends BaseMessage {

    private static final long serialVersionUID = 1L;

    private String type;
    private String mid;
    private String target;

    public void setType(String type) {
        this.type = type;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
