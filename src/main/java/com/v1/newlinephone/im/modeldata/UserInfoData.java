/*
 * Stores the full profile and account state of one user: device and login details, location,
 * flags, money figures and display data. All twenty-six String fields have non-null defaults, two
 * of them "0" and the rest empty, and the single int field office starts at 0, so a fresh instance
 * never returns null from a getter. Each field is reached only through its own getter and setter.
 * toString lists all twenty-seven fields for logging.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    /**
     * os and sex default to "0" rather than empty, so an instance that was never filled reads as
     * the first value listed in each comment instead of as unknown.
     */
    private String os = "0"; //0：android  1：ios
    private String createTime = "";  //注册时间
    private String sex = "0"; //0：女    1：男
    private String appId = "";
    /**
     * certFlag, loginFlag and delFlag are free text with empty defaults, and no code here
     * restricts them to particular values.
     */
    private String certFlag = "";
    private String tel = "";
    /**
     * postMoney and postCoin hold amounts as text. With the empty default, Double.parseDouble or
     * new BigDecimal would throw, so a caller should check for empty before parsing.
     */
    private String postMoney = "";
    private String postCoin = "";
    private String loginFlag = "";
    private String userType = ""; //1：普通       2：cp
    private String userId = "";
    private String lastLoginIp = "";
    private String lockFlag = ""; //用户是否被锁；0否，  1是
    private String userLevel = "";
    /**
     * These coordinates are stored as text, and an empty value means unset. Double.parseDouble("")
     * throws NumberFormatException, so a caller should check both values before building a
     * position.
     */
    private String longitude = "";
    private String communityName = "";
    private String latitude = "";
    private String macNo = "";
    private String modifyTime = "";
    /**
     * createTime, modifyTime and lastLoginTime are Strings, not dates, and keep whatever format
     * the setter receives. Comparing them as text gives the right order only if every value uses
     * one fixed-width format.
     */
    private String lastLoginTime = "";
    private String delFlag = "";
    private String headIcon = "";
    private String nickName = "";
    private String personalDesc = "";
    private String age = "";
    /**
     * Stored as text like the other amounts, with an empty default. Nothing in this class keeps it
     * consistent with postMoney or postCoin.
     */
    private String walletAmount = ""; //钱包总额

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    /**
     * office is declared among the accessors and is the only int field, so unlike the Strings it
     * starts at 0 and can never be null. toString prints it bare as the last entry.
     */
    private int office;

    public int getOffice() {
        return office;
    }

    public void setOffice(int office) {
        this.office = office;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCertFlag() {
        return certFlag;
    }

    public void setCertFlag(String certFlag) {
        this.certFlag = certFlag;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLockFlag() {
        return lockFlag;
    }

    public void setLockFlag(String lockFlag) {
        this.lockFlag = lockFlag;
    }

    public String getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMacNo() {
        return macNo;
    }

    public void setMacNo(String macNo) {
        this.macNo = macNo;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getPostCoin() {
        return postCoin;
    }

    public void setPostCoin(String postCoin) {
        this.postCoin = postCoin;
    }

    public String getPostMoney() {
        return postMoney;
    }

    public void setPostMoney(String postMoney) {
        this.postMoney = postMoney;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // String values are quoted and office is not, so a fresh instance ends its output with
        // walletAmount='', office=0}. The tel, lastLoginIp and macNo fields appear in the output
        // as well.
        return "UserInfoData{" +
                "os='" + os + '\'' +
                ", createTime='" + createTime + '\'' +
                ", sex='" + sex + '\'' +
                ", appId='" + appId + '\'' +
                ", certFlag='" + certFlag + '\'' +
                ", tel='" + tel + '\'' +
                ", postMoney='" + postMoney + '\'' +
                ", postCoin='" + postCoin + '\'' +
                ", loginFlag='" + loginFlag + '\'' +
                ", userType='" + userType + '\'' +
                ", userId='" + userId + '\'' +
                ", lastLoginIp='" + lastLoginIp + '\'' +
                ", lockFlag='" + lockFlag + '\'' +
                ", userLevel='" + userLevel + '\'' +
                ", longitude='" + longitude + '\'' +
                ", communityName='" + communityName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", macNo='" + macNo + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", delFlag='" + delFlag + '\'' +
                ", headIcon='" + headIcon + '\'' +
                ", nickName='" + nickName + '\'' +
                ", personalDesc='" + personalDesc + '\'' +
                ", age='" + age + '\'' +
                ", walletAmount='" + walletAmount + '\'' +
                ", office=" + office +
                '}';
    }
}
