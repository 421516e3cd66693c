/*
 * Shows a paged, pull-to-refresh list of the items one user has published, loaded from the
 * getUserPublishList endpoint for the user id passed in the fragment arguments. initData wraps
 * mList in the adapter and requests page 1, and each pull gesture changes currPage before calling
 * getBaseData again. Successful responses replace or extend mList, switch between the list and an
 * empty placeholder, and are kept so pull-up can check the total page count. A failed request
 * steps currPage back.
 */
package com.v1.newlinephone.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.NerghborMessageDetailActivity;
import com.v1.newlinephone.im.adapter.MyReleasedAdapter;
import com.v1.newlinephone.im.base.BaseFragment;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.MyReleasedBean;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class MyOrderLeftFragment extends BaseFragment {

    /**
     * Set by ButterKnife and nulled on unbind; the request callbacks test it to tell whether the
     * views still exist.
     */
    @Bind(R.id.my_order_listview)
    PullToRefreshListView myOrderListview;
    @Bind(R.id.ll_null_space_status)
    LinearLayout llNullSpaceStatus;
    private String pageSize = "20";
    /**
     * One-based page that getBaseData requests; pull-down resets it to 1 and pull-up increments
     * it.
     */
    private int currPage = 1;
    private String userId;

    private MyReleasedAdapter adapter;
    private List<MyReleasedBean> mList;
    /**
     * Last response that reached onSuccess, kept for its total page count; while it is still null,
     * pull-up requests nothing.
     */
    private BaseInfo<ArrayList<MyReleasedBean>> resultForList;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_my_order_left, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void initView(View view) {

        // The fragment must be created with an arguments Bundle; without one getArguments returns
        // null and this line throws.
        userId = getArguments().getString("userId");

        myOrderListview.setMode(PullToRefreshBase.Mode.BOTH);
        myOrderListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currPage = 1;
                getBaseData();
                stopLvRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (resultForList != null) {
                    // Example: with currPage 2 of 3 total pages, currPage becomes 3 and page 3 is
                    // fetched; at 3 of 3 only the toast shows.
                    if (currPage >= resultForList.getBody().getPage().getTotalPage()) {
                        ToastUtil.show(getActivity(), R.string.str_toast_not_more_data);
                    } else {
                        currPage++;
                        getBaseData();
                    }
                }
                stopLvRefresh();


            }
        });

    }

    private void stopLvRefresh() {
        // Calls onRefreshComplete 500 ms after the gesture, whether or not the request has
        // returned.
        myOrderListview.postDelayed(new Runnable() {
            @Override
            public void run() {
                myOrderListview.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        adapter = new MyReleasedAdapter(getActivity(), mList);
        myOrderListview.setAdapter(adapter);
        getBaseData();
    }

    @Override
    protected void setListener() {
        myOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of mList indexes, so position 1 opens mList.get(0),
                // passing its user id and info id.
                startActivity(NerghborMessageDetailActivity.getIntent(getActivity(), mList.get(position - 1).getUserId(),mList.get(position - 1).getInfoId() ));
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

    private void getBaseData() {

        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", UserUtil.getInstance(getActivity()).getUserId());
        map.put("userId", userId);
        map.put("currPage", "" + currPage);//当前页
        map.put("pageSize", pageSize);//每页条数

        new ApiUtils(getActivity()).httpRequestPost("getUserPublishList", "http://api.example/mutual/getUserPublishList", map, null, new OnRequestTCallBack<BaseInfo<ArrayList<MyReleasedBean>>>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes pull-up's increment: a failed request for page 3 leaves currPage at 2, so
                // the next pull-up asks for page 3 again; page 1 is never decremented.
                if (currPage > 1) {
                    currPage--;
                }
                if (myOrderListview != null) {
                    ToastUtil.show(getActivity(), R.string.str_network_trouble);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(BaseInfo<ArrayList<MyReleasedBean>> result) {
                // Drops the response when the views were unbound before it arrived.
                if (myOrderListview == null) {
                    return;
                }
                resultForList = result;
                // Only result code 1000 changes the list; any other code shows the server's
                // description and leaves mList as it was.
                if(result.getBody().getResultCode().equals("1000")){
                    // Page 1 replaces earlier rows and later pages append, so two pages of 20 give
                    // 40 rows.
                    if (currPage == 1) {
                        mList.clear();
                    }

                    mList.addAll(result.getBody().getData());
                    // Tests the accumulated list, so the placeholder shows only when no rows are
                    // loaded at all.
                    if (mList.size() == 0) {
                        llNullSpaceStatus.setVisibility(View.VISIBLE);
                        myOrderListview.setVisibility(View.GONE);
                    } else {
                        llNullSpaceStatus.setVisibility(View.GONE);
                        myOrderListview.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();

                }else{
                    ToastUtil.show(getActivity(),result.getBody().getResultDesc());
                }
            }
        });
    }
}
