/*
 * A Glide bitmap transformation that returns the StackBlurManager blur of the loaded bitmap,
 * processed with a value of 20. The pool and the requested output size are not used.
 */
package com.v1.newlinephone.im.customview;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.v1.newlinephone.im.utils.StackBlurManager;

/**
 * Glide模糊转换
 */
public class GlideBlurTransform extends BitmapTransformation {
    StackBlurManager mStackBlurManager;

    public GlideBlurTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return setBlurView(toTransform);
    }

    @Override
    public String getId() {
        // The class name serves as the cache key, so Glide treats every instance as the same
        // transformation.
        return getClass().getName();
    }


    //模糊效果
    private Bitmap setBlurView(Bitmap mBitmap) {
        //模糊效果生成
        if (mBitmap != null) {
            // A new manager is made for each bitmap; a null bitmap skips this step and is returned
            // as null.
            mStackBlurManager = new StackBlurManager(mBitmap);
            mStackBlurManager.process(20);
            mBitmap = mStackBlurManager.returnBlurredImage();
        }

        return mBitmap;
    }
}
