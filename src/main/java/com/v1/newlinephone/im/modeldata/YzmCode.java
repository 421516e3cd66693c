/*
 * Carries one verification code string, readable only through getCode.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 短信验证码
 */
public class YzmCode {
    private String code;

    public String getCode() {
        return code;
    }
}
