/*
 * Declares one method that takes a text message as a string.
 */
package com.meldator.send;

public interface SendMsgInterface {
    void sendTextMessage(String string);
}
