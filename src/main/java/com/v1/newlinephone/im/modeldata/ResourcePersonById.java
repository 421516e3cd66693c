/*
 * Carries one person's profile along with counts of their resources and purchases and an income
 * figure, all stored as Strings. Setters come first and getters after, with no logic in between.
 * There is no toString, so printing an instance gives the default Object form. It implements
 * Serializable, and because every field is a String the whole object can be serialized.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

public class ResourcePersonById implements Serializable {

    private String nickName;
    private String headIcon;
    private String sex;
    private String age;
    /**
     * The counts and incomeAmount are text, so a caller that sums or compares them must parse them
     * first. Every field starts as null until its setter runs.
     */
    private String allResourceNum;
    private String freeResourceNum;
    private String notFreeResourceNum;
    private String buyNum;
    private String incomeAmount;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAllResourceNum(String allResourceNum) {
        this.allResourceNum = allResourceNum;
    }

    public void setFreeResourceNum(String freeResourceNum) {
        this.freeResourceNum = freeResourceNum;
    }

    public void setNotFreeResourceNum(String notFreeResourceNum) {
        this.notFreeResourceNum = notFreeResourceNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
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

    public String getAge() {
        return age;
    }

    public String getAllResourceNum() {
        return allResourceNum;
    }

    public String getFreeResourceNum() {
        return freeResourceNum;
    }

    public String getNotFreeResourceNum() {
        return notFreeResourceNum;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }
}
