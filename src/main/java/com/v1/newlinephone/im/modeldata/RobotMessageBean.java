/*
 * Robot reply with a result code, text and optional link; compare code as a string with equals.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 机器人回复
 */
public class RobotMessageBean {
    /** "100000"文本 "200000"链接 */
    private String code;
    private String text;
    private String url;

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
