package com.v1.newlinephone.im.modeldata;

//消息评论
public class MessageCommentsBean {
}
