/*
 * Holds one comment record as ten strings, including the commenter and an optional parent user.
 * The fields are filled through setters after the no-argument constructor and read back unchanged.
 * No field is parsed or checked, so createTime stays in whatever text form it was given.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

public class CommentList implements Serializable{
    private String evaluateId;
    private String infoId;
    private String userId;
    private String userNickName;
    private String headIcon;
    /**
     * parentUserId and parentUserNickName are set separately from each other and from userId, so
     * nothing keeps the parent's id and nickname consistent; when unset, both read null.
     */
    private String parentUserId;
    private String parentUserNickName;
    /**
     * sex is a String here, while the member entities in GroupDetailBean store sex as an int, so
     * values copied between them need converting.
     */
    private String sex;
    private String content;
    private String createTime;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public CommentList() {
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setParentUserNickName(String parentUserNickName) {
        this.parentUserNickName = parentUserNickName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public String getParentUserNickName() {
        return parentUserNickName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
