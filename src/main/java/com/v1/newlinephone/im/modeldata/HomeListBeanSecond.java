/*
 * Holds one entry of a posting list as plain fields with getters and setters. Alongside the shared
 * profile, location and reward fields, it carries type-specific fields for booking, renting,
 * activities and skills, which a caller reads according to infoType. It also holds praise state
 * and a list of attached files. Every value is a string that is stored and returned unchanged, and
 * the attached file list starts out as an empty list rather than null. toString joins most of the
 * fields into one line, which makes the bean easy to log whole.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so each String field starts null; infoFiles is
 * the one field that begins non-null.
 */
public class HomeListBeanSecond implements Serializable {

    private String nickName;
    private String sex;
    private String age;
    private String headIcon;
    private String appId;
    private String infoId;
    private String userId;
    /**
     * Because the type code is a string, compare it as "3".equals(getInfoType()); this stays false
     * when the field is null, whereas getInfoType().equals("3") would throw.
     */
    private String infoType;               //0日常发布 1招募发布 , 2约会发布 ,3出租发布 ,4活动发布;5技能发布
    private String content;
    private String applyNum;
    private String commentNum;
    private String latitude;
    private String longitude;
    private String distance;
    /**
     * rewardCash is kept as text; parse it before doing any arithmetic, and expect null when the
     * source left it out.
     */
    private String rewardCash;

    private String rewardSex;
    private String addr;
    private String status;
    /**
     * unit is stored separately from the time-length and amount fields; nothing here combines them
     * into one display value.
     */
    private String unit;   //单位
    private String createTime;
    private String timeMinute;
    /**
     * applyStatus is a string code, so it is tested with equals as well; a null value matches none
     * of the listed states.
     */
    private String applyStatus;  //申请状态: 0未申请 /  1已申请 / 2申请通过

    //出租发布 -》0按天 1按周 /预约发布 -》0按月 1按年   /+活动消息+活动列表
    private String bookReleaseType;
    /**
     * The time lengths are text, so a value such as "3" must be parsed before it is multiplied by
     * the day, week, month or year unit that the release-type field selects.
     */
    private String bookTimeLength;
    private String rentReleaseType;
    private String rentTimeLength;
    /**
     * The activity fields are all strings, including the low and top counts and the start and end
     * times. Comparing "8" with "10" as text puts "10" first, so these values need parsing before
     * any ordering or range check.
     */
    private String activityAddr;
    private String activityEndTime;
    private String activityLowNum;
    private String activityStartTime;
    private String activityTelPhone;
    private String activityTopNum;
    /**
     * infoTitle, skillsName and serviceTypeName are display text; the matching codes skillsId and
     * serviceType are declared further down.
     */
    private String infoTitle;
    private String skillsName;
    private String serviceTypeName;

    /**
     * isPraised and praisedCount are set independently, and nothing in this class keeps them
     * consistent. When a praise is toggled on, a caller must set isPraised to "1" and also, for
     * example, parse "5", add one and store "6" in praisedCount.
     */
    private String isPraised;       //1点赞/0未赞
    private String praisedCount;    //点赞数量
    public String getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(String isPraised) {
        this.isPraised = isPraised;
    }

    public String getPraisedCount() {
        return praisedCount;
    }

