/*
 * Maps one row of the recent table, the summary of a conversation: its source, last message, time,
 * unread count and a linked contact or group. mobject is marked isColumn = false, which keeps it
 * off the table, so it is filled in separately.
 */
package com.v1.newlinephone.im.database;

import com.v1.newlinephone.im.transformUtils.Column;
import com.v1.newlinephone.im.transformUtils.Table;

/**
 * 最近会话(recent表的一行), 属性名即列名
 */
@Table("recent")
public class Recent {

    /**
     * The only field marked isKey.
     */
    @Column(isKey = true)
    private String uid;
    /** chat / group / push */
    private String source;
    /** 最后一条消息的JSON */
    private String data;
    /** 毫秒时间串; 消息无时间时保留创建时刻 */
    private String time = String.valueOf(System.currentTimeMillis());
    private String content;
    private String title;
    /** 未读数 */
    private int read;
    private int top;

    /** 会话对应的联系人或群, 不入库 */
    @Column(isColumn = false)
    private Mobject mobject;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public Mobject getMobject() {
        return mobject;
    }

    public void setMobject(Mobject mobject) {
        this.mobject = mobject;
    }
}
