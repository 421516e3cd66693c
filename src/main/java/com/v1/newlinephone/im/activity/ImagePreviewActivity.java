/*
 * Shows one image, fetched from the address in the KEY_RES_URI extra, in a zoomable PhotoView, and
 * closes on Back or on any tap on the photo.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.v1.newlinephone.im.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 *
 * 图片预览页面
 */
public class ImagePreviewActivity extends Activity implements ImageLoadingListener, PhotoViewAttacher.OnPhotoTapListener {
    /**
     * 用该类型来区分 对话框的展现逻辑
     */
    public static final String KEY_DLG_TYPE = "key_dlg_type";

    public static final int
            /** 默认显示样式 */
            DLG_SHOW_TYPE_NORMAL = 1;
    /**
     * 缩略图地址，网络地址
     */
    public static String KEY_RES_URI    = "remote_path";
    /**
     * 发送该图片的用户id
     */
    public static String KEY_USER_ID    = "userId";
    /**
     * 图片发送时间
     */
    public static String KEY_SEND_TIME  = "sendTime";
    /**
     * 缩略图字节流
     */
    public static String KEY_RES_DATA   = "data";
    private PhotoView mImageView;
    private ProgressBar loading;
    /**
     * Starts empty, so a missing extra leaves it non-null and the load below is skipped.
     */
    private String url = "";
    String userId = "";
    String sendTime = "";
    private boolean isOriginalPicLoadSucess = false;
    private ImageLoader instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_browser);
        initData();
    }
    /**
     * Back only finishes; nothing is returned to the caller.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Binds the views and starts the load; runs once from onCreate after the layout is set.
     */
    private void initData(){
        mImageView = (PhotoView) findViewById(R.id.iamge_view);
        loading = (ProgressBar) findViewById(R.id.loading);
        Intent intent = getIntent();
        if(intent.hasExtra(KEY_RES_URI)){
            url = intent.getStringExtra(KEY_RES_URI);
        }

        // Glide loads the image with a cross-fade and uses the ALL disk-cache strategy, which
        // keeps both the downloaded source and the resized result, so reopening the same address
        // can skip the network.
        if(!TextUtils.isEmpty(url)){
            Glide.with(this)
                    .load(url)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImageView);
        }

        // A tap anywhere on the photo closes the page, the same as the Back key.
        mImageView.setOnPhotoTapListener(this);

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        loading.setVisibility(View.VISIBLE);
    }
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        isOriginalPicLoadSucess = false;
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        isOriginalPicLoadSucess = true;
    }
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        isOriginalPicLoadSucess = true;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }
}
