/*
 * A failed request's code and message; the constructor leaves the inherited status at 0.
 */
package com.BraveNia;

/**
 * 请求失败时 ServerAsyncRequester 交给 onFailure 的结果
 */
public class ErrorResult extends ResponseResult {

    public int errorCode;
    public String detailMessage;

    public ErrorResult(int errorCode, String detailMessage) {
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
    }
}
