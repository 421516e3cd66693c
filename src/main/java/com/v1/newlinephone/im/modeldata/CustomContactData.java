/*
 * Contact card sent inside a chat message as JSON: user id, name, avatar, sex and online state,
 * each set through its own setter.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 聊天中发送的名片(JSON内容)
 */
public class CustomContactData {
    private String userId;
    private String nickName;
    private String headIcon;
    private String sex;
    private String netstate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    /**
     * sex and netstate have setters but no getters here, so reading them back needs direct field
     * access, such as a JSON serializer's.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNetstate(String netstate) {
        this.netstate = netstate;
    }
}
