package com.meldator.call;

/**
 * Callbacks for one call's lifecycle; only rejectCall carries data, the number passed with the
 * refused call.
 */
public interface CallListener {

	/**
	 * 接听 并建立通信
	 */
	void connected();

	/**
	 * 断开通信
	 */
	void endConnect();

	/**
	 * 挂断
	 */
	void endCall();

	/**
	 * 拒绝
	 */
	void rejectCall(String number);
}
