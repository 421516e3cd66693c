/*
 * Event object carrying one int that tells whether a friend was added or deleted, as ADDTYPE or
 * DELETETYPE.
 */
package com.v1.newlinephone.im.modeldata;

public class NotifyFriendChanged {
    public final static int ADDTYPE=1;
    public final static int DELETETYPE=2;
    private int type;

    public NotifyFriendChanged(int t) {
        type = t;
    }

    public int getType() {
        return type;
    }
}
