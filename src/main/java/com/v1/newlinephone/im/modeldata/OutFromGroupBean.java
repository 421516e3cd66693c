/*
 * Status and message from a group operation, read-only; status is compared as a string, not a
 * number.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 群操作结果
 */
public class OutFromGroupBean {
    /** "2000"为成功 */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
