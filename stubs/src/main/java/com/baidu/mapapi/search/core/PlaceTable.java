// Part of the Baidu stand-in (not a Baidu class): the device position, read from system
// properties, and the small table of places that the stand-in's location and searches answer from.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceTable {

    /** The device position (bd09ll degrees), the name of the place there, and its city. */
    public static final String PROP_LAT = "baidu.location.lat";
    public static final String PROP_LNG = "baidu.location.lng";
    public static final String PROP_ADDR = "baidu.location.addr";
    public static final String PROP_CITY = "baidu.location.city";

    private static final double DEFAULT_LAT = 39.915119;
    private static final double DEFAULT_LNG = 116.403963;
    private static final String DEFAULT_ADDR = "天安门";
    private static final String DEFAULT_CITY = "北京市";

    /** Places farther than this from a point are not "nearby". */
    private static final double NEAR_METERS = 2000;

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final String district;
        public final String street;
        public final String streetNumber;
        public final LatLng location;

        Place(String name, String address, String city, String district, String street,
              String streetNumber, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
            this.location = new LatLng(lat, lng);
        }

        public PoiInfo toPoi() {
            PoiInfo poi = new PoiInfo();
            poi.name = name;
            poi.address = address;
            poi.location = location;
            return poi;
        }
    }

    private static final Place[] TABLE = {
            new Place("天安门", "北京市东城区东长安街", "北京市", "东城区", "东长安街", "", 39.915119, 116.403963),
            new Place("中国国家博物馆", "北京市东城区东长安街16号", "北京市", "东城区", "东长安街", "16号", 39.911015, 116.407526),
            new Place("人民大会堂", "北京市西城区西长安街", "北京市", "西城区", "西长安街", "", 39.910925, 116.395020),
            new Place("故宫博物院", "北京市东城区景山前街4号", "北京市", "东城区", "景山前街", "4号", 39.924091, 116.403414),
            new Place("北京饭店", "北京市东城区东长安街33号", "北京市", "东城区", "东长安街", "33号", 39.915020, 116.415510),
            new Place("王府井百货大楼", "北京市东城区王府井大街255号", "北京市", "东城区", "王府井大街", "255号", 39.920500, 116.417000),
            new Place("前门大街", "北京市东城区前门大街", "北京市", "东城区", "前门大街", "", 39.899500, 116.404500),
    };

    private PlaceTable() {
    }

    private static double prop(String key, double def) {
        try {
            String v = System.getProperty(key);
            return v == null ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String city() {
        return System.getProperty(PROP_CITY, DEFAULT_CITY);
    }

    /**
     * The place the device is at: the table place of that name when it lies there, otherwise a
     * place named after the address setting, with the street details of the nearest table place.
     */
    public static Place here() {
        double lat = prop(PROP_LAT, DEFAULT_LAT);
        double lng = prop(PROP_LNG, DEFAULT_LNG);
        String addr = System.getProperty(PROP_ADDR, DEFAULT_ADDR);
        LatLng at = new LatLng(lat, lng);
        for (Place p : TABLE) {
            if (p.name.equals(addr) && distance(p.location, at) < 50) {
                return p;
            }
        }
        Place nearest = nearest(at, TABLE);
        return new Place(addr, addr, city(),
                nearest == null ? "" : nearest.district,
                nearest == null ? "" : nearest.street,
                "", lat, lng);
    }

    /** The device place first, then the table. */
    private static List<Place> all() {
        Place here = here();
        List<Place> list = new ArrayList<Place>();
        list.add(here);
        for (Place p : TABLE) {
            if (p != here) {
                list.add(p);
            }
        }
        return list;
    }

    /** Places within 2 km of the point, nearest first. */
    public static List<Place> near(final LatLng point) {
        List<Place> list = new ArrayList<Place>();
        for (Place p : all()) {
            if (distance(p.location, point) <= NEAR_METERS) {
                list.add(p);
            }
        }
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(a.location, point), distance(b.location, point));
            }
        });
        return list;
    }

    private static Place nearest(LatLng point, Place[] places) {
        Place best = null;
        for (Place p : places) {
            double d = distance(p.location, point);
            if (d <= NEAR_METERS && (best == null || d < distance(best.location, point))) {
                best = p;
            }
        }
        return best;
    }

    /** Places of the city (any city when empty) whose name or address matches the text. */
    public static List<Place> search(String city, String text) {
        List<Place> list = new ArrayList<Place>();
        if (text == null || text.trim().length() == 0) {
            return list;
        }
        String t = text.trim();
        for (Place p : all()) {
            if (sameCity(city, p.city)
                    && (p.name.contains(t) || t.contains(p.name) || p.address.contains(t))) {
                list.add(p);
            }
        }
        return list;
    }

    /** Places of the city (any city when empty). */
    public static List<Place> inCity(String city) {
        List<Place> list = new ArrayList<Place>();
        for (Place p : all()) {
            if (sameCity(city, p.city)) {
                list.add(p);
            }
        }
        return list;
    }

    private static boolean sameCity(String wanted, String city) {
        if (wanted == null || wanted.trim().length() == 0) {
            return true;
        }
        return trimCity(wanted).equals(trimCity(city));
    }

    private static String trimCity(String c) {
        String s = c == null ? "" : c.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
