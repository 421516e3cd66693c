/*
 * Base activity that binds to the location service and keeps the bound service for itself and for
 * hosted fragments. bindService stores the listeners first and then binds; when the connection
 * arrives, the service is fetched from its binder with the stored location listener, and the
 * bind-result listener is notified. isBind records whether binding succeeded, so unBindService
 * unbinds only a live binding. The suggestion search and reverse geocoding calls do nothing when
 * their search objects are null.
 */
package com.v1.newlinephone.im.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.v1.newlinephone.im.interfaces.OnBindServiceResultListener;
import com.v1.newlinephone.im.service.BDLocationService;

public abstract class BaseLocActivity extends BaseActivity {
	private BDLocationService.OnLocationResultListener onLocationResultListener = null;
	private OnBindServiceResultListener onBindServiceResultListener = null;
	private SuggestionSearch mSuggestionSearch = null;
	private GeoCoder mGeoCoder = null;


	/**
	 * Stays null until onServiceConnected runs, which happens asynchronously after bindService.
	 */
	private BDLocationService locBdService;
	/**
	 * Holds the return value of bindService and guards unbindService, which fails for a connection
	 * that is not bound.
	 */
	private boolean isBind;

	/**
	 * 获取百度定位 服务。
	 */
	public BDLocationService getServiceBaidu() {
		if (locBdService != null) {
			return locBdService;
		}
		return null;
	}

	/**
	 * 启动百度定位服务
	 */
	protected void startService() {
		// Starting the service keeps it running independently of any binding.
		Intent i = new Intent(mActivity, BDLocationService.class);
		startService(i);
	}

	/**
	 * 停止百度定位服务
	 */
	public void stopService() {
		Intent i = new Intent(mActivity, BDLocationService.class);
		stopService(i);
	}


	/**
	 * 绑定百度定位服务
	 * 
	 * @param onLocationResultListener
	 */
	protected void bindService(
			BDLocationService.OnLocationResultListener onLocationResultListener) {
		// The listener must be stored before binding because the connection callback reads it.
		this.onLocationResultListener = onLocationResultListener;
		Intent i = new Intent(mActivity, BDLocationService.class);
		isBind = bindService(i, conn, BIND_AUTO_CREATE);
	}

	protected void bindService(BDLocationService.OnLocationResultListener onLocationResultListener, OnBindServiceResultListener onBindServiceResultListener) {
		this.onLocationResultListener = onLocationResultListener;
		this.onBindServiceResultListener = onBindServiceResultListener;
		Intent i = new Intent(mActivity, BDLocationService.class);
		isBind = bindService(i, conn, BIND_AUTO_CREATE);
	}

	/**
	 * 搜索地址方法调用
	 * */
	public boolean requestSuggestion(String keyword, String city){
		// Returns false when no suggestion search object is set; otherwise it returns the SDK's
		// own result.
		if (mSuggestionSearch == null)
			return false;
		return mSuggestionSearch
				.requestSuggestion((new SuggestionSearchOption())
						.keyword(keyword).city(city));
	}


	/**
	 * 取消绑定百度定位服务
	 */
	protected void unBindService() {
		// The listener is cleared even when nothing is bound. isBind is reset so a second call
		// does nothing.
		onLocationResultListener = null;
		if (isBind) {
			unbindService(conn);
			isBind = false;
		}
	}

	private ServiceConnection conn = new ServiceConnection() {

		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to the service's own binder type. The location listener in place
			// at connect time is handed to the service.
			locBdService = ((BDLocationService.BdBinder) service)
					.getService(onLocationResultListener);
			if (locBdService != null && onBindServiceResultListener != null) {
				onBindServiceResultListener.onBindResult();
			}
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};

	/**
	 * 反地理编码查询接口
	 */
	public void geoCodeSearchReverse(LatLng latlng) {
		if (mGeoCoder != null)
			mGeoCoder.reverseGeoCode((new ReverseGeoCodeOption())
					.location(latlng));
	}


	@Override
	protected abstract int setContentView();

	@Override
	protected abstract void initView();

	@Override
	protected abstract void initData();

	@Override
	protected abstract void setListener();


}
