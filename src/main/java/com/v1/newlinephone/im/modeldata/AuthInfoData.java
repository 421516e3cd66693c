/*
 * Read-only record of a user's identity check: a numeric state, the submitted name and ID details,
 * both photo references and the failure reason.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 实名认证信息(user/isAuth)
 */
public class AuthInfoData {
    /** 认证状态 */
    private int state;
    private String name;
    /** 身份证号 */
    private String idNum;
    private String userIDCardId;
    /** 证件照正面 */
    private String picOne;
    /** 证件照反面 */
    private String picTwo;
    /**
     * Nothing here ties failedReason to state; the two are read independently.
     */
    private String failedReason;

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getUserIDCardId() {
        return userIDCardId;
    }

    public String getPicOne() {
        return picOne;
    }

    public String getPicTwo() {
        return picTwo;
    }

    public String getFailedReason() {
        return failedReason;
    }
}
