package com.meldator.callback;

/**
 * Delivers either the SIP id, password and domain together on success, or an error text on
 * failure.
 */
public interface GetSipIdListener {

	/**
	 * 成功
	 * 
	 * @param sipId
	 * @param sipPwd
	 * @param sipDomain
	 */
	void success(String sipId, String sipPwd, String sipDomain);

	/**
	 * 失败
	 * 
	 * @param error
	 */
	void failed(String error);
}
