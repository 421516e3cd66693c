/*
 * Holds the detail of one posting as plain fields with getters and setters: the poster's profile,
 * the posting's text and type, counts, location, reward terms, address, status, times, order and
 * apply fields, and a list of attached files. Nothing here computes or checks a value; each setter
 * stores its argument as given and each getter returns it unchanged, so callers own all parsing
 * and validation. The nested entity describes one attached file. Both classes implement
 * Serializable, so a filled bean can go through Java serialization together with its file list.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;
import java.util.List;

/**
 * There is no constructor beyond the implicit no-argument one, so every field starts out null and
 * stays null until its setter is called. Callers must therefore null-check any value before using
 * it.
 */
public class HomeDetailBean implements Serializable{

    private String nickName;
    private String sex;
    private String age;
    private String headIcon;
    private String appId;
    private String infoId;
    private String userId;
    private String infoTitle;
    private String infoType;
    private String content;
    private String applyNum;
    private String commentNum;
    /**
     * Latitude, longitude and distance are kept as text, so any maths on them needs a parse first,
     * and the parse will fail on a null or empty value.
     */
    private String latitude;
    private String longitude;
    private String distance;
    /**
     * The reward fields are strings too, so an amount such as "12.50" must be parsed before it can
     * be compared or added.
     */
    private String rewardType;
    private String rewardCash;
    private String rewardCoins;
    private String rewardSex;
    /**
     * The field and its accessors getProvice/setProvice share this exact spelling, so anything
     * that matches fields by property name has to use it as written.
     */
    private String provice;
    private String city;
    private String addr;
    private String status;
    private String createTime;
    private String timeMinute;
    private String orderId;
    private String applyStatus;
    /**
     * Unlike the list in HomeListBeanSecond, this list has no initializer, so getInfoFiles returns
     * null until setInfoFiles is called.
     */
    private List<InfoFilesEntity> infoFiles;
    /**
     * applyNickName and applyHeadIcon are separate from nickName and headIcon; setting one pair
     * leaves the other untouched.
     */
    private String applyNickName;
    private String applyHeadIcon;

    public String getApplyNickName() {
        return applyNickName;
    }

    public void setApplyNickName(String applyNickName) {
        this.applyNickName = applyNickName;
    }

    public String getApplyHeadIcon() {
        return applyHeadIcon;
    }

    public void setApplyHeadIcon(String applyHeadIcon) {
        this.applyHeadIcon = applyHeadIcon;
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

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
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

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardCash(String rewardCash) {
        this.rewardCash = rewardCash;
    }

    public void setRewardCoins(String rewardCoins) {
        this.rewardCoins = rewardCoins;
    }

    public void setRewardSex(String rewardSex) {
        this.rewardSex = rewardSex;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTimeMinute(String timeMinute) {
        this.timeMinute = timeMinute;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getInfoFiles.
     */
    public void setInfoFiles(List<InfoFilesEntity> infoFiles) {
        this.infoFiles = infoFiles;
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

    public String getInfoTitle() {
        return infoTitle;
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

    public String getRewardType() {
        return rewardType;
    }

    public String getRewardCash() {
        return rewardCash;
    }

    public String getRewardCoins() {
        return rewardCoins;
    }

    public String getRewardSex() {
        return rewardSex;
    }

    public String getProvice() {
        return provice;
    }

    public String getCity() {
        return city;
    }

    public String getAddr() {
        return addr;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTimeMinute() {
        return timeMinute;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    /**
     * Returns the held list itself, or null if it was never set; a caller that adds to or removes
     * from it changes the bean's contents.
     */
    public List<InfoFilesEntity> getInfoFiles() {
        return infoFiles;
    }

    /**
     * Must stay Serializable, because the outer bean holds a list of these; an element that could
     * not be serialized would make serializing the outer bean fail.
     */
    public static class InfoFilesEntity implements Serializable {

        private String infoId;
        /**
         * Being an int, fileType reads 0 when it was never set, so an unset value cannot be told
         * apart from a real 0.
         */
        private int fileType;
        private String filePath;
        private String bigImgPath;
        /**
         * serialNum is an int as well and also defaults to 0. Two entities that were never
         * numbered therefore tie at 0 when sorted by it.
         */
        private int serialNum;
        private String createTime;
        private String id;
        /**
         * voiceTimes is kept as a string here, while fileType and serialNum in the same class are
         * ints.
         */
        private String voiceTimes;

        public String getVoiceTimes() {
            return voiceTimes;
        }

        public void setVoiceTimes(String voiceTimes) {
            this.voiceTimes = voiceTimes;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setBigImgPath(String bigImgPath) {
            this.bigImgPath = bigImgPath;
        }

        public void setSerialNum(int serialNum) {
            this.serialNum = serialNum;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInfoId() {
            return infoId;
        }

        public int getFileType() {
            return fileType;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getBigImgPath() {
            return bigImgPath;
        }

        public int getSerialNum() {
            return serialNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }
    }
}
