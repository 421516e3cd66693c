/*
 * Serializable record of one published item together with its publisher's nickname, sex, age and
 * avatar. It also holds the item's ids, type, text, counts, location, distance, reward, address,
 * status, unit, timestamps, applyStatus, and the activity, book and rent fields. Attachments are
 * kept as PublishInfoFiles objects in infoFiles. Each setter stores its argument unchanged and
 * each getter returns the stored value, so no field is parsed or validated here.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No toString is declared, so logging an instance prints Object's default class name and hash
 * rather than the fields. MyReleasedBean and PublishInfoFiles each declare their own.
 */
public class PublishInfo implements Serializable {

    private String nickName;
    private String sex;
    private String age;
    private String headIcon;
    private String appId;
    private String infoId;
    private String userId;
    private String infoType;
    private String content;
    private String applyNum;
    private String commentNum;
    /**
     * Coordinates and distance are strings. Any comparison or sorting by distance needs the caller
     * to parse them and handle null.
     */
    private String latitude;
    private String longitude;
    private String distance;
    private String rewardCash;
    private String rewardSex;
    private String addr;
    private String status;
    private String unit;
    private String createTime;
    private String timeMinute;
    private String applyStatus;
    /**
     * As in MyReleasedBean, the book, rent and activity fields exist on every instance, and any
     * not set stay null.
     */
    private String bookReleaseType;
    private String bookTimeLength;
    private String rentReleaseType;
    private String rentTimeLength;
    private String activityAddr;
    private String activityEndTime;
    private String activityLowNum;
    private String activityStartTime;
    private String activityTelPhone;
    private String activityTopNum;
    /**
     * Starts as an empty ArrayList, so getInfoFiles on a fresh instance returns an empty list, not
     * null. The field type is the concrete ArrayList, which callers must match when setting it.
     * Each element is a PublishInfoFiles, itself Serializable, so the whole record can be
     * serialized.
     */
    private ArrayList<PublishInfoFiles> infoFiles = new ArrayList<>();

    /**
     * Returns the bean's own list object, so adding or removing through it changes the stored
     * attachments directly.
     */
    public ArrayList<PublishInfoFiles> getInfoFiles() {
        return infoFiles;
    }

    /**
     * Keeps the caller's reference rather than copying it, so later changes to the passed list
     * show through the bean. Passing null makes getInfoFiles return null.
     */
    public void setInfoFiles(ArrayList<PublishInfoFiles> infoFiles) {
        this.infoFiles = infoFiles;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setRewardCash(String rewardCash) {
        this.rewardCash = rewardCash;
    }

    public void setRewardSex(String rewardSex) {
        this.rewardSex = rewardSex;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTimeMinute(String timeMinute) {
        this.timeMinute = timeMinute;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setBookReleaseType(String bookReleaseType) {
        this.bookReleaseType = bookReleaseType;
    }

    public void setBookTimeLength(String bookTimeLength) {
        this.bookTimeLength = bookTimeLength;
    }

    public void setRentReleaseType(String rentReleaseType) {
        this.rentReleaseType = rentReleaseType;
    }

    public void setRentTimeLength(String rentTimeLength) {
        this.rentTimeLength = rentTimeLength;
    }

    public void setActivityAddr(String activityAddr) {
        this.activityAddr = activityAddr;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityLowNum(String activityLowNum) {
        this.activityLowNum = activityLowNum;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivityTelPhone(String activityTelPhone) {
        this.activityTelPhone = activityTelPhone;
    }

    public void setActivityTopNum(String activityTopNum) {
        this.activityTopNum = activityTopNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getAppId() {
        return appId;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getUserId() {
        return userId;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getContent() {
        return content;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDistance() {
        return distance;
    }

    public String getRewardCash() {
        return rewardCash;
    }

    public String getRewardSex() {
        return rewardSex;
    }

    public String getAddr() {
        return addr;
    }

    public String getStatus() {
        return status;
    }

    public String getUnit() {
        return unit;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTimeMinute() {
        return timeMinute;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getBookReleaseType() {
        return bookReleaseType;
    }

    public String getBookTimeLength() {
        return bookTimeLength;
    }

    public String getRentReleaseType() {
        return rentReleaseType;
    }

    public String getRentTimeLength() {
        return rentTimeLength;
    }

    public String getActivityAddr() {
        return activityAddr;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public String getActivityLowNum() {
        return activityLowNum;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public String getActivityTelPhone() {
        return activityTelPhone;
    }

    public String getActivityTopNum() {
        return activityTopNum;
    }
}
