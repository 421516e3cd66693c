/*
 * Holds a friend request push: the requester's id, name, avatar URL, sex and message. It has
 * getters only, so every field is null until whatever builds the object fills it in.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 好友请求推送
 */
public class AddFriInfoBean {
    /** 申请人id */
    private String fromUserId;
    private String fromUserName;
    /** 申请人头像 */
    private String fromUserPic;
    private String fromUserSex;
    /** 附言 */
    private String message;

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserPic() {
        return fromUserPic;
    }

    public String getFromUserSex() {
        return fromUserSex;
    }

    public String getMessage() {
        return message;
    }
}
