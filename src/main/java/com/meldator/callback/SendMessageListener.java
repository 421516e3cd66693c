package com.meldator.callback;

/**
 * 发送消息的监听
 * */
public interface SendMessageListener {
	// 发送成功
	public void onSendSuccess(String messageId);

	// 发送失败
	public void onSendFail();

}
