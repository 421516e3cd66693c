/*
 * Group notification push: group id, name, avatar, notice text, creation time and message type,
 * each settable.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 群通知推送
 */
public class PushGroupInfo {
    private String gId;
    private String gName;
    private String headIcon;
    private String notification;
    private String createTime;
    private String messageType;

    /**
     * Accessor names keep the lowercase g after get; callers must use getgId and getgName as
     * spelled.
     */
    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * messageType has a setter but no getter, so it is read back only by direct field access.
     */
    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
