/*
 * Describes one applicant for a listing: profile fields, place text and application state, all
 * strings with getters only and no setter or constructor to assign them.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 报名(申请)某条信息的用户
 */
public class ApplyUserInfo {
    private String userId;
    private String nickName;
    private String headIcon;
    private String sex;
    private String userLevel;
    private String addrName;
    /**
     * Distance arrives as text, so any numeric sort or math on it needs parsing first.
     */
    private String distance;
    /** 申请状态 */
    private String status;
    /**
     * createTime is a string too; ordering by it only works if its format sorts as text.
     */
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getSex() {
        return sex;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getAddrName() {
        return addrName;
    }

    public String getDistance() {
        return distance;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
