package com.meldator.callback;

import com.meldator.model.ChatMessage;
import com.meldator.model.SimplePushMessage;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

/**
 * 返回消息的监听
 * */
public interface LinPhoneMessageListener {
	/**
	 * 呼入
	 * 
	 * @param linphonecore
	 * @param call
	 *            通话的信息
	 * @param state
	 *            状态
	 * @param message
	 *            信息
	 */
	public void onReceivedCall(LinphoneCore linphonecore, LinphoneCall call, LinphoneCall.State state, String message);

	/**
	 * 注销消息
	 * 
	 * @param userId
	 */
	public void onReceivedLogoutMessage(String userId);

	/**
	 * 收到推送消息
	 * 
	 * @param simplePushmessage
	 *            推送消息
	 */
	public void onReceivedPushMessage(SimplePushMessage simplePushmessage);

	/**
	 * 接收到阅后即焚消息
	 * 
	 * @param messageId
	 */
	public void onReceivedBurnMessage(String messageId);

	/**
	 * 接收到已读
	 * 
	 * @param messageId
	 */
	public void onReceivedReadMessage(String messageId);

	/**
	 * 接收到撤回消息
	 * 
	 * @param messageId
	 */
	public void onReceivedDeleteMessage(String messageId);

	/**
	 * 收到消息
	 */
	public void onReceivedchatMessage(ChatMessage chatMessage);

}
