/*
 * Callback pair: globalOn receives a username and globalOff receives a reason string.
 */
package com.meldator.call;

public interface GlobalListener {

	/**
	 * 登录成功
	 */
	void globalOn(String username);

	/**
	 * 登录失败
	 */
	void globalOff(String reason);
}
