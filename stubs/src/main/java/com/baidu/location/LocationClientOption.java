// Stand-in for Baidu's com.baidu.location.LocationClientOption: how a LocationClient reports.
// The stand-in honours the scan span, the address and the POI list; mode, coordinate type, GPS
// and description do not change a fix made from the location setting.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    int scanSpan;
    boolean needAddress;
    boolean needPoiList;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String type) {
    }

    /** Milliseconds between fixes; below 1000 a started client reports once. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setOpenGps(boolean open) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
        needPoiList = need;
    }
}