    public void setPraisedCount(String praisedCount) {
        this.praisedCount = praisedCount;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getSkillsName() {
        return skillsName;
    }

    public void setSkillsName(String skillsName) {
        this.skillsName = skillsName;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    /**
     * These fields are declared in the middle of the methods, but Java treats them like any other
     * instance field; they start null just as the earlier fields do.
     */
    private String skillsId;
    private String serviceType;


    public String getSkillsId() {
        return skillsId;
    }

    public void setSkillsId(String skillsId) {
        this.skillsId = skillsId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }



    public String getActivityAddr() {
        return activityAddr;
    }

    public void setActivityAddr(String activityAddr) {
        this.activityAddr = activityAddr;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityLowNum() {
        return activityLowNum;
    }

    public void setActivityLowNum(String activityLowNum) {
        this.activityLowNum = activityLowNum;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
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

    public String getBookTimeLength() {
        return bookTimeLength;
    }

    public void setBookTimeLength(String bookTimeLength) {
        this.bookTimeLength = bookTimeLength;
    }



    public String getBookReleaseType() {
        return bookReleaseType;
    }

    public void setBookReleaseType(String bookReleaseType) {
        this.bookReleaseType = bookReleaseType;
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

    /**
     * Replaces the default empty list with the given reference. Passing null makes getInfoFiles
     * return null from then on.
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

    /**
     * Returns the held list itself, not a copy, so callers can add attachments to it directly; the
     * result is non-null unless setInfoFiles(null) was called.
     */
    public List<InfoFilesEntity> getInfoFiles() {
        return infoFiles;
    }

    /**
     * The initializer runs during construction even though the field is written after the methods,
     * so a new bean always starts with an empty list.
     */
    private List<InfoFilesEntity> infoFiles = new ArrayList<>();

    /**
     * This is a distinct type from HomeDetailBean.InfoFilesEntity even though the simple name is
     * the same. A list of one cannot be assigned to a field of the other, so converting between
     * them means copying field by field.
     */
    public static class InfoFilesEntity implements Serializable {
        /**
         * 0 图片
         * 1 小视频
         * 2 语音
         */
        private String fileType;
        /**
         * filePath and bigImgPath are separate values; nothing here derives one from the other.
         */
        private String filePath;
        private String bigImgPath;
        /**
         * serialNum is text, so sorting on it as a string puts "10" before "9"; parse it to get
         * numeric order.
         */
        private String serialNum;
        private String createTime;
        private String id;
        /**
         * Height and width arrive as strings and must be parsed before they can be used for layout
         * maths, such as an aspect ratio of "1080" over "1920".
         */
        private String height;
        private String width;
        /**
         * voiceTimes is also a string, so it needs parsing before it can be compared or used as a
         * number.
         */
        private String voiceTimes;
        private String infoId;

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getBigImgPath() {
            return bigImgPath;
        }

        public void setBigImgPath(String bigImgPath) {
            this.bigImgPath = bigImgPath;
        }

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getVoiceTimes() {
            return voiceTimes;
        }

        public void setVoiceTimes(String voiceTimes) {
            this.voiceTimes = voiceTimes;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


    }

    /**
     * Builds the string by concatenating the current field values, and a null value prints as the
     * word null. The output covers every field except isPraised and praisedCount, and a field
     * added to the class appears here only if it is added by hand.
     */
    @Override
    public String toString() {
        // infoFiles is printed through the list's own toString, which in turn calls each entity's
        // toString.
        return "HomeListBeanSecond{" +
                "nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", headIcon='" + headIcon + '\'' +
                ", appId='" + appId + '\'' +
                ", infoId='" + infoId + '\'' +
                ", userId='" + userId + '\'' +
                ", infoType='" + infoType + '\'' +
                ", content='" + content + '\'' +
                ", applyNum='" + applyNum + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", distance='" + distance + '\'' +
                ", rewardCash='" + rewardCash + '\'' +
                ", rewardSex='" + rewardSex + '\'' +
                ", addr='" + addr + '\'' +
                ", status='" + status + '\'' +
                ", unit='" + unit + '\'' +
                ", createTime='" + createTime + '\'' +
                ", timeMinute='" + timeMinute + '\'' +
                ", applyStatus='" + applyStatus + '\'' +
                ", bookReleaseType='" + bookReleaseType + '\'' +
                ", bookTimeLength='" + bookTimeLength + '\'' +
                ", rentReleaseType='" + rentReleaseType + '\'' +
                ", rentTimeLength='" + rentTimeLength + '\'' +
                ", activityAddr='" + activityAddr + '\'' +
                ", activityEndTime='" + activityEndTime + '\'' +
                ", activityLowNum='" + activityLowNum + '\'' +
                ", activityStartTime='" + activityStartTime + '\'' +
                ", activityTelPhone='" + activityTelPhone + '\'' +
                ", activityTopNum='" + activityTopNum + '\'' +
                ", infoTitle='" + infoTitle + '\'' +
                ", skillsName='" + skillsName + '\'' +
                ", serviceTypeName='" + serviceTypeName + '\'' +
                ", skillsId=" + skillsId +
                ", serviceType='" + serviceType + '\'' +
                ", infoFiles=" + infoFiles +
                '}';
    }
}
