/*
 * Broadcast receiver whose onReceive does nothing with the intents it gets.
 */
package com.v1.newlinephone.im.linphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneStateChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
