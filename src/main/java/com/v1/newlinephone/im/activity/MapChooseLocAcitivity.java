/*
 * Lets the user pick a place on a Baidu map and returns it to the caller through setResult. On
 * bind, the location service starts a fix and initializes its POI and suggestion searches. The
 * first fix centres the map and fills the nearby-place list. Dragging the map reverse-geocodes the
 * new centre, and a text search geocodes the address before reverse-geocoding it, so both refill
 * that list. The row at clickPosition is highlighted and returned on finish. With intent type "1",
 * the list and search bar are hidden and a place sent in the "location" extra is shown instead.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseLocActivity;
import com.v1.newlinephone.im.interfaces.OnBindServiceResultListener;
import com.v1.newlinephone.im.service.BDLocationService;
import com.v1.newlinephone.im.utils.InputUtils;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只做地图选取的界面，回传数据落地区
 */
public class MapChooseLocAcitivity extends BaseLocActivity implements BDLocationService.onPoiResultListener, BDLocationService.OnLocationResultListener, OnBindServiceResultListener, View.OnClickListener {
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.lv_act_baidu_loc_poilist)
    ListView lvActBaiduLocPoilist;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.edit_act_map_choose_loc_search)
    AutoCompleteTextView editActMapChooseLocSearch;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.rl_search)
    RelativeLayout rl_search;
    @Bind(R.id.tv_location_name)
    TextView tv_location_name;
    @Bind(R.id.tv_location_address)
    TextView tv_location_address;
    @Bind(R.id.ll_location_info)
    LinearLayout ll_location_info;
    /**
     * Holds the suggestion strings for the search box's dropdown. It is refilled on every
     * suggestion result.
     */
    private ArrayAdapter<String> sugAdapter = null;
    /**
     * The last fix from the location service, null until the first one arrives. Search,
     * suggestions and the keyboard search all use its city and do nothing while it is null.
     */
    private BDLocation mLocation = null;
    /**
     * The most recent point: either the fix position or the map centre when a touch ends.
     */
    private LatLng latlng;
    private GeoCoder mSearch = null;
    /**
     * The coder of the newest reverse geocode. reverseGeoCode replaces it on each call, and
     * onDestroy releases it.
     */
    private GeoCoder mReverseSearch = null;
    /**
     * A point parsed from the "location" extra. When set, the first fix moves the map to it after
     * the user's own position.
     */
    private LatLng friLatLng;

    protected BaiduMap mBaiduMap;
    private MyAdapter adapter;
    private List<PoiInfo> mList;
    /**
     * Index into mList of the highlighted row and of the place returned on finish. A reverse
     * geocode from reverseGeoCode, a POI result or a fix's places set it back to 0, so after a map drag or a text search the
     * first nearby place is preselected.
     */
    private int clickPosition = 0;
    /**
     * The zoom used both for the own-position move and for the sent-point move.
     */
    private int mCurrentZoomLevel = 16;

    @Override
    protected int setContentView() {
        // The Baidu map SDK must be initialized with the application context before a MapView can
        // be created from the returned layout.
        SDKInitializer.initialize(getApplicationContext());
        return R.layout.activity_layout_baidu_loc;
    }

    @Override
    protected void initView() {
        mSearch = GeoCoder.newInstance();
        mBaiduMap = mapView.getMap();
        // Enables the location layer so the marker that setMyLocationData sets can be shown.
        // onStop turns it off and onRestart turns it back on.
        mBaiduMap.setMyLocationEnabled(true);
        sugAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
        editActMapChooseLocSearch.setAdapter(sugAdapter);
    }

    @Override
    protected void initData() {
        // The service is bound asynchronously: onBindResult, not this method, starts locating and
        // the POI and suggestion searches.
        bindService(this, this);
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            String type = intent.getStringExtra("type");
            // Type "1" switches to viewing a sent place: the list and search bar are hidden, and
            // the name and address panel is shown.
            if ("1".equals(type)) {
                lvActBaiduLocPoilist.setVisibility(View.GONE);
                rl_search.setVisibility(View.GONE);
                ll_location_info.setVisibility(View.VISIBLE);
            }
        }
        if (intent.hasExtra("location")) {
            String loc = intent.getStringExtra("location");
            try {
                // The extra is JSON whose latitude and longitude are read as strings and then
                // parsed to doubles. If a key is missing, the JSONException is printed, and
                // friLatLng and the text fields keep whatever they had.
                JSONObject object = new JSONObject(loc);
                String lat = object.getString("latitude");
                String lon = object.getString("longitude");
                double latitude = Double.parseDouble(lat);
                double longitude = Double.parseDouble(lon);
                friLatLng = new LatLng(latitude, longitude);
                tv_location_name.setText(object.getString("name"));
                tv_location_address.setText(object.getString("address"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mList = new ArrayList<PoiInfo>();
        // The adapter is given the same list that every search result refills in place, so
        // notifyDataSetChanged alone updates the view.
        adapter = new MyAdapter(mList);
        lvActBaiduLocPoilist.setAdapter(adapter);
        tvTitleName.setText(R.string.chat_location);
        tvFunction.setText(R.string.finish);
        tvFunction.setTextColor(res.getColor(R.color.color_green_all));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinding on stop and binding again in onRestart pairs each bind with one unbind. The
        // restart's onBindResult then starts a new fix.
        unBindService();
        mBaiduMap.setMyLocationEnabled(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mBaiduMap.setMyLocationEnabled(true);
        bindService(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must follow the activity lifecycle: resume after super here, pause before
        // super in onPause, and destroy in onDestroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both coders are released before the map. Only mReverseSearch is nulled, because
        // reverseGeoCode checks it for null.
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mReverseSearch != null) {
            mReverseSearch.destroy();
            mReverseSearch = null;
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
        mSearch.setOnGetGeoCodeResultListener(listener);
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Only ACTION_UP triggers the reverse geocode, so a drag produces one
                        // request, for wherever the map centre settles. The search text is cleared
                        // so the box no longer names a place other than the list.
                        latlng = mBaiduMap.getMapStatus().bound.getCenter();
                        reverseGeoCode(latlng);
                        editActMapChooseLocSearch.setText("");
                        break;
                }
            }
        });
        editActMapChooseLocSearch.setOnEditorActionListener(onEditorActionListener);
        editActMapChooseLocSearch.addTextChangedListener(textWatcher);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLocation == null) {
                    return;
                }
                // A forward geocode is run within the city of the last fix. Its answer goes to
                // listener, which moves the map there and then reverse-geocodes the point.
                mSearch.geocode(new GeoCodeOption()
                        .city(mLocation.getAddress().city)
                        .address(editActMapChooseLocSearch.getText().toString().trim()));
            }
        });
        lvActBaiduLocPoilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, tapping the third row sets clickPosition to 2. The redraw then
                // shows that row in its highlighted form, and finish returns mList.get(2).
                clickPosition = i;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_function:
                // An empty list means no fix or search has filled it yet, so only a toast is
                // shown. The lat and lng extras are strings built from the doubles, and name,
                // buildingName and location all carry the place name.
                if (mList != null && mList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("lat", mList.get(clickPosition).location.latitude + "");
                    intent.putExtra("lng", mList.get(clickPosition).location.longitude + "");
                    intent.putExtra("buildingName", mList.get(clickPosition).name);
                    intent.putExtra("addr", mList.get(clickPosition).address);
                    intent.putExtra("name", mList.get(clickPosition).name);
                    intent.putExtra("location", mList.get(clickPosition).name);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.show(mContext, "waiting for location");
                }
                break;
        }
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // Both the search key and IME_NULL, which a hardware Enter key sends, start a search.
            // Because true is returned for every action, other editor actions are consumed too.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                String content = editActMapChooseLocSearch.getText().toString().trim();
                if (mLocation != null && !TextUtils.isEmpty(content)) {
                    // Searched as the search button does, so the answer reaches listener below.
                    mSearch.geocode(new GeoCodeOption().city(mLocation.getAddress().city).address(content));
                    showLoading();
                    InputUtils.HideKeyboard(editActMapChooseLocSearch);
                } else {
                    // This toast is also shown for non-empty text before the first fix, because a
                    // null mLocation takes the same branch.
                    ToastUtil.show(mContext, "搜索内容不能为空");
                }
            }
            return true;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // The search button appears only while there is text. Each change requests suggestions
            // for the last fix's city, and no request is made before the first fix.
            if (TextUtils.isEmpty(charSequence)) {
                tvSearch.setVisibility(View.GONE);
            } else {
                tvSearch.setVisibility(View.VISIBLE);
                if (mLocation != null) {
                    getServiceBaidu().requestSuggestion(charSequence.toString(), mLocation.getAddress().city);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // Hides the loading a keyboard search shows.
            dismissLoading();
            // A null result and any error code are both treated as "not found". Otherwise the map
            // animates to the point and its nearby places are fetched.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.show(mContext, "没有检索到想要的地址");
            } else {
                moveCenter(result.getLocation());
                reverseGeoCode(result.getLocation());
            }
        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.show(mContext, "没有找到。。。");
            } else {
                // The list is refilled in place, and a null POI list empties it. Unlike the
                // reverseGeoCode callback, this one leaves clickPosition as it is.
                mList.clear();
                mList.addAll(result.getPoiList() != null ? result.getPoiList() : new ArrayList<PoiInfo>());
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void reverseGeoCode(LatLng latLng) {
        // Only one reverse coder is kept: the previous one is destroyed before a new one is made.
        // The local mSearch here is that new coder, not the forward-geocoding field.
        if (mReverseSearch != null) {
            mReverseSearch.destroy();
        }
        GeoCoder mSearch = GeoCoder.newInstance();
        mReverseSearch = mSearch;
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Only reverse geocodes are sent through this coder, so the forward-result
                // callback takes no action.
                if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
                }
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtil.show(mContext, "没有找到。。。");
                } else {
                    clickPosition = 0;
                    mList.clear();
                    mList.addAll(result.getPoiList() != null ? result.getPoiList() : new ArrayList<PoiInfo>());
                    adapter.notifyDataSetChanged();
                }
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public void onPoiResult(PoiResult result) {
        // A null result and RESULT_NOT_FOUND return early. Any other error code matches neither
        // branch, so the current list stays as it was.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            clickPosition = 0;
            mList.clear();
            List<PoiInfo> list_poi = result.getAllPoi();
            mList.addAll(list_poi);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onBindResult() {
        // Runs once the service is bound: it starts locating and registers this activity for POI
        // results and the suggestion listener for the dropdown.
        getServiceBaidu().startLocation();
        getServiceBaidu().initPoiSearch(this);
        getServiceBaidu().initSuggestionSearch(onSuggestionResultListener);
    }

    @Override
    public void onLocationResult(BDLocation location, int resultCode) {
        // mapView is null after unbind, so a fix arriving then is ignored.
        if (location != null && mapView != null) {
            mLocation = location;
            latlng = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(latlng, mCurrentZoomLevel);
            mBaiduMap.animateMapStatus(statusUpdate);
            // Stopping after the first fix means later fixes never move the map away from where
            // the user dragged it, until onRestart binds again and a new fix arrives.
            getServiceBaidu().stopLocation();
            setMyLocationData(location);
            // 如果朋友发送的有经纬度，同时展示出来
            if (friLatLng != null && mBaiduMap != null) {
                // This move is requested after the own-position move, so the sent point is the
                // last camera target asked for.
                MapStatusUpdate friStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(friLatLng, mCurrentZoomLevel);
                mBaiduMap.animateMapStatus(friStatusUpdate);
            }
            // A null POI list on the fix leaves the list empty and hides the search bar.
            List<PoiInfo> list_poi = location.getPoiList();
            if (list_poi != null) {
                clickPosition = 0;
                mList.clear();
                mList.addAll(list_poi);
                adapter.notifyDataSetChanged();
            } else {
                rl_search.setVisibility(View.GONE);
            }
        }
    }

    // 将定位后的数据设置为我自己的
    private void setMyLocationData(BDLocation location) {
        if (mBaiduMap != null) {
            // The marker's accuracy circle, heading and position all come from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
        }
    }

    /**
     * Changes only the map centre and keeps the current zoom. This differs from the fix handler,
     * which also sets zoom 16.
     */
    protected void moveCenter(LatLng latlng) {
        if (mBaiduMap != null) {
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(latlng);
            mBaiduMap.animateMapStatus(statusUpdate);
        }
    }

    /**
     * Rows are read from the activity's mList, the same list the searches refill. The row at
     * clickPosition uses the highlighted layout.
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<PoiInfo> mData;

        public MyAdapter() {

        }

        public MyAdapter(List<PoiInfo> mData) {
            mInflater = LayoutInflater.from(mContext);
            this.mData = mData;
        }

        @Override
        public int getCount() {
            // Returns mList's current size, so the row count follows each refill once
            // notifyDataSetChanged runs.
            return mList.size() > 0 && mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Views are inflated once per recycled row, and their children are cached in a
                // ViewHolder stored as the tag.
                convertView = mInflater.inflate(R.layout.item_list_baidu_loc, null, true);
                holder.tvBuildingName = (TextView) convertView.findViewById(R.id.tv_item_building_name);
                holder.tvAddr = (TextView) convertView.findViewById(R.id.tv_item_building_addr);
                holder.llListLoc = (LinearLayout) convertView.findViewById(R.id.ll_list_loc);
                holder.tvFirst = (TextView) convertView.findViewById(R.id.tv_list_loc_first);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The selected row shows only the name in its highlight block. Every other row shows
            // the name and address, and both branches set visibility because recycled rows may
            // have come from the other state.
            if (position == clickPosition) {
                holder.llListLoc.setVisibility(View.VISIBLE);
                holder.tvFirst.setText(mList.get(position).name);
                holder.tvBuildingName.setVisibility(View.GONE);
                holder.tvAddr.setVisibility(View.GONE);
            } else {
                holder.llListLoc.setVisibility(View.GONE);
                holder.tvBuildingName.setVisibility(View.VISIBLE);
                holder.tvAddr.setVisibility(View.VISIBLE);
                holder.tvBuildingName.setText(mList.get(position).name);
                holder.tvAddr.setText(mList.get(position).address);
            }
            return convertView;
        }

        class ViewHolder {
            private ImageView ivSelector;
            private TextView tvBuildingName;
            private TextView tvAddr;
            private TextView tvFirst;
            private LinearLayout llListLoc;
        }
    }

    private BDLocationService.OnSuggestionResultListener onSuggestionResultListener = new BDLocationService.OnSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult result) {
            // The dropdown is cleared and refilled from each result. Suggestions whose key is null
            // are skipped.
            sugAdapter.clear();
            for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
                if (info.key != null) {
                    sugAdapter.add(info.key);
                }
            }
            sugAdapter.notifyDataSetChanged();
        }
    };
}
