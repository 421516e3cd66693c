/*
 * Outer holder with no state of its own; its only member is FriendInfo, a mutable friend row with
 * id, nickname, avatar, sex, online state and friendship state.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 好友
 */
public class LinliFriendModel {
    /**
     * 好友信息(friends_table的一行)
     */
    public class FriendInfo {
        /**
         * FriendInfo is a non-static inner class, so each instance needs an enclosing
         * LinliFriendModel, made as outer.new FriendInfo(), and keeps a hidden reference to it.
         */
        private String userId;
        private String nickName;
        private String headIcon;
        private String sex;
        private String netState;
        /**
         * All six fields have setters, so a row can be built field by field, one column at a time.
         */
        private String friendState;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNetState() {
            return netState;
        }

        public void setNetState(String netState) {
            this.netState = netState;
        }

        public String getFriendState() {
            return friendState;
        }

        public void setFriendState(String friendState) {
            this.friendState = friendState;
        }
    }
}
