/*
 * Event object carrying an update kind numbered 3 to 5 and, through the two-argument constructor,
 * a chat id. The one-argument constructor leaves id null.
 */
package com.v1.newlinephone.im.modeldata;

public class NotifyMessageChanged {
    public final static int MSG_UPDATE_TYPE=3;
    public final static int MSG_UPDATE_SINGLECHAT_TYPE=4;//某聊天刷新
    public final static int MSG_UPDATE_GROUPCHAT_TYPE=5;//群刷新
    private int type;
    private String id;

    public NotifyMessageChanged(int t) {
        type = t;
    }

    public NotifyMessageChanged(int t, String id) {
        type = t;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
