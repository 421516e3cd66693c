/*
 * One nearby user: id, name, avatar, sex, age and distance, all read-only strings, so age and
 * distance must be parsed before numeric sorting; as text "10" sorts before "9".
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 附近的人
 */
public class NearByPersonBean {
    private String userId;
    private String nickName;
    private String headIcon;
    private String sex;
    private String age;
    private String distance;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getDistance() {
        return distance;
    }
}
