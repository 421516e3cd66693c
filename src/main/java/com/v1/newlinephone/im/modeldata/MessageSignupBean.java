package com.v1.newlinephone.im.modeldata;

//消息报名
public class MessageSignupBean {
}
