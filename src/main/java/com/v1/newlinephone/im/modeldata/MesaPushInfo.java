/*
 * Holds one row of a message or push list: an icon as either a resource id or a string, a title,
 * the content, a time, a count, sender and group identity, a type code, a top value and a
 * timestamp. Its constructors each fill a different subset of the fields for group, one-to-one or
 * system rows. Any field a constructor skips keeps its default, which is null, 0 or the default
 * avatar resource. Setters let callers fill or change any field later, and toString prints all of
 * them.
 */
package com.v1.newlinephone.im.modeldata;

import com.v1.newlinephone.im.R;

import java.io.Serializable;

public class MesaPushInfo implements Serializable {
    /**
     * Defaults to the small default avatar drawable; the no-argument constructor keeps this
     * default, while every other constructor overwrites it with the value passed in.
     */
    private int resIcon = R.drawable.default_avatar_small;
    private String sIcon;
    private String sTitle;
    private String sContent;
    private String sTime;
    /**
     * iNum is an int, so it reads 0 when no constructor or setter has filled it.
     */
    private int iNum;
    private String sGroupName;//群名称

    private String sName;//昵称
    private String sSex;//性别

    private String sUserId;//用户id
    private String sGroudChatId;//群组id
    /**
     * The type code is read and written through getsType and setsType, not through getter names
     * based on iType.
     */
    private int iType;//group=0,p2p=1,systemPush=2

    /**
     * No constructor sets top or timestamp; they change only through setTop and setTimestamp, so
     * they start as 0 and null.
     */
    private int top;
    private String timestamp;

    public MesaPushInfo() {
    }

    /**
     * Fills the icon, title, content, time, count and type, but leaves the user, group, name and
     * sex fields null.
     */
    public MesaPushInfo(int resIcon, String sIcon, String sTitle, String sContent, String sTime, int iNum, int iType) {
        this.resIcon = resIcon;
        this.sIcon = sIcon;
        this.sTitle = sTitle;
        this.sContent = sContent;
        this.sTime = sTime;
        this.iNum = iNum;
        this.iType = iType;
    }

    /**
     * Same as the previous constructor except that it also records the user id, with that id as
     * the first argument.
     */
    public MesaPushInfo(String sUserId, int resIcon, String sIcon, String sTitle, String sContent, String sTime, int iNum, int iType) {
        this.sUserId = sUserId;
        this.resIcon = resIcon;
        this.sIcon = sIcon;
        this.sTitle = sTitle;
        this.sContent = sContent;
        this.sTime = sTime;
        this.iNum = iNum;
        this.iType = iType;
    }

    /**
     * Sets no type, so iType stays 0, which is the value the field's own comment lists for group.
     */
    public MesaPushInfo(int resIcon, String sIcon, String sTitle, String sContent, String sTime, int iNum) {
        this.resIcon = resIcon;
        this.sIcon = sIcon;
        this.sTitle = sTitle;
        this.sContent = sContent;
        this.sTime = sTime;
        this.iNum = iNum;
    }

    /**
     * Fills the sender's name, sex, user id and group chat id, but leaves sTitle null.
     */
    public MesaPushInfo(int resIcon, String sIcon, String sContent, String sTime, int iNum, String sName, String sSex, String sUserId, String sGroudChatId, int iType) {
        this.resIcon = resIcon;
        this.sIcon = sIcon;
        this.sContent = sContent;
        this.sTime = sTime;
        this.iNum = iNum;
        this.sName = sName;
        this.sSex = sSex;
        this.sUserId = sUserId;
        this.sGroudChatId = sGroudChatId;
        this.iType = iType;
    }

    /**
     * Takes the title after the count and leaves sIcon null, so a caller must fall back to resIcon
     * to show an icon.
     */
    public MesaPushInfo(int resIcon, String sContent, String sTime, int iNum, String sTitle, String sGroudChatId, int iType) {
        this.resIcon = resIcon;
        this.sContent = sContent;
        this.sTime = sTime;
        this.iNum = iNum;
        this.sTitle = sTitle;
        this.sGroudChatId = sGroudChatId;
        this.iType = iType;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsContent() {
        return sContent;
    }

    public void setsContent(String sContent) {
        this.sContent = sContent;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public int getiNum() {
        return iNum;
    }

    public void setiNum(int iNum) {
        this.iNum = iNum;
    }

    public String getsIcon() {
        return sIcon;
    }

    public void setsIcon(String sIcon) {
        this.sIcon = sIcon;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsSex() {
        return sSex;
    }

    public void setsSex(String sSex) {
        this.sSex = sSex;
    }

    public String getsUserId() {
        return sUserId;
    }

    public void setsUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    public String getsGroudChatId() {
        return sGroudChatId;
    }

    public void setsGroudChatId(String sGroudChatId) {
        this.sGroudChatId = sGroudChatId;
    }

    /**
     * Reads iType; the name uses s, but the value is the int type code.
     */
    public int getsType() {
        return iType;
    }

    public void setsType(int sType) {
        this.iType = sType;
    }

    public String getsGroupName() {
        return sGroupName;
    }

    public void setsGroupName(String sGroupName) {
        this.sGroupName = sGroupName;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Prints every field, with a null string shown as the word null, which makes it useful for
     * logging a whole row.
     */
    @Override
    public String toString() {
        return "MesaPushInfo{" +
                "resIcon=" + resIcon +
                ", sIcon='" + sIcon + '\'' +
                ", sTitle='" + sTitle + '\'' +
                ", sContent='" + sContent + '\'' +
                ", sTime='" + sTime + '\'' +
                ", iNum=" + iNum +
                ", sGroupName='" + sGroupName + '\'' +
                ", sName='" + sName + '\'' +
                ", sSex='" + sSex + '\'' +
                ", sUserId='" + sUserId + '\'' +
                ", sGroudChatId='" + sGroudChatId + '\'' +
                ", iType=" + iType +
                ", top=" + top +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
