/*
 * Loads nearby companies page by page for the user's stored location and shows them in a
 * pull-to-refresh list. currentPage and totalCount drive paging: pulling down resets to page 1,
 * pulling up asks for the next page only while more remain. The result callback either rolls the
 * page back on error, or replaces or appends to mList, which the adapter shows. Tapping a company
 * opens its members screen with its id and name.
 */
package com.v1.newlinephone.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.CompanyEmployeesActivity;
import com.v1.newlinephone.im.activity.NerghborEngine;
import com.v1.newlinephone.im.base.BaseFragment;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.CompanyDataList;
import com.v1.newlinephone.im.modeldata.Companys;
import com.v1.newlinephone.im.newAdapter.CompanyAdapter;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的商家：按当前位置分页列出附近的公司（与邻里页同一接口 company/list），每页 20 条，
 * 下拉从第一页重新加载，上拉加载下一页；点一家进入公司成员页。
 */
public class VicinityMerchantFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;

    private PullToRefreshListView lvMerchant;
    private NerghborEngine engine;
    private CompanyAdapter adapter;
    private List<Companys> mList;
    /**
     * 1-based page number sent with the request.
     */
    private int currentPage = 1;
    /**
     * Total number of companies reported by the server in the last successful response.
     */
    private int totalCount;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vic_merchant, container, false);
        lvMerchant = (PullToRefreshListView) view.findViewById(R.id.lv_vicinity_merchant);
        return view;
    }

    @Override
    protected void initView(View view) {
        engine = new NerghborEngine(getActivity());
        mList = new ArrayList<>();
        lvMerchant.setMode(PullToRefreshBase.Mode.BOTH);
        lvMerchant.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes the response handler clear mList instead of appending.
                currentPage = 1;
                getMerchantData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: page 2 with 45 companies: 2 × 20 = 40 < 45, so page 3 is requested;
                // with 40 companies the toast shows and the indicator stops.
                if (currentPage * PAGE_SIZE >= totalCount) {
                    ToastUtil.show(getActivity(), R.string.str_toast_not_more_data);
                    stopLvRefresh();
                } else {
                    currentPage++;
                    getMerchantData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Needs lvMerchant from setContentView and mList from initView; the adapter shows mList
        // directly, so later changes need only a notify.
        adapter = new CompanyAdapter(getActivity(), mList, R.layout.companyitem);
        lvMerchant.setAdapter(adapter);
        getMerchantData();
    }

    @Override
    protected void setListener() {
        lvMerchant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 下拉刷新的头部占了第 0 行
                Companys companys = adapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), CompanyEmployeesActivity.class);
                intent.putExtra("companyId", companys.getCompanyId());
                intent.putExtra("name", companys.getName());
                startActivity(intent);
            }
        });
    }

    private void getMerchantData() {
        // Longitude and latitude come from the values stored in UserUtil.
        UserUtil user = UserUtil.getInstance(getActivity());
        engine.getCompanyList(user.getUserId(), String.valueOf(user.getLongitude()), String.valueOf(user.getLatitude()),
                String.valueOf(currentPage), String.valueOf(PAGE_SIZE), new NerghborEngine.CallBackForT<BaseInfo<CompanyDataList>>() {
                    @Override
                    public void finish(BaseInfo<CompanyDataList> result) {
                        // The indicator is stopped for every result, success or not.
                        stopLvRefresh();
                        // Only result code "1000" counts as success.
                        if (!"1000".equals(result.getBody().getResultCode())) {
                            if (currentPage > 1) {
                                // Rolls back the page a failed pull-up advanced, so the next
                                // pull-up asks for the same page again.
                                currentPage--;
                            }
                            ToastUtil.show(getActivity(), result.getBody().getResultDesc());
                            return;
                        }
                        CompanyDataList data = result.getBody().getData();
                        // count must be a decimal integer string, or parseInt throws
                        // NumberFormatException.
                        totalCount = Integer.parseInt(data.getCount());
                        // 第一页替换，之后的页追加
                        if (currentPage == 1) {
                            mList.clear();
                        }
                        // A null company list still counts as success: the list stays cleared on
                        // page 1 and nothing is appended on later pages.
                        if (data.getCompanys() != null) {
                            mList.addAll(data.getCompanys());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, lvMerchant);
    }

    private void stopLvRefresh() {
        // Completion is posted 500 ms later instead of being called at once.
        lvMerchant.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvMerchant.onRefreshComplete();
            }
        }, 500);
    }
}
