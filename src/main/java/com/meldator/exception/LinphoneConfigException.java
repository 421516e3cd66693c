/*
 * Passes the message and cause straight to LinphoneException, so the underlying configuration
 * failure stays chained as the cause.
 */
package com.meldator.exception;

import org.linphone.LinphoneException;

/**
 * LinphoneManager 按偏好设置配置SIP内核失败时抛出
 */
public class LinphoneConfigException extends LinphoneException {

    private static final long serialVersionUID = 1L;

    public LinphoneConfigException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
