/*
 * Single-method callback with no arguments or result, handled in isOk.
 */
package com.meldator.callback;

public interface PreSendOkListener {
	void isOk();

}
