/*
 * Base class for fragments that holds a reference to the host BaseActivity. When the host is a
 * BaseLocActivity, it passes location-service calls through to it. onCreateView gets the view from
 * the subclass and then runs initView, initData and setListener on it, in that order. With any
 * other host, the location helpers do nothing and getServiceBaidu returns null.
 */
package com.v1.newlinephone.im.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.newlinephone.im.interfaces.OnBindServiceResultListener;
import com.v1.newlinephone.im.service.BDLocationService;

public abstract class BaseFragment extends Fragment {

	protected BaseActivity activity;
	protected BaseLocActivity mLocActivity;
	protected static final boolean D=true;
	protected Resources res;

	@Override
	public void onAttach(Activity activity) {
		// A BaseLocActivity is also a BaseActivity, so both references are set. With a host of
		// neither type, activity, mLocActivity and res all stay null.
		if (activity instanceof BaseLocActivity) {
			mLocActivity = (BaseLocActivity) activity;
			this.activity = (BaseActivity) activity;
			res = getResources();
		} else if (activity instanceof BaseActivity) {
			this.activity = (BaseActivity) activity;
			res = getResources();
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The hooks receive the subclass view even when it is null; the superclass fallback
		// applies only to the returned view.
		View view = setContentView(inflater, container, savedInstanceState);
		initView(view);
		initData();
		setListener();
		if (view == null) {
			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 获取百度定位 服务。
	 */
	protected BDLocationService getServiceBaidu() {
		// Returns null when the host is not a location activity or the service is not bound yet.
		if (mLocActivity != null) {
			return mLocActivity.getServiceBaidu();
		}
		return null;
	}
	
	/**
	 * 启动百度定位服务
	 * 
	 * @param onLocationResultListener
	 */
	protected void bindService(BDLocationService.OnLocationResultListener onLocationResultListener) {
		if (mLocActivity != null) {
			mLocActivity.bindService(onLocationResultListener);
		}
	}

	/**
	 * The second listener is told once the service connection delivers a service.
	 */
	protected void bindService(
			BDLocationService.OnLocationResultListener onLocationResultListener,
			OnBindServiceResultListener onBindServiceResultListener) {
		if (mLocActivity != null) {
			mLocActivity.bindService(onLocationResultListener,
					onBindServiceResultListener);
		}
	}

	/**
	 * 取消绑定百度定位服务
	 */
	protected void unBindService() {
		if (mLocActivity != null) {
			mLocActivity.unBindService();
		}
	}

	protected abstract View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);
	protected abstract void initView(View view);
	protected abstract void initData();
	protected abstract void setListener();

}
