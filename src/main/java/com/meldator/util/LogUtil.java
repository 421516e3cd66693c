/*
 * Thin wrappers that send debug, info and error lines to Android's log under one shared tag.
 */
package com.meldator.util;

import android.util.Log;

public class LogUtil {
	public static final String TAG = "vphone_D";

	public static void LxLogD(String log) {
		Log.d(TAG, log);
	}

	public static void LxLogI(String log) {
		Log.i(TAG, log);
	}

	public static void LxLogE(String log) {
		Log.e(TAG, log);
	}
}
