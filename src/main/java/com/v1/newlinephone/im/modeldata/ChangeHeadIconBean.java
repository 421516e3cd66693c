/*
 * Carries a user id with two head-icon strings, a big one and a regular one, through plain setters
 * and getters; nothing is checked or derived, and each field reads null until its setter runs.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

public class ChangeHeadIconBean implements Serializable {
    private String bigHeadIcon;
    private String headIcon;
    private String userId;

    public ChangeHeadIconBean() {
    }

    public void setBigHeadIcon(String bigHeadIcon) {
        this.bigHeadIcon = bigHeadIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBigHeadIcon() {
        return bigHeadIcon;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getUserId() {
        return userId;
    }
}
