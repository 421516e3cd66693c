/*
 * Receives connectivity broadcasts, reads the no-connectivity extra (false when absent) and passes
 * it with the ConnectivityManager to the MyVPhoneManager singleton when that reports it exists,
 * otherwise starts VICService.
 */
package com.v1.newlinephone.im.linphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.meldator.service.VICService;

public class NetworkManager extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final Boolean lNoConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

		if (MyVPhoneManager.getInstance().isInstanciated()) {
			// run is called directly, so the forwarding happens synchronously on the receiver's
			// thread.
			new Runnable() {
				public void run() {
					MyVPhoneManager.getInstance().connectivityChanged(cm, lNoConnectivity);
				}
			}.run();
		}
		else {
			context.startService(new Intent().setClass(context, VICService.class));
		}		
	}
}
