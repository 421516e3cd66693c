// Stand-in for Baidu's com.baidu.mapapi.search.poi.PoiNearbySearchOption. Nothing in the app sets
// criteria on it, so a nearby search covers the places around the device position.
package com.baidu.mapapi.search.poi;

public class PoiNearbySearchOption {
}
