/*
 * Order push for a listing: listing id, title, content, sender avatar and sex, sub-type, status,
 * publisher, message type and time. Every field has a setter, so a push can be built field by
 * field; it is Serializable with only String fields, so the whole object can be cached and read
 * back.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

/**
 * 订单推送; 缓存在ACache中
 */
public class PushOrderInfo implements Serializable {
    private String infoId;
    private String title;
    private String content;
    private String headIcon;
    private String sex;
    /** "0"为申请, 其余为进行中 */
    private String smallType;
    private String status;
    private String infoPublisher;
    private String messageType;
    /**
     * createTime is a string; ordering pushes by it needs a format that sorts as text, or a parse.
     */
    private String createTime;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Compare with "0".equals(smallType), so a null value counts as in progress instead of
     * throwing.
     */
    public String getSmallType() {
        return smallType;
    }

    public void setSmallType(String smallType) {
        this.smallType = smallType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfoPublisher() {
        return infoPublisher;
    }

    public void setInfoPublisher(String infoPublisher) {
        this.infoPublisher = infoPublisher;
    }

    /**
     * messageType is the one field here with a setter and no getter.
     */
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
