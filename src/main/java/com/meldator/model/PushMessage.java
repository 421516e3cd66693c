/*
 * One flat bean covers every kind of push, so for a given push most fields are usually null and
 * which ones matter depends on messageType. Nothing in the class enforces that pairing. All fields
 * are Strings, age included, and the class itself holds values without any parsing or validation.
 */
package com.meldator.model;

/**
 * 服务器推送(订单/评价/好友/群/系统/认证通知), 由 SimplePushMessage 的 body 解析而来,
 * PushDao 据此写 recent/object 表. imgsList 为逗号分隔的图片地址.
 */
public class PushMessage extends BaseMessage {

    private static final long serialVersionUID = 1L;

    private String type;
    private String content;
    /**
     * Free-form string: an unknown value is stored as is, not rejected, so readers should compare
     * it before trusting any group of fields.
     */
    private String messageType;
    private String friUid;
    private String friName;
    private String friSex;
    private String friPic;
    private String notification;
    /**
     * Accessors for gName and gId keep the lowercase g (getgName, setgId and so on), so search for
     * those exact spellings when tracing uses.
     */
    private String gName;
    private String gId;
    private String headIcon;
    private String infoId;
    private String infoType;
    private String infoPublisher;
    private String nickName;
    private String sex;
    /**
     * Kept as text; convert it with a parse that tolerates null or non-numeric input before doing
     * arithmetic.
     */
    private String age;
    private String infoContent;
    private String replyContent;
    /**
     * Split on commas to get single addresses: two images arrive as one string like "a,b" and
     * yield two entries, and one image yields a single entry with no comma.
     */
    private String imgsList;
    private String smallType;
    private String status;
    private String title;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getFriUid() {
        return friUid;
    }

    public void setFriUid(String friUid) {
        this.friUid = friUid;
    }

    public String getFriName() {
        return friName;
    }

    public void setFriName(String friName) {
        this.friName = friName;
    }

    public String getFriSex() {
        return friSex;
    }

    public void setFriSex(String friSex) {
        this.friSex = friSex;
    }

    public String getFriPic() {
        return friPic;
    }

    public void setFriPic(String friPic) {
        this.friPic = friPic;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getInfoPublisher() {
        return infoPublisher;
    }

    public void setInfoPublisher(String infoPublisher) {
        this.infoPublisher = infoPublisher;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getImgsList() {
        return imgsList;
    }

    public void setImgsList(String imgsList) {
        this.imgsList = imgsList;
    }

    public String getSmallType() {
        return smallType;
    }

    public void setSmallType(String smallType) {
        this.smallType = smallType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints a fixed subset for logging and omits the person, info-detail and image fields, so
        // add them here if a log needs them. etype and time come through getters because
        // BaseMessage keeps them private.
        return "PushMessage{etype=" + getEtype() + ", messageType=" + messageType + ", friUid=" + friUid
                + ", gId=" + gId + ", infoId=" + infoId + ", title=" + title + ", content=" + content
                + ", time=" + getTime() + "}";
    }
}
