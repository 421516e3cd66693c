/*
 * Shows the user's wallet transactions as a paged list that refreshes on pull-down and loads more
 * on pull-up. initView binds the views, creates the PayEngine and registers both pull callbacks,
 * and initData builds the adapter over mList and fetches the first page. getWalletList requests
 * currentPage in pages of 20. A successful reply is kept in mainBaseInfo, and pull-up reads its
 * total page count to decide whether to fetch again. Tapping a row opens WalletDetailActivity with
 * that entry's fields.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.MyAccountAdapter;
import com.v1.newlinephone.im.alipay.PayEngine;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.WalletListBean;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAccountDetail extends BaseActivity {
    private List<WalletListBean> mList;
    private MyAccountAdapter adapter;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.my_order_listview)
    PullToRefreshListView myOrderListview;
    @Bind(R.id.ll_null_space_status)
    LinearLayout llNullSpaceStatus;

    private PayEngine engine;

    /**
     * One-based page to request: pull-down sets it back to 1, and pull-up raises it by one per
     * fetch.
     */
    private int currentPage = 1;

    /**
     * Held as a string because it is handed to the engine unchanged.
     */
    private String pageSize = "20" ;
    /**
     * The last reply whose result code was "1000"; failed replies do not replace it.
     */
    private BaseInfo<ArrayList<WalletListBean>> mainBaseInfo;

    @Override
    protected int setContentView() {
        return R.layout.activity_account_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mainBaseInfo = new BaseInfo<>();
        engine=new PayEngine(this);
        // BOTH turns on pull-down and pull-up, so both callbacks below can fire.
        myOrderListview.setMode(PullToRefreshBase.Mode.BOTH);
        myOrderListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新列表
                currentPage = 1;
                getWalletList();
                // The refresh indicator closes on a fixed 500 ms delay, not when the reply
                // arrives.
                stopLvRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                if(mainBaseInfo != null){

                    // Paging stops at the server-reported last page, or at once when totalPage is 0
                    // (an empty list).
                    if (currentPage >= mainBaseInfo.getBody().getPage().getTotalPage()) {
                        ToastUtil.show(mContext, R.string.str_toast_not_more_data);
                    } else {
                        // Example: with totalPage 3, a pull-up on page 2 moves to 3 and fetches
                        // it; the next pull-up finds 3 >= 3 and only shows the toast.
                        currentPage++;
                        getWalletList();
                    }
                    stopLvRefresh();
                }
            }
        });
        showLoading();
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        // The adapter holds this same mList instance, so changing mList and calling
        // notifyDataSetChanged updates the rows.
        adapter = new MyAccountAdapter(mContext, mList);
        tvTitleName.setText(R.string.str_act_myaccount_detail);
        myOrderListview.setAdapter(adapter);
        getWalletList();
    }


    @Override
    protected void setListener() {

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // List positions here are one ahead of mList indices, so position 1 reads
                // mList.get(0).
                WalletListBean walletListBean = mList.get(( position-1));
                  startActivity(WalletDetailActivity.getIntent(mContext,walletListBean.getTradingType(),walletListBean.getAmount()
                  ,walletListBean.getTradingTime(),walletListBean.getTradingDesc(),walletListBean.getBillId()));
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    public void getWalletList(){

        showLoading();
        // The page number goes to the engine as a string, so page 2 is sent as "2".
        engine.getWalletList("" + currentPage, pageSize, new NerghborEngine.CallBackForT<BaseInfo<ArrayList<WalletListBean>>>() {
            @Override
            public void finish(BaseInfo<ArrayList<WalletListBean>> baseInfo) {

                // Only result code "1000" counts as success; any other code shows the server's
                // resultDesc as a toast and leaves the list as it was.
                if (baseInfo.getBody().getResultCode().equals("1000")) {
                    mainBaseInfo = baseInfo;
                    // Page 1 replaces the whole list, and later pages are added after the rows
                    // already shown.
                    if(currentPage == 1){
                        mList.clear();
                    }
                    mList.addAll(baseInfo.getBody().getData());
                    adapter.notifyDataSetChanged();
                    // If the list is still empty after the merge, the list view is hidden.
                    if (mList.size() == 0) {
                        myOrderListview.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.show(mContext, baseInfo.getBody().getResultDesc());
                }

                // Runs after both the success and the error result-code branches, so the loading
                // indicator hides in either case.
                dismissLoading();

            }
        });
    }

    /**
     * Posting through the list view runs onRefreshComplete on the UI thread 500 ms later.
     */
    private void stopLvRefresh() {
        myOrderListview.postDelayed(new Runnable() {
            @Override
            public void run() {
                myOrderListview.onRefreshComplete();
            }
        }, 500);
    }

}
