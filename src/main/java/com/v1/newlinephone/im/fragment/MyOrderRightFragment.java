/*
 * Shows a paged, pull-to-refresh list loaded from the getUserApplyList endpoint for the user id in
 * the fragment arguments, using the same layout and MyReleasedAdapter as MyOrderLeftFragment.
 * initData reads the signed-in user's info, wraps mList in the adapter and requests page 1;
 * pull-down restarts at page 1, and pull-up moves to the next page while the last response's total
 * page count allows it. Successful responses replace or extend mList and toggle an empty
 * placeholder; failures step currPage back.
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
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class MyOrderRightFragment extends BaseFragment {

    /**
     * Set by ButterKnife and nulled on unbind; the callbacks in getBaseData test it to see if the
     * views still exist.
     */
    @Bind(R.id.my_order_listview)
    PullToRefreshListView myOrderListview;
    @Bind(R.id.ll_null_space_status)
    LinearLayout llNullSpaceStatus;
    private String userId;
    private String pageSize = "20";
    private int currPage = 1;
    private MyReleasedAdapter adapter;
    private List<MyReleasedBean> mList;
    /**
     * Signed-in user, read once in initData; getBaseData takes loginUserId from it, so it must be
     * set before any request.
     */
    private UserInfoData userInfo;
    /**
     * Replaced by every response that reaches onSuccess, even one arriving after unbind or
     * carrying an error code; while null, pull-up requests nothing.
     */
    private BaseInfo<ArrayList<MyReleasedBean>> resultForList;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as MyOrderLeftFragment, so both fragments use the same view
        // ids.
        View inflate = inflater.inflate(R.layout.activity_my_order_left, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void initView(View view) {

        // getArguments must return a Bundle; the userId in it selects whose list is requested.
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
                    // When the current page has reached the server's total page, for example page
                    // 2 of 2, pull-up only shows a toast.
                    if (currPage >= resultForList.getBody().getPage().getTotalPage()) {
                        ToastUtil.show(getActivity(), R.string.str_toast_not_more_data);
                    } else {
                        currPage++;
                        getBaseData();
                    }
                }
                // Runs on both branches, so the pull-up header closes even when no page is
                // requested.
                stopLvRefresh();

            }
        });

    }

    /**
     * 下拉刷新结束
     */
    private void stopLvRefresh() {
        // onRefreshComplete runs 500 ms later, regardless of whether the request has returned.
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
        // Must precede the getBaseData call below, which dereferences userInfo.
        userInfo = UserUtil.getInstance(getActivity()).getUserInfo();

        adapter = new MyReleasedAdapter(getActivity(), mList);
        myOrderListview.setAdapter(adapter);
        getBaseData();

    }

    @Override
    protected void setListener() {
        myOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of mList, so position 1 opens mList.get(0) with its user
                // id and info id.
                startActivity(NerghborMessageDetailActivity.getIntent(getActivity(),mList.get(position - 1).getUserId(),mList.get(position - 1).getInfoId() ));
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

    public void getBaseData() {

        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", userInfo.getUserId());
        map.put("userId", userId);
        map.put("currPage", "" + currPage);//当前页
        map.put("pageSize", pageSize);//每页条数

        new ApiUtils(getActivity()).httpRequestPost("getUserApplyList", "http://api.example/mutual/getUserApplyList", map, null, new OnRequestTCallBack<BaseInfo<ArrayList<MyReleasedBean>>>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes pull-up's increment: a failed page 4 request sets currPage back to 3 so
                // the next pull-up retries page 4; page 1 stays at 1.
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
                resultForList = result;
                if (myOrderListview == null) {
                    return;
                }

                // Result code 1000 lets the page update the list; any other code only shows the
                // server's description.
                if(result.getBody().getResultCode().equals("1000")){
                    // Page 1 replaces earlier rows and later pages append, e.g. 20 plus 20 rows
                    // after two pages.
                    if (currPage == 1) {
                        mList.clear();
                    }

                    mList.addAll(result.getBody().getData());
                    // Tests the accumulated list, so the placeholder appears only when nothing at
                    // all has been loaded.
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
