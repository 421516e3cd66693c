// Stand-in for Baidu's com.baidu.mapapi.search.poi.PoiCitySearchOption. Nothing in the app sets
// criteria on it, so a city search covers the places of the device's city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
}
