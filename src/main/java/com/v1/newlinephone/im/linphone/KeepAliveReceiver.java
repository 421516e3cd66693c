/*
 * Broadcast receiver that starts VICService if it is not ready. Otherwise it turns the phone
 * manager's keep-alive on when the screen turns on and off when the screen turns off.
 */
package com.v1.newlinephone.im.linphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meldator.service.VICService;

import org.linphone.mediastream.Log;

public class KeepAliveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // While the service is not ready the action is ignored, so screen state is applied only by
        // a later broadcast.
        if (!VICService.isReady()) {
            Log.i("Keep alive broadcast received while Linphone service not ready");
            // Start the service if not already started
            context.startService(new Intent().setClass(context, VICService.class));
        } else {
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
                // When screen is unlocked, re-enable the keep alive
                MyVPhoneManager.getInstance().enableKeepAlive(true);
            } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
                // Any other action leaves keep-alive unchanged.
                MyVPhoneManager.getInstance().enableKeepAlive(false);
            }
        }
    }
}
