// Stand-in for Baidu's com.baidu.mapapi.map.MapStatus: what the map shows (its visible bounds).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {

    public final LatLngBounds bound;

    MapStatus(LatLngBounds bound) {
        this.bound = bound;
    }
}
