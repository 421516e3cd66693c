/*
 * Sender profile carried in a chat message's extra field: user id, name, sex and avatar URL, all
 * read-only strings.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 聊天消息的extra: 发送者资料
 */
public class ExtraBean {
    private String uid;
    private String name;
    private String sex;
    private String url;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getUrl() {
        return url;
    }
}
