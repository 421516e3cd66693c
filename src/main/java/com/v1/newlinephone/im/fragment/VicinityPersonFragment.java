/*
 * Lists nearby users in a pull-to-refresh list, paging through VicinityEngine's getNearByUserList
 * results 20 at a time. initView creates the engine and the shared mList, initData wraps mList in
 * the adapter and loads page 1, and pull gestures reset or advance currentPage before loading
 * again. Each response is kept in baseInfo so pull-up can compare currentPage with the total page
 * count, and tapping a row opens that person's profile unless the row is the signed-in user.
 */
package com.v1.newlinephone.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.NerghborEngine;
import com.v1.newlinephone.im.activity.PersonInformationActivity;
import com.v1.newlinephone.im.activity.VicinityEngine;
import com.v1.newlinephone.im.adapter.VicinityPersonAdapter;
import com.v1.newlinephone.im.base.BaseFragment;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.NearByPersonBean;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class VicinityPersonFragment extends BaseFragment {

    // 附近空间
    private PullToRefreshListView lvVicinity;
    private VicinityPersonAdapter adapter;
    private VicinityEngine engine;
    private String pageSize = "20";
    private int currentPage = 1;
    private List<NearByPersonBean> mList;
    /**
     * Starts as an empty BaseInfo rather than null, so pull-up can read it before the first
     * response; finish replaces it with each response.
     */
    private BaseInfo<ArrayList<NearByPersonBean>> baseInfo = new BaseInfo<>();

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vic_person, null);
        // The list is looked up directly here, not through a ButterKnife field.
        lvVicinity = (PullToRefreshListView) view.findViewById(R.id.lv_vicinity);
        return view;
    }

    @Override
    protected void initView(View view) {

        engine = new VicinityEngine(getActivity());

        // initData passes this list to the adapter, so it relies on initView having run first.
        mList = new ArrayList<>();

        lvVicinity.setMode(PullToRefreshBase.Mode.BOTH);
        lvVicinity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                getPersonData();
                stopLvRefresh();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops only when page info is present and the current page has reached the total,
                // for example 4 of 4, or 1 of 0 for an empty list. Without page info it always
                // requests the next page.
                if (baseInfo.getBody().getPage() != null && baseInfo.getBody().getPage().getTotalPage() <= currentPage) {
                    ToastUtil.show(getActivity(), R.string.str_toast_not_more_data);
                } else {
                    currentPage++;
                    getPersonData();

                }
                // Runs on both branches, so the pull-up header closes even when no page is
                // requested.
                stopLvRefresh();

            }
        });

    }

    @Override
    protected void initData() {
        adapter = new VicinityPersonAdapter(getActivity(), mList);
        lvVicinity.setAdapter(adapter);
        getPersonData();

    }

    @Override
    protected void setListener() {
        lvVicinity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows are offset by one from the adapter, so position 1 reads item 0.
                NearByPersonBean personBean = (NearByPersonBean) adapter.getItem(i - 1);


                String friendId = personBean.getUserId();
                String meId = UserUtil.getInstance(getActivity()).getUserId();

                //防止id为空：
                if(TextUtils.isEmpty(friendId) || TextUtils.isEmpty(meId))
                    return;

                //不能点击自己:
                if(friendId.equals(meId))
                    return;

                Intent intent = PersonInformationActivity.getIntent(getActivity(), personBean.getUserId());
                startActivity(intent);

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void getPersonData() {
        // currentPage is sent as a string, with pageSize "20".
        engine.getNearByUserList(currentPage + "", pageSize, new NerghborEngine.CallBackForT<BaseInfo<ArrayList<NearByPersonBean>>>() {
            @Override
            public void finish(BaseInfo<ArrayList<NearByPersonBean>> arrayListBaseInfo) {
                // Every response is stored, so the next pull-up checks its page info.
                baseInfo = arrayListBaseInfo;
                // Page 1 replaces the list and later pages append, so two pages of 20 give 40
                // rows.
                if (currentPage == 1) {
                    mList.clear();
                }

                // Appends the response's data and redraws through the adapter that wraps mList.
                mList.addAll(arrayListBaseInfo.getBody().getData());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 下拉刷新结束
     */
    private void stopLvRefresh() {
        // Calls onRefreshComplete 500 ms later through the list's message queue, whether or not
        // the data has arrived.
        lvVicinity.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvVicinity.onRefreshComplete();
            }
        }, 500);
    }

}
