/*
 * Two-string holder for a logout notice, serializable through BaseMessage; getToken returns null
 * until setToken has been called, so any comparison must handle null.
 */
package com.meldator.model;

/**
 * 异地登录下线通知: system 消息 body.type = "logout", token 与本机保存的密码相同时生效
 */
public class LogoutMessage extends BaseMessage {

    private static final long serialVersionUID = 1L;

    private String type;
    private String token;

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
