package com.meldator.callback;

public interface LoginVphoneListener {

	/**
	 * Status codes for onLogining. registrationState in ReceiveMessageListener sends CODE_SUCCESS
	 * through onLogining and CODE_FAILED through failed.
	 */
	public final static String CODE_LOGINING = "1100";// 正在登录
	public final static String CODE_AUTHING = "1200";// 正在验证
	public final static String CODE_FAILED = "1300";// 登录失败
	public final static String CODE_SUCCESS = "1300";// 登录成功

	/**
	 * 正在登录和验证
	 * 
	 * @param code
	 *            状态码
	 */
	void onLogining(String code);

	/**
	 * 登录成功
	 * 
	 * @param userName
	 */
	void success(String userName);

	/**
	 * 失败
	 * 
	 * @param error
	 */
	void failed(String error);

}
