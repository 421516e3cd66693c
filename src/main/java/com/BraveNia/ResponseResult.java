package com.BraveNia;

/**
 * ServerInterface 返回结果的基类, status 为服务器状态码(2000 成功)
 */
public class ResponseResult {

    public int status;
}
