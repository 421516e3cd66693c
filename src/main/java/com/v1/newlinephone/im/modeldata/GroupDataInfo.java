/*
 * Models one group as twelve fields read and written through getters and setters, with no checks
 * or derived values. The int flags and counts default to 0, so an unset instance reports type 0,
 * which is none of the three types listed in the field comment, and a member count and limit of 0.
 * toString lists every field, in an order different from the declarations.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

/**
 * 群组实体类
 */

public class GroupDataInfo implements Serializable {
    //是否允许被邀请 0不允许 1允许
    private int allowInvite;
    //创建时间
    private String createTime;
    //创建用户Id
    private String createUserId;
    //创建用户jid
    private String createUserJid;
    //群组id
    private String groupId;
    //群组头像
    private String headIcon;
    //是否禁言
    private int isClosed;
    //群组成员总人数
    private int memberCount;
    //群组的名字
    private String name;
    // 群组状态 0正常  1禁用
    private int status;
    //类型 1群主 2群管理 3普通群成员
    private int type;
    //群组允许的最大人数
    private int upLimit;


    /**
     * The 0/1 meaning in the field comment is not checked, and any int is stored as given.
     */
    public int getAllowInvite() {
        return allowInvite;
    }

    public void setAllowInvite(int allowInvite) {
        this.allowInvite = allowInvite;
    }

    public String getCreateTime() {
        // createTime is kept as text and never parsed, so its format is whatever the setter
        // received.
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserJid() {
        return createUserJid;
    }

    public void setCreateUserJid(String createUserJid) {
        this.createUserJid = createUserJid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public int getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(int isClosed) {
        this.isClosed = isClosed;
    }

    public int getMemberCount() {
        // memberCount and upLimit are independent, and nothing here stops memberCount from being
        // set above upLimit.
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        // status and isClosed are separate ints, so a group can hold status 1 with isClosed 0, or
        // any other mix.
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUpLimit() {
        return upLimit;
    }

    public void setUpLimit(int upLimit) {
        this.upLimit = upLimit;
    }

    @Override
    public String toString() {
        // Output begins with Data{, not GroupDataInfo{. With only groupId "g1" set, it starts
        // Data{allowInvite=0, groupId='g1', name='null', and unset ints show as 0.
        return "Data{" +
                "allowInvite=" + allowInvite +
                ", groupId='" + groupId + '\'' +
                ", name='" + name + '\'' +
                ", createUserId='" + createUserId + '\'' +
                ", createUserJid='" + createUserJid + '\'' +
                ", upLimit=" + upLimit +
                ", isClosed=" + isClosed +
                ", createTime='" + createTime + '\'' +
                ", headIcon='" + headIcon + '\'' +
                ", memberCount=" + memberCount +
                ", type=" + type +
                ", status=" + status +
                '}';
    }
}
