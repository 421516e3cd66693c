/*
 * Publish or evaluation push: listing id, type, publisher and content, reply text, the sender's
 * name, avatar, sex and age, the time, plus image URLs and their sizes. It is Serializable for
 * caching, which also needs every field's runtime value to be serializable.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布/评价推送; 缓存在ACache中
 */
public class PushPushInfo implements Serializable {
    /** push或evaluate */
    private String messageType;
    private String infoId;
    private String infoType;
    private String infoPublisher;
    private String infoContent;
    private String replyContent;
    private String nickName;
    private String headIcon;
    private String sex;
    private String age;
    private String createTime;
    /** 图片地址 */
    private ArrayList<String> imgsList;
    /** 图片宽高 */
    private List<ImgSize> imgSizes;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * imgsList and imgSizes are separate lists; code pairing them by index should check both
     * lengths first, since nothing here keeps them equal.
     */
    public ArrayList<String> getImgsList() {
        return imgsList;
    }

    public void setImgsList(ArrayList<String> imgsList) {
        this.imgsList = imgsList;
    }

    /**
     * imgSizes has a getter but no setter, unlike imgsList, so it is assigned only by direct field
     * access.
     */
    public List<ImgSize> getImgSizes() {
        return imgSizes;
    }

    /**
     * 图片宽高
     */
    public static class ImgSize implements Serializable {
        /**
         * Width and height are strings; parse them before computing an aspect ratio, e.g. "1080"
         * and "720" give 1.5.
         */
        private String width;
        private String height;

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
