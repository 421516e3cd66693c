// Stand-in for Baidu's com.baidu.mapapi.search.core.PoiInfo: one place (name, address, position).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
