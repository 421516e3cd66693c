// Stand-in for Baidu's com.baidu.mapapi.map.BaiduMap: the state of a MapView (centre and zoom).
// A drag on the view pans the centre; moves apply at once. The plain view draws no layers, so the
// own-location layer settings have no effect.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class BaiduMap {

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    private LatLng center = new LatLng(39.915119, 116.403963);
    private float zoom = 12;
    private OnMapTouchListener touchListener;
    private float downX;
    private float downY;
    private LatLng downCenter;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        center = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
    }

    /** The visible area: the view's size around the centre at the current zoom. */
    public MapStatus getMapStatus() {
        double lngPerPx = degreesPerPixel();
        double latPerPx = lngPerPx * Math.cos(Math.toRadians(center.latitude));
        double halfW = view.getWidth() / 2.0 * lngPerPx;
        double halfH = view.getHeight() / 2.0 * latPerPx;
        return new MapStatus(new LatLngBounds(
                new LatLng(center.latitude - halfH, center.longitude - halfW),
                new LatLng(center.latitude + halfH, center.longitude + halfW)));
    }

    /** Pans with the finger, then tells the listener. */
    void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downCenter = center;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (downCenter != null) {
                    double lngPerPx = degreesPerPixel();
                    double latPerPx = lngPerPx * Math.cos(Math.toRadians(downCenter.latitude));
                    center = new LatLng(downCenter.latitude + (event.getY() - downY) * latPerPx,
                            downCenter.longitude - (event.getX() - downX) * lngPerPx);
                }
                break;
            default:
                break;
        }
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }
}
