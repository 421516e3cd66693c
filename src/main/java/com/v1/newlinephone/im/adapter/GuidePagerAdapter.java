/*
 * Guide-page ViewPager adapter that reuses HeadPagerAdapter unchanged: one supplied ImageView per
 * page.
 */
package com.v1.newlinephone.im.adapter;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 引导页：每页一张图。
 */
public class GuidePagerAdapter extends HeadPagerAdapter {

    public GuidePagerAdapter(ArrayList<ImageView> views) {
        super(views);
    }
}
