// Stand-in for linphone's org.linphone.UIThreadDispatcher: runs a Runnable on the main (UI) looper.
package org.linphone;

import android.os.Handler;
import android.os.Looper;

public class UIThreadDispatcher {

    private static Handler sHandler;

    public static synchronized void dispatch(Runnable r) {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.post(r);
    }
}
