/*
 * Callback contract reporting whether a database operation succeeded or failed.
 */
package com.v1.newlinephone.im.database;

public interface DatabaseListen {

	public void onSucceed();

	public void onFailed();

}
