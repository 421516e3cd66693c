// Stand-in for Baidu's com.baidu.mapapi.search.poi.PoiSearch: searches the stand-in's place table
// (PlaceTable); answers reach the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the option, unlike the SDK, which uses its keyword, location and radius.
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        return answer(PlaceTable.near(PlaceTable.here().location));
    }

    /**
     * Ignores the option, unlike the SDK, which uses its city and keyword.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        return answer(PlaceTable.inCity(PlaceTable.city()));
    }

    private boolean answer(List<PlaceTable.Place> places) {
        if (destroyed || listener == null) {
            return false;
        }
        List<PoiInfo> pois = new ArrayList<PoiInfo>();
        for (PlaceTable.Place p : places) {
            pois.add(p.toPoi());
        }
        final PoiResult result = pois.isEmpty()
                ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new PoiResult(SearchResult.ERRORNO.NO_ERROR, pois);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
