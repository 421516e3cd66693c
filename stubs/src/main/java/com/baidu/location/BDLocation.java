// Stand-in for Baidu's com.baidu.location.BDLocation: one location fix (bd09ll), as made by the
// stand-in LocationClient.
package com.baidu.location;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class BDLocation {

    /** Baidu's result code of a network fix. */
    static final int TYPE_NETWORK = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final Address address;
    private String buildingName;
    private List<PoiInfo> poiList;

    BDLocation(double latitude, double longitude, float radius, String city, List<PoiInfo> poiList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.address = new Address(city);
        this.poiList = poiList;
    }

    public int getLocType() {
        return TYPE_NETWORK;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** A network fix has no heading. */
    public float getDirection() {
        return 0f;
    }

    public String getCity() {
        return city;
    }

    public Address getAddress() {
        return address;
    }

    /** Null unless set: like the SDK's network fixes, the stand-in names no building. */
    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }
}
