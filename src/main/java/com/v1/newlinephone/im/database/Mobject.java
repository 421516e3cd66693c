/*
 * Maps one row of the object table: the conversation partner of a chat, either a single user or a
 * group. gid tells the two apart; it holds an empty string for single chats. Plain getters and
 * setters with no checks.
 */
package com.v1.newlinephone.im.database;

import com.v1.newlinephone.im.transformUtils.Table;

/**
 * 会话对象(object表的一行): 单聊为对方, 群聊为群
 */
@Table("object")
public class Mobject {

    /** 用户id */
    private String id;
    /** 群id, 单聊为空串 */
    private String gid;
    private String name;
    private String sex;
    /** 头像地址 */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
