// Stand-in for Baidu's com.baidu.location.LocationClient: once started, it delivers a fix at the
// place set by the system properties baidu.location.lat / .lng / .addr / .city (see PlaceTable) to
// its listeners on the main thread, at once and then every scan span, until stopped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = makeFix();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    /**
     * The context is ignored in this stub, whereas the Baidu SDK's client uses it to bind its
     * location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation makeFix() {
        PlaceTable.Place here = PlaceTable.here();
        List<PoiInfo> pois = null;
        if (option.needPoiList) {
            pois = new ArrayList<PoiInfo>();
            for (PlaceTable.Place p : PlaceTable.near(here.location)) {
                pois.add(p.toPoi());
            }
        }
        // The stub always reports a fixed 30-metre radius, whereas the Baidu SDK reports the
        // accuracy of each real fix.
        return new BDLocation(here.location.latitude, here.location.longitude, 30f,
                option.needAddress ? here.city : null, pois);
    }
}
