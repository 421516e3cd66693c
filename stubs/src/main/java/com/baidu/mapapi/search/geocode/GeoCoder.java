// Stand-in for Baidu's com.baidu.mapapi.search.geocode.GeoCoder: geocodes against the stand-in's
// place table (PlaceTable); answers reach the listener on the main thread, as the SDK's do.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The first table place of the city whose name or address matches. */
    public boolean geocode(GeoCodeOption option) {
        // The SDK sends a geocode to Baidu's servers; here the answer is worked out at once from
        // PlaceTable, and only the first match's position is kept, with the device place ahead of
        // the table.
        List<PlaceTable.Place> found = PlaceTable.search(option.city, option.address);
        final GeoCodeResult result = found.isEmpty()
                ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, found.get(0).location);
        return post(new Runnable() {
            @Override
            public void run() {
                listener.onGetGeoCodeResult(result);
            }
        });
    }

    /** The places within 2 km, nearest first, and the street of the nearest one. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<PlaceTable.Place> near = PlaceTable.near(option.location);
        final ReverseGeoCodeResult result;
        if (near.isEmpty()) {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        } else {
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.district = near.get(0).district;
            detail.street = near.get(0).street;
            detail.streetNumber = near.get(0).streetNumber;
            List<PoiInfo> pois = new ArrayList<PoiInfo>();
            for (PlaceTable.Place p : near) {
                pois.add(p.toPoi());
            }
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, detail, pois);
        }
        return post(new Runnable() {
            @Override
            public void run() {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    private boolean post(final Runnable delivery) {
        if (destroyed || listener == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    delivery.run();
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
