package com.v1.newlinephone.im.interfaces;

public interface OnFriendListChangedListener {

    /**
     * 通知更新
     */
    void onFriendListChanged();

    int TYPE_SINGLE_CHAT=100;
    /**
     * TYPE_GROUP_CHAT is 101; both values must stay distinct for onMessageRead.
     */
    int TYPE_GROUP_CHAT=TYPE_SINGLE_CHAT+1;

    /**
     * 状态改变
     * @param type    TYPE_SINGLE_CHAT或者TYPE_GROUP_CHAT
     * @param chatId   好友ID或者群聊ID
     */
    void onMessageRead(int type,String chatId);
}
