/*
 * Callback for an HTTP request: onResponse gets a result, onFailure gets a network status and
 * message.
 */
package com.BraveNia;

public interface ResponseListener{

    public void onResponse(ResponseResult responseResult);

    public void onFailure(int networkStatus, String detailMessage);
}
