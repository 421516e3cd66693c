/*
 * Serializable record of one item the current user has published. It carries the item's id, owner,
 * type and type name, text, application and comment counts, location, reward, address, status,
 * timestamps, activity, book and rent fields, and a list of attachments. The outer bean and its
 * nested InfoFilesEntity are flat holders whose setters and getters store and return values
 * unchanged. toString covers every field, including the attachment list, whose elements print
 * through their own toString, so logging a bean shows its whole content in one string.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:我已发布的bean
 */

public class MyReleasedBean implements Serializable{

    /**
     * The activity, book and rent fields sit beside the general ones on every instance. Any that
     * are never set stay null.
     */
    private String activityStartTime;
    private String activityEndTime;
    private String bookReleaseType;
    private String bookTimeLength;
    private String rentReleaseType;
    private String rentTimeLength;
    private String activityAddr;
    private String activityLowNum;
    private String activityTelPhone;
    private String activityTopNum;
    /**
     * The item id, like the user id, is kept as text and never checked for presence or format
     * here.
     */
    private String infoId;
    private String userId;
    private String infoType;
    private String infoTypeName;
    private String content;
    /**
     * Counts, coordinates and the reward amount are all strings, so sorting or summing them needs
     * parsing by the caller. Unset values must be handled as null.
     */
    private String applyNum;
    private String commentNum;
    /**
     * Unlike the latitude in MineDetailBean, both coordinates here are strings.
     */
    private String latitude;
    private String longitude;
    private String rewardCash;
    private String rewardSex;
    private String addr;
    private String status;
    private String topNum;
    private String createTime;
    private String timeMinute;
    /**
     * Starts null rather than empty. Callers should check for null before iterating when the bean
     * was built without a setInfoFiles call.
     */
    private List<InfoFilesEntity> infoFiles;

    /**
     * Fields print in a different order from their declarations: general item fields first, then
     * activity, book and rent fields, then infoFiles. String concatenation prints a null field as
     * the word null, and a null infoFiles as null rather than [].
     */
    @Override
    public String toString() {
        return "MyReleasedBean{" +
                "infoId='" + infoId + '\'' +
                ", userId='" + userId + '\'' +
                ", infoType='" + infoType + '\'' +
                ", infoTypeName='" + infoTypeName + '\'' +
                ", content='" + content + '\'' +
                ", applyNum='" + applyNum + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", rewardCash='" + rewardCash + '\'' +
                ", rewardSex='" + rewardSex + '\'' +
                ", addr='" + addr + '\'' +
                ", status='" + status + '\'' +
                ", topNum='" + topNum + '\'' +
                ", createTime='" + createTime + '\'' +
                ", timeMinute='" + timeMinute + '\'' +
                ", activityStartTime='" + activityStartTime + '\'' +
                ", activityEndTime='" + activityEndTime + '\'' +
                ", bookReleaseType='" + bookReleaseType + '\'' +
                ", bookTimeLength='" + bookTimeLength + '\'' +
                ", rentReleaseType='" + rentReleaseType + '\'' +
                ", rentTimeLength='" + rentTimeLength + '\'' +
                ", activityAddr='" + activityAddr + '\'' +
                ", activityLowNum='" + activityLowNum + '\'' +
                ", activityTelPhone='" + activityTelPhone + '\'' +
                ", activityTopNum='" + activityTopNum + '\'' +
                ", infoFiles=" + infoFiles +
                '}';
    }

    /**
     * Accessors for the activity, book and rent fields are grouped first. Like every accessor in
     * the bean, they return or store the value with no validation.
     */
    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getBookReleaseType() {
        return bookReleaseType;
    }

    public void setBookReleaseType(String bookReleaseType) {
        this.bookReleaseType = bookReleaseType;
    }

    public String getBookTimeLength() {
        return bookTimeLength;
    }

    public void setBookTimeLength(String bookTimeLength) {
        this.bookTimeLength = bookTimeLength;
    }

    public String getRentReleaseType() {
        return rentReleaseType;
    }

    public void setRentReleaseType(String rentReleaseType) {
        this.rentReleaseType = rentReleaseType;
    }

    public String getRentTimeLength() {
        return rentTimeLength;
    }

    public void setRentTimeLength(String rentTimeLength) {
        this.rentTimeLength = rentTimeLength;
    }

    public String getActivityAddr() {
        return activityAddr;
    }

    public void setActivityAddr(String activityAddr) {
        this.activityAddr = activityAddr;
    }

    public String getActivityLowNum() {
        return activityLowNum;
    }

    public void setActivityLowNum(String activityLowNum) {
        this.activityLowNum = activityLowNum;
    }

    public String getActivityTelPhone() {
        return activityTelPhone;
    }

    public void setActivityTelPhone(String activityTelPhone) {
        this.activityTelPhone = activityTelPhone;
    }

    public String getActivityTopNum() {
        return activityTopNum;
    }

    public void setActivityTopNum(String activityTopNum) {
        this.activityTopNum = activityTopNum;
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

    public void setInfoTypeName(String infoTypeName) {
        this.infoTypeName = infoTypeName;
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

    public void setTopNum(String topNum) {
        this.topNum = topNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTimeMinute(String timeMinute) {
        this.timeMinute = timeMinute;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getInfoFiles.
     */
    public void setInfoFiles(List<InfoFilesEntity> infoFiles) {
        this.infoFiles = infoFiles;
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

    public String getInfoTypeName() {
        return infoTypeName;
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

    public String getTopNum() {
        return topNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTimeMinute() {
        return timeMinute;
    }

    /**
     * Returns the same list object held in the bean, so adding to or removing from it changes the
     * bean's own attachments.
     */
    public List<InfoFilesEntity> getInfoFiles() {
        return infoFiles;
    }



    /**
     * Being a static nested type, an instance can be created without an outer MyReleasedBean. It
     * implements Serializable because the outer bean holds these objects in infoFiles, and
     * serializing the bean serializes every element of that list.
     */
    public static class InfoFilesEntity implements Serializable {

        private String bigImgPath;
        /**
         * fileType, serialNum, height and width are primitive ints, so unset values read as 0
         * rather than null. A zero width or height therefore cannot be told apart from dimensions
         * that were never filled in.
         */
        private int fileType;
        private String createTime;
        private String filePath;
        private String id;
        private int serialNum;
        private int height;
        private int width;
        /**
         * infoId and id are separate fields. The setters never check that infoId matches the outer
         * bean's infoId.
         */
        private String infoId;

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

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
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

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public String getId() {
            return id;
        }


        /**
         * Prints every field of the attachment, the ints as bare numbers and the strings in single
         * quotes. MyReleasedBean.toString reaches it through the list's own toString.
         */
        @Override
        public String toString() {
            return "InfoFilesEntity{" +
                    "infoId='" + infoId + '\'' +
                    ", fileType=" + fileType +
                    ", filePath='" + filePath + '\'' +
                    ", bigImgPath='" + bigImgPath + '\'' +
                    ", serialNum=" + serialNum +
                    ", createTime='" + createTime + '\'' +
                    ", height=" + height +
                    ", width=" + width +
                    ", id='" + id + '\'' +
                    '}';
        }
    }
}
