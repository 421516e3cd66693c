/*
 * Points Glide's disk cache at a folder on external storage with a fixed size limit, and registers
 * no extra components.
 */
package com.v1.newlinephone.im.glidemodules;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = absolutePath + "/myCatch/";// 外部存储的缓存地址
        // 100 * 1024 * 1024 = 104,857,600 bytes (100 MB), which still fits in an int.
        int size = 100 * 1024 * 1024;//缓存大小
        builder.setDiskCache(new DiskLruCacheFactory(path, size));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

}
