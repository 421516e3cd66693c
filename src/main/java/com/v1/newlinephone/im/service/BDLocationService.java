/*
 * Bound Android service wrapping the Baidu location SDK. It runs periodic location fixes, POI and
 * keyword-suggestion searches, and forward and reverse geocoding, passing each result to listener
 * interfaces held in fields. A client binds, calls BdBinder.getService with its
 * OnLocationResultListener, then calls startLocation; fixes arrive in onReceiveLocation and go
 * through resultLocation. When a successful fix lacks a building name, the fix is held in
 * mBDLocation, isGeoCodeFromLocation is set and a reverse geocode is issued;
 * onGetReverseGeoCodeResult then fills in the name and delivers the held fix. POI and suggestion
 * searches work only after their init methods have been called.
 */
package com.v1.newlinephone.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

/**
 * 百度地图定位服务
 */
public class BDLocationService extends Service implements BDLocationListener
        , OnGetPoiSearchResultListener
        , OnGetGeoCoderResultListener {

    private static final String TAG = "BDLocationService:";
    /**
     * When true, resultLocation logs every received loc type at error level.
     */
    private static final boolean DEBUG = true;

    /**
     * 定位，反地址编码
     */
    private LocationClient mLocationClient = null;
    /**
     * 定位选项默认
     */
    private LocationClientOption option = null;
    /**
     * 定位模式默认
     */
    private LocationClientOption.LocationMode mLocationMode =
            LocationClientOption.LocationMode.Battery_Saving;
    /**
     * 定位间隔默认（秒）
     */
    private int iInterval = 5;
    /**
     * 是否开启GPS
     */
    private boolean isOpenGps = true;
    /**
     * 定位是否需要响应poi
     */
    private boolean isNeedPoiList = false;
    /**
     * 定位（反地址编码）结果回调监听
     */
    private OnLocationResultListener onLocationResultListener = null;

    /**
     * POI 搜索
     */
    private PoiSearch mPoiSearch = null;
    /**
     * 搜索推荐结果
     * */
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * 搜索推荐回调
     * */
    private OnSuggestionResultListener onSuggestionResultListener = null;
    /**
     * POI检索回调
     */
    private onPoiResultListener onPoiResultListener = null;

    /**
     * GEO搜索，地址编码与反地址编码
     * */
    private GeoCoder mGeoCoder = null;
    /**
     * 当前位置
     */
    private BDLocation mBDLocation = null;
    /**
     * GEO结果回调
     */
    private OnGeoCoderResultListener onGeoCoderResultListener = null;
    /**
     * 定位结果码
     */
    public static final int RESULT_SUCCESS = 200;
    /**
     * Sent for fixes whose loc type is outside the accepted set, while 200 marks success. The
     * geocoder callbacks use the RESULT_CODE enum instead of these ints.
     */
    public static final int RESULT_FAILED = 201;

    /**当前反地址编码是否由定位结果发起*/
    private boolean isGeoCodeFromLocation = false;
    /**
     * 定位结果缺少建筑物名称时，是否通过反地址编码补全，默认需要
     * */
    private boolean isNeedBuildingName = true;

    /**
     * Creates a new PoiSearch whose results come back to onGetPoiResult. Before this call, or
     * after destroyPoiSearch, searchNearby and searchInCity return false without searching.
     */
    public void initPoiSearch(onPoiResultListener listener){
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        onPoiResultListener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption searchOption){
        return null == mPoiSearch ? false:mPoiSearch.searchNearby(searchOption);
    }

    public boolean searchInCity(PoiCitySearchOption searchOption){
        return null == mPoiSearch ? false:mPoiSearch.searchInCity(searchOption);
    }

    public void destroyPoiSearch(){
        if(null != mPoiSearch){
            mPoiSearch.destroy();
        }
        mPoiSearch = null;
    }

    /**
     * Registers the inner onGetSuggestionResultListener field, which forwards results to the given
     * listener. requestSuggestion returns false before this call or after destroySugSearch.
     */
    public void initSuggestionSearch(OnSuggestionResultListener listener){
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(onGetSuggestionResultListener);
        onSuggestionResultListener = listener;
    }

    public boolean requestSuggestion(String keyword, String city){
        return null == mSuggestionSearch ? false:mSuggestionSearch.requestSuggestion(
                new SuggestionSearchOption().keyword(keyword).city(city));
    }

    public interface OnSuggestionResultListener{
        void onGetSuggestionResult(SuggestionResult suggestionResult);
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Each bind gets a new BdBinder; the location listener is attached only when the client
        // calls getService.
        return new BdBinder();
    }

    public class BdBinder extends Binder {
        /**
         * Stores the client's listener as a side effect, replacing any earlier one. This is the
         * only place onLocationResultListener is set, and resultLocation drops every fix while it
         * is null.
         */
        public BDLocationService getService (OnLocationResultListener locationResultListener) {
            onLocationResultListener = locationResultListener;
            return BDLocationService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The client is configured here but not started; fixes arrive only after startLocation.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(this);

        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);

        initLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each destroy method nulls its field, so the guarded calls such as startLocation,
        // searchNearby, requestSuggestion and geoCodeSearch become no-ops afterwards.
        destroyLocation();
        destroyPoiSearch();
        destroyGeoCoder();
        destroySugSearch();
    }

    public void destroyGeoCoder(){
        if(null != mGeoCoder){
            mGeoCoder.destroy();
        }
        mGeoCoder = null;
    }

    public void destroySugSearch(){
        if(null != mSuggestionSearch){
            mSuggestionSearch.destroy();
        }
        mSuggestionSearch = null;
    }


    @Override
    public void onReceiveLocation(BDLocation location) {
        resultLocation(location);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (null != onPoiResultListener) {
            onPoiResultListener.onPoiResult(poiResult);
        }
    }

    public interface onPoiResultListener {
        void onPoiResult(PoiResult poiResult);
    }

    /**
     * init Location client
     */
    private void initLocation() {
        // Rebuilds the option from the current field values, so the setters below take effect by
        // calling this again.
        option = new LocationClientOption();
        option.setLocationMode(mLocationMode);
        option.setCoorType("bd09ll");
        // getiInterval converts seconds to milliseconds: the default of 5 becomes a 5000 ms scan
        // span.
        option.setScanSpan(getiInterval());
        option.setIsNeedAddress(true);
        option.setOpenGps(isOpenGps);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(isNeedPoiList);

        mLocationClient.setLocOption(option);
    }
    /**
     * 关闭连接，释放定位
     */
    public void destroyLocation() {
        // The client is nulled afterwards, so startLocation and stopLocation then do nothing.
        if (null != mLocationClient) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient = null;
        }
    }

    public boolean isNeedBuildingName() {
        return isNeedBuildingName;
    }

    public void setNeedBuildingName(boolean needBuildingName) {
        isNeedBuildingName = needBuildingName;
    }

    /**
     * 定位结果
     * @param location
     */
    private void resultLocation(BDLocation location) {
        // Nothing is reported while no listener is attached or when the SDK passes a null
        // location.
        if (null != onLocationResultListener) {
            if (null != location) {
                int error_code = location.getLocType();
                // Acceptance below is a substring search for the decimal loc type within the list
                // text. So 161 and 61 are accepted, while 62 or 167 is reported with
                // RESULT_FAILED.
                if(DEBUG)Log.e(TAG, "location type[61,65,66,65,68,161]:" + error_code);
                // 以下定位类型视为定位成功
                if("61,65,66,65,68,161".contains(error_code + "")){
                    //成功
                    if (isNeedBuildingName()) {
                        // A successful fix without a building name is held in mBDLocation and
                        // reported later from onGetReverseGeoCodeResult. If a newer fix of this
                        // kind arrives first, it overwrites the held one.
                        if (TextUtils.isEmpty(location.getBuildingName())) {
                            setmBDLocation(location);
                            setGeoCodeFromLocation(true);
                            geoCodeSearchReverse(new LatLng(location.getLatitude(), location.getLongitude()));
                        } else {
                            onLocationResultListener.onLocationResult(location, RESULT_SUCCESS);
                        }
                    } else {
                        onLocationResultListener.onLocationResult(location, RESULT_SUCCESS);
                    }
                }else {
                    //不成功
                    onLocationResultListener.onLocationResult(location, RESULT_FAILED);
                }
            }
        }
    }

    private BDLocation getmBDLocation() {
        return mBDLocation;
    }

    private void setmBDLocation(BDLocation mBDLocation) {
        this.mBDLocation = mBDLocation;
    }

    private boolean isGeoCodeFromLocation() {
        return isGeoCodeFromLocation;
    }

    private void setGeoCodeFromLocation(boolean geoCodeFromLocation) {
        isGeoCodeFromLocation = geoCodeFromLocation;
    }

    /**
     * 通过地址获得经纬度坐标
     * @param city
     * @param address
     */
    public void geoCodeSearch(String city, String address) {
        if (null != mGeoCoder) {
            // The result arrives later in onGetGeoCodeResult, which only informs
            // onGeoCoderResultListener.
            mGeoCoder.geocode(new GeoCodeOption().city(city).address(address));
        }
    }


    /**
     * Get Loc By LatLog
     * @param ll latitude and longitude
     */
    public void geoCodeSearchReverse(LatLng ll) {
        if (null != mGeoCoder) {
            // Called both by outside callers and by resultLocation; the isGeoCodeFromLocation flag
            // tells the callback which of them started the search.
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // The isStarted check means repeated calls do not restart a running client.
        if (null != mLocationClient && !mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stop();
        }
    }

    /**
     * Returns milliseconds, not the seconds stored by setiInterval: 3 seconds gives 3000.
     */
    public int getiInterval() {
        return iInterval * 1000;
    }

    /**
     * 设置定位刷新间隔
     * @param iInterval
     */
    public void setiInterval(int iInterval) {
        // Takes seconds. It rebuilds the options and then starts locating if the client is not
        // running, so calling it also starts a stopped client.
        this.iInterval = iInterval;
        initLocation();
        startLocation();
    }

    public boolean isOpenGps() {
        return isOpenGps;
    }

    /**
     * 是否开启gps设置
     * @param openGps
     */
    public void setOpenGps(boolean openGps) {
        // Like setiInterval, this also starts locating when the client is stopped.
        isOpenGps = openGps;
        initLocation();
        startLocation();
    }

    public boolean isNeedPoiList() {
        return isNeedPoiList;
    }

    public void setNeedPoiList(boolean needPoiList) {
        isNeedPoiList = needPoiList;
        initLocation();
        startLocation();
    }

    /**
     * resultCode is RESULT_SUCCESS (200) or RESULT_FAILED (201).
     */
    public interface OnLocationResultListener {
        void onLocationResult(BDLocation location, int resultCode);
    }

    /**
     * Used only by the geocoder callbacks; its constants share names with the int codes but are
     * separate enum values.
     */
    public enum RESULT_CODE {
        RESULT_SUCCESS, RESULT_FAILED;
    }

    public void setOnGeoCoderResultListener(OnGeoCoderResultListener resultListener) {
        onGeoCoderResultListener = resultListener;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        // A null result also takes the failure branch, so the listener may receive null with
        // RESULT_FAILED.
        if (null != geoCodeResult && geoCodeResult.error == SearchResult.ERRORNO
                .NO_ERROR) {
            if (null != onGeoCoderResultListener) {
                onGeoCoderResultListener.onGetGeoCodeResult(geoCodeResult,
                        RESULT_CODE.RESULT_SUCCESS);
            }
        } else {
            if (null != onGeoCoderResultListener) {
                onGeoCoderResultListener.onGetGeoCodeResult(geoCodeResult,
                        RESULT_CODE.RESULT_FAILED);
            }
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        // Success is forwarded to the geocoder listener whichever caller started the search; the
        // held fix is handled only when isGeoCodeFromLocation is set.
        if (null != reverseGeoCodeResult && reverseGeoCodeResult.error ==
                SearchResult.ERRORNO.NO_ERROR) {
            if (null != onGeoCoderResultListener) {
                onGeoCoderResultListener.onGetReverseGeoCodeResult(reverseGeoCodeResult,
                        RESULT_CODE.RESULT_SUCCESS);
            }

            if (isGeoCodeFromLocation()) {
                ReverseGeoCodeResult.AddressComponent ac = reverseGeoCodeResult
                        .getAddressDetail();
                // The held fix is completed only when the POI list exists and is either empty or
                // has a named first entry, and district, street and street number are all present.
                // Otherwise the fix is reported without a building name and the flag is cleared.
                if (getmBDLocation() != null && reverseGeoCodeResult.getPoiList() != null &&
                        (reverseGeoCodeResult.getPoiList().isEmpty()
                        || reverseGeoCodeResult.getPoiList().get(0).name != null) && ac != null && ac
                        .district != null
                        && ac.street != null && ac.streetNumber != null) {

                    // The first POI's name wins. With an empty POI list the name joins district,
                    // street and streetNumber with no separator, e.g. "A", "B" and "12" give
                    // "AB12".
                    getmBDLocation().setBuildingName(reverseGeoCodeResult.getPoiList().size() > 0?
                            reverseGeoCodeResult.getPoiList().get(0).name : ac.district + ac.street + ac
                            .streetNumber);

                    // The held fix's POI list is replaced by the reverse geocode's list.
                    getmBDLocation().setPoiList(reverseGeoCodeResult.getPoiList());

                    onLocationResultListener.onLocationResult(getmBDLocation(), RESULT_SUCCESS);
                    setGeoCodeFromLocation(false);

                } else {
                    setGeoCodeFromLocation(false);
                    onLocationResultListener.onLocationResult(getmBDLocation(), RESULT_SUCCESS);
                }
            }
        } else {
            if (null != onGeoCoderResultListener) {
                onGeoCoderResultListener.onGetReverseGeoCodeResult(reverseGeoCodeResult
                        , RESULT_CODE.RESULT_FAILED);
            }
            // A failed lookup started by a fix still reports that fix as RESULT_SUCCESS, without a
            // building name. A geocoding failure therefore never turns an accepted fix into a
            // failure.
            if (isGeoCodeFromLocation()) {
                setGeoCodeFromLocation(false);
                onLocationResultListener.onLocationResult(getmBDLocation(), RESULT_SUCCESS);
            }
        }
    }

    /**
     * 坐标系地址获取回调
     */
    public interface OnGeoCoderResultListener {
        void onGetGeoCodeResult(GeoCodeResult geoCodeResult, RESULT_CODE resultCode);

        void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult, RESULT_CODE
                resultCode);
    }

    private OnGetSuggestionResultListener onGetSuggestionResultListener = new
            OnGetSuggestionResultListener() {
                @Override
                public void onGetSuggestionResult(SuggestionResult suggestionResult){
                    // Drops null results and results whose suggestion list is null; all others go
                    // to the listener set by initSuggestionSearch.
                    if(null != suggestionResult && null != suggestionResult.getAllSuggestions()){
                        onSuggestionResultListener.onGetSuggestionResult(suggestionResult);
                    }
                }
            };
}
