/*
 * Holds a user's profile and relation fields, plus sortLetters for ordering. Every String field
 * starts as an empty string and userType starts as 0, so a getter returns "" rather than null
 * until a setter stores something else. Setters store whatever they receive, null included.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

public class FriendInvite implements Serializable {
    private String bigHeadIcon = "";
    private String headIcon = "";
    private String personalDesc = "";
    private String sex = "";
    private String nickName = "";
    private String age = "";
    private String userId = "";
    private String name = "";
    private String userName = "";
    private String userPhone = "";
    /**
     * userType is an int, while relationStatus and blackRel are Strings, so the first is compared
     * with == and the others with equals.
     */
    private int userType = 0;
    private String relationStatus = "";
    private String blackRel = "";

    //以下属性为排序序列英文相关
    private String sortLetters = "";//为排序而建立

    public void setBigHeadIcon(String bigHeadIcon) {
        this.bigHeadIcon = bigHeadIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * userPhone and userName are stored as given, with no format check.
     */
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }

    public void setBlackRel(String blackRel) {
        this.blackRel = blackRel;
    }

    public String getBigHeadIcon() {
        return bigHeadIcon;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public String getSex() {
        return sex;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAge() {
        return age;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getUserType() {
        return userType;
    }

    public String getRelationStatus() {
        return relationStatus;
    }

    public String getBlackRel() {
        return blackRel;
    }

    /**
     * sortLetters is not derived from any other field here; it stays "" until setSortLetters is
     * called, so sorting on it before then treats every entry as equal.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
