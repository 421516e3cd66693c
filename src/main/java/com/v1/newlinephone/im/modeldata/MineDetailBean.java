/*
 * Plain serializable holder for one user's profile. It carries identity, phone, sex, age,
 * nickname, description, type, level, login and lock flags, avatar paths, community, location,
 * certification flags and wallet amount. Each setter stores its argument unchanged and each getter
 * returns it unchanged, with no checks, parsing or defaults beyond Java's own.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel whole through Java serialization. With no
 * serialVersionUID declared, the JVM derives one from the class shape, so adding or removing a
 * field changes that identifier.
 */
public class MineDetailBean implements Serializable{
    /**
     * Every value except latitude is kept as text. Numeric-looking fields such as age, userLevel
     * or walletAmount reach callers as strings they must parse themselves, and any unset field
     * reads back as null.
     */
    private String userId;
    private String tel;
    private String sex;
    private String age;
    private String nickName;
    private String personalDesc;
    private String userType;
    private String loginFlag;
    private String userLevel;
    private String lockFlag;
    private String headIcon;
    private String bigHeadIcon;
    private String communityName;
    /**
     * Longitude is a String while latitude below is a primitive double, so the two coordinates
     * need different handling. An unset latitude reads back as 0.0 rather than null, which cannot
     * be told apart from a real zero.
     */
    private String longitude;
    private double latitude;
    private String idCertFlag;
    private String merchantCertFlag;
    private String walletAmount;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setLockFlag(String lockFlag) {
        this.lockFlag = lockFlag;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setBigHeadIcon(String bigHeadIcon) {
        this.bigHeadIcon = bigHeadIcon;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Takes a primitive double, so a caller holding latitude as text has to convert it before
     * calling.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setIdCertFlag(String idCertFlag) {
        this.idCertFlag = idCertFlag;
    }

    public void setMerchantCertFlag(String merchantCertFlag) {
        this.merchantCertFlag = merchantCertFlag;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    public String getUserId() {
        return userId;
    }

    public String getTel() {
        return tel;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public String getUserType() {
        return userType;
    }

    public String getLoginFlag() {
        return loginFlag;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getLockFlag() {
        return lockFlag;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getBigHeadIcon() {
        return bigHeadIcon;
    }

    public String getCommunityName() {
        return communityName;
    }

    /**
     * Returns the text exactly as stored, or null if setLongitude was never called.
     */
    public String getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getIdCertFlag() {
        return idCertFlag;
    }

    public String getMerchantCertFlag() {
        return merchantCertFlag;
    }

    public String getWalletAmount() {
        return walletAmount;
    }
}
