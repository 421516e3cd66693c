/*
 * Hosts an image-picking screen: it reads the selection type, the original-image flag and an
 * optional maximum count from the launching intent, configures a BucketImageFragment with them and
 * places it into the frameLayout container. Results that come back to this activity are passed
 * straight on to its own caller.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.BraveNia.MediaChooserUtil;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.fragment.BucketImageFragment;

public class SelectImgActivity extends FragmentActivity {
	
	private BucketImageFragment mBucketImageFragment;
	FrameLayout frameLayout;
	View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.getId();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_img_activity_layout);
		setupViews();
		initData();
		setupListener();
	}

	private void setupViews() {
		frameLayout=(FrameLayout) findViewById(R.id.frameLayout);
		
	}

	private void setupListener() {
		
	}

	private void initData() {
		Intent intentFromGallery = getIntent();
		int selectType = intentFromGallery.getIntExtra(
				MediaChooserUtil.SELECT_TYPE, -1);
		boolean isNeedOriginal = intentFromGallery.getBooleanExtra("isNeedOriginal", false);
		// Stays 0 when the max_number extra is absent, and a 0 is not passed on, so the fragment
		// keeps whatever limit it has by default.
		int maxNumber = 0;
		if(intentFromGallery.hasExtra("max_number")) {
			maxNumber = intentFromGallery.getIntExtra("max_number", 0);
		}
		if (mBucketImageFragment == null) {
			mBucketImageFragment = BucketImageFragment
					.getInstance(selectType);
			mBucketImageFragment.setNeedOriginal(isNeedOriginal);
			if(maxNumber != 0) {
				mBucketImageFragment.setMaxNumber(maxNumber);
			}
		}

		FragmentManager mFragmentManager = getSupportFragmentManager();
		mFragmentManager.beginTransaction()
				.replace(R.id.frameLayout,  mBucketImageFragment).commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result becomes this activity's result, but only RESULT_OK closes it; a
		// cancelled result with data leaves the picker open, and null data is ignored.
		if (data != null) {
			data.getExtras();
			setResult(resultCode, data);
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
	}
}
