/*
 * Callback with no arguments, signalling that the unread message count changed.
 */
package com.v1.newlinephone.im.interfaces;

public interface OnMsgNumberChangedListener {
    /**
     * 未读消息数量改变
     */
    void onMsgNumberChanged();
}
