/*
 * Location shared in chat as JSON: place name, address and coordinates. Fields are write-only
 * here, and coordinates are kept as strings, so no numeric range is checked.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 聊天中发送的位置(JSON内容)
 */
public class CustomLocationData {
    private String name;
    private String address;
    private String latitude;
    private String longitude;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
