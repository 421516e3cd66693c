/*
 * Reuses CompanyAdapter's row layout and binding for the user's company list. setData swaps the
 * contents of the inherited mDatas in place and redraws.
 */
package com.v1.newlinephone.im.adapter;

import android.app.Activity;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.CompanyListData;
import com.v1.newlinephone.im.modeldata.Companys;
import com.v1.newlinephone.im.newAdapter.CompanyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的公司列表：行与邻里公司列表相同（公司名和人数）。
 * 显示的是 setData 传入列表的副本，调用方每次加载完后调用 setData。
 */
public class CompanyListAdapter extends CompanyAdapter {

    public CompanyListAdapter(Activity context, List<CompanyListData.CompanysBean> datas) {
        super(context, new ArrayList<Companys>(datas), R.layout.companyitem);
    }

    public void setData(List<CompanyListData.CompanysBean> datas) {
        // Clearing and refilling keeps the same list object that the parent adapter binds from.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
