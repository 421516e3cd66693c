/*
 * Gson-mapped IM response envelope holding a status code, a message and data typed by T; any field
 * absent from the JSON stays null.
 */
package com.v1.newlinephone.im.base;

/**
 * IM 接口的返回外壳：{"status":"2000","message":"...","data":...}。status 为 "2000" 表示成功。
 */
public class BaseSdkInfo<T> {

    private String status;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
