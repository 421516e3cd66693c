// Stand-in for Baidu's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: the street address
// of a point and the places around it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    /**
     * Only district, street and street number; the SDK's AddressComponent also carries province
     * and city.
     */
    public static class AddressComponent {
        public String district;
        public String street;
        public String streetNumber;
    }

    private final AddressComponent addressDetail;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(ERRORNO error, AddressComponent addressDetail, List<PoiInfo> poiList) {
        super(error);
        this.addressDetail = addressDetail;
        this.poiList = poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
