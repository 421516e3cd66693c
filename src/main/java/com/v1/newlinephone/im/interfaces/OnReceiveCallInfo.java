/*
 * Callbacks for an incoming call released unanswered, and for a call ending.
 */
package com.v1.newlinephone.im.interfaces;

public interface OnReceiveCallInfo {

    /**
     * 来电未接与结束
     */
    void inComeingCallRelease();

    /**
     * 通话结束
     */
    void inComeingCallEnd();
}
