/*
 * Mutable pair of notice text and time, one per row of the push table, set and read through plain
 * accessors.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 企业认证通知(push表的一行), 属性名即列名
 */
public class AuthCompanyInfo {
    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
