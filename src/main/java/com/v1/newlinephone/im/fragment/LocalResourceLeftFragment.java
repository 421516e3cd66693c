/*
 * Shows a storage menu whose phone-storage and SD-card entries both open
 * PhoneSDStorageListActivity for a result. The SD entry first resolves the external storage root
 * with getSDPath and passes it as the "sd" extra. The phone entry sends no extra, so the absence
 * of "sd" is what sets the two launches apart. Both launches go through the host activity, so the
 * result arrives in the activity's onActivityResult under REQUEST_CODE_STORAGE rather than in this
 * fragment.
 */
package com.v1.newlinephone.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.PhoneSDStorageListActivity;

import java.io.File;

public class LocalResourceLeftFragment extends Fragment{

	private TextView tvMyFile;
	private TextView tvPhoneStorage;
	private TextView tvSDStorage;
	/**
	 * The request code is shared by both storage launches, so the result handler cannot tell them
	 * apart by code alone.
	 */
	public static final int REQUEST_CODE_STORAGE = 1;
	private String sdPath;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_resource_left, container, false);
		return view;
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The my-file view is looked up but gets no listener in this fragment.
		tvMyFile = (TextView) view.findViewById(R.id.tv_my_file);
		tvPhoneStorage = (TextView) view.findViewById(R.id.tv_phone_storage);
		tvSDStorage = (TextView) view.findViewById(R.id.tv_sd_storage);

		tvPhoneStorage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), PhoneSDStorageListActivity.class);
				getActivity().startActivityForResult(intent, REQUEST_CODE_STORAGE);
			}
		});
		tvSDStorage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The path is re-read on every click, so a card mounted or removed since the last
				// click is reflected. The value may be null.
				sdPath = getSDPath();
				Intent intent = new Intent(getActivity(), PhoneSDStorageListActivity.class);
				intent.putExtra("sd",sdPath);
				getActivity().startActivityForResult(intent, REQUEST_CODE_STORAGE);
				Log.e("sd", "======================sdPath="+sdPath);
			}
		});
	}
	/**
	 * Returns the external storage root as a string only when its state equals MEDIA_MOUNTED. Any
	 * other state, for example a read-only mount, gives null.
	 */
	public String getSDPath(){
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);//判断sd卡是否存在
		if   (sdCardExist)   {
			sdDir = Environment.getExternalStorageDirectory();//获取跟目录
		}
		return sdDir == null ? null : sdDir.toString();

	}
}
