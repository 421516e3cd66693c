/*
 * Full-screen pager over an image list that is taken directly from a static field of the page that
 * opened it, with the "num" extra choosing which page. Each page is a PhotoView filled by Glide, a
 * tap on any photo finishes the activity, and the "n/total" label follows page changes.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.PublishImageItem;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览：左右滑动翻页，双指缩放，单击关闭。
 * 图片来自打开本页的页面的静态列表 imageDatas，由 extra "num" 指明：
 * "1" 发布页，"2" 信息详情，"3" 个人资料（头像），"4" 商户认证；从 current_img_position 那张开始。
 */
public class ImageZoomActivity extends Activity implements PhotoViewAttacher.OnPhotoTapListener {

    private static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";

    private TextView tvIndex;
    private ArrayList<PublishImageItem> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        tvIndex = (TextView) findViewById(R.id.tv_image_zoom_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_image_zoom);

        images = getImages(getIntent().getStringExtra("num"));
        // An unknown or missing "num", or a null static list, gives an empty pager with the index
        // label hidden.
        if (images == null) {
            images = new ArrayList<>();
        }
        viewPager.setAdapter(new ZoomPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_CURRENT_IMG_POSITION, 0);
        // ViewPager clamps an out-of-range position. The label then reads back the page actually
        // shown, and it is set directly because no page-selected event is guaranteed for the first
        // page.
        viewPager.setCurrentItem(position);
        showIndex(viewPager.getCurrentItem());
    }

    private static ArrayList<PublishImageItem> getImages(String num) {
        if ("1".equals(num)) {
            return PublishActivity.imageDatas;
        } else if ("2".equals(num)) {
            return NerghborMessageDetailActivity.imageDatas;
        } else if ("3".equals(num)) {
            return PersonInformationActivity.imageDatas;
        } else if ("4".equals(num)) {
            return MerChantCActivity.imageDatas;
        }
        return null;
    }

    /**
     * 显示“第几张/共几张”，只有一张时不显示。
     */
    private void showIndex(int position) {
        if (images.size() > 1) {
            tvIndex.setVisibility(View.VISIBLE);
            // Position is zero-based, so the first of three images shows "1/3".
            tvIndex.setText((position + 1) + "/" + images.size());
        } else {
            tvIndex.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }

    private class ZoomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own PhotoView, returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Each page routes taps to the activity, which closes it.
            photoView.setOnPhotoTapListener(ImageZoomActivity.this);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 路径可以是网络地址或本地文件
            Glide.with(ImageZoomActivity.this)
                    .load(images.get(position).getPath())
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are created fresh for each page and discarded here, so nothing is recycled.
            container.removeView((View) object);
        }
    }
}
