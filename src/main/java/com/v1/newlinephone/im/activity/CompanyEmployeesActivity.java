/*
 * Shows a company's members in a pull-to-refresh list and lets the current user join or leave that
 * company. The company id and name come from the launching intent. getCompanyEmployeesList loads
 * one page, chosen by currentPage, and its success handler updates the shared count, the
 * join/leave button pair and the list. Pulling down, joining and leaving all reset currentPage to
 * 1 and reload, while pulling up moves to the next page only while more pages remain. Leaving the
 * screen by the back arrow or the back key returns the latest count to the caller.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.CompanyEmployeesData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.newAdapter.CompanyEmployeesAdapter;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class CompanyEmployeesActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    private String companyId;
    private String companyName;
    private CompanyEmployeesAdapter companyEmployeesAdapter;
    /**
     * Backing list that each adapter instance receives. A page 1 response replaces its contents
     * and later pages append to it, so rows appear in the order the pages arrived.
     */
    private List<CompanyEmployeesData.ColleagueBean> companyEmployees = new ArrayList<>();
    /**
     * 1-based page number sent as currPage. It is raised before a load-more request and stepped
     * back by one if that request fails.
     */
    private int currentPage = 1;
    private int count;  //总人数

    private int isIn; //申请加入公司  0 代表不属于  1 属于
    @Bind(R.id.company_employees_listview)
    PullToRefreshListView companyEmployeesListview;
    @Bind(R.id.tv_apply)
    TextView tv_apply;
    @Bind(R.id.tv_exit)
    TextView tv_exit;
    /**
     * Rows per page, used only to work out the page count here. It is not sent with the request.
     */
    private int pageSize = 10;

    @Override
    protected int setContentView() {
        return R.layout.activity_company_employees;
    }



    @Override
    protected void initView() {
        ButterKnife.bind(this);
        companyId = getIntent().getStringExtra("companyId");
        companyName = getIntent().getStringExtra("name");
        // count is still 0 at this point, so the title shows the company name followed by (0)
        // until the first list response replaces it.
        tvTitleName.setText(companyName + "(" + count + ")");
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        companyEmployeesListview.setMode(PullToRefreshBase.Mode.BOTH);
        companyEmployeesListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                getCompanyEmployeesList();
                stopLvRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ceiling division of the total by the page size. A count of 23 gives (23 + 9) /
                // 10 = 3 pages, a count of 20 gives 2, and a count of 0 gives 0, so with no
                // members every pull-up shows the no-more-data toast.
                int totalPage = (count + pageSize -1 )/pageSize;
                // Paging stops once the last page is reached. currentPage only moves up here and is
                // reset to 1 on pull-down.
                if (totalPage <= currentPage ) {
                    ToastUtil.show(CompanyEmployeesActivity.this,R.string.str_toast_not_more_data);
                }else {
                    currentPage++;
                    getCompanyEmployeesList();
                }

                // Called on both branches, so the pull-up indicator closes even when nothing new
                // is requested.
                stopLvRefresh();
            }
        });
        companyEmployeesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is shifted by one because the pull-to-refresh list puts a header
                // row before the first data row.
                CompanyEmployeesData.ColleagueBean item = companyEmployees.get(i - 1);
                String friendId = item.getUserId();
                String meId = UserUtil.getInstance(mContext).getUserId();
                // Nothing opens if either id is empty. Tapping your own row opens the profile in
                // TYPE_ME_REQ mode instead of the friend view.
                if(!TextUtils.isEmpty(friendId) && !TextUtils.isEmpty(meId)){
                    if (!friendId.equals(meId)) {
                        Intent intent = PersonInformationActivity.getIntent(mContext, friendId);
                        startActivity(intent);
                    } else {
                        Intent intent = PersonInformationActivity.getIntent(mContext, meId, PersonInformationActivity.TYPE_ME_REQ);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the adapter below is first set over the still-empty
        // list. The success handler later installs a new adapter over the same list.
        getCompanyEmployeesList();
        companyEmployeesAdapter = new CompanyEmployeesAdapter(this, companyEmployees, R.layout.item_employees_item);
        companyEmployeesListview.setAdapter(companyEmployeesAdapter);
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        tv_apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_apply:
                companyApply();
                break;
            case R.id.tv_exit:
                companyExit();
                break;
            case R.id.tv_back:
                // Puts the current total under "count" on the launching intent and returns it as
                // the result, so the caller can update its own member count.
                setResult(RESULT_OK, getIntent().putExtra("count", count));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as the back arrow when the hardware back key is pressed, returning the
        // same count result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, getIntent().putExtra("count", count));
            finish();
        }
        return false;
    }


    /**
     * 加入公司
     */
    public void companyApply() {
        // Sends a join request in which the current user is both the logged-in user and the
        // subject. On result code 1000 the list reloads from page 1. That reload refreshes isIn,
        // which then shows the leave button in place of the join button. Any other code shows the
        // server's description.
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        params.put("userId", UserUtil.getInstance(mContext).getUserId());
        params.put("companyId", companyId);
        new ApiUtils(mContext).httpRequestPost("apply", "http://im-server.example/company/apply", params, null, new OnRequestTCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                dismissLoading();
                if (result.getBody().getResultCode().equals("1000")) {
                    currentPage = 1;
                    getCompanyEmployeesList();
                    showToast("加入公司成功");
                } else {
                    ToastUtil.show(mContext,result.getBody().getResultDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoading();
                // A network error only closes the loading dialog and logs the error; the user sees
                // no message.
                Log.e("http", "==========22222222=========onError=================" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 退出公司
     */
    public void companyExit() {
        // Sends the same parameters as companyApply, but to the exit endpoint. After success, the
        // page 1 reload refreshes isIn, which decides whether the join button appears again.
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        params.put("userId", UserUtil.getInstance(mContext).getUserId());
        params.put("companyId", companyId);
        new ApiUtils(mContext).httpRequestPost("exit", "http://im-server.example/company/exit", params, null, new OnRequestTCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                dismissLoading();
                if(result.getBody().getResultCode().equals("1000")){
                    currentPage = 1;
                    getCompanyEmployeesList();
                    showToast("已退出公司");
                }else {
                    ToastUtil.show(mContext,result.getBody().getResultDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoading();
                Log.e("http", "==========22222222=========onError=================" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the page given by currentPage for companyId without a loading dialog. On result code
     * 1000 it copies count and isIn into fields and rewrites the title. It clears the list when on
     * page 1, then appends the returned colleagues, so a reload replaces the old rows and a later
     * page adds to them. A new adapter is created and set on every success.
     */
    public void getCompanyEmployeesList() {
        Map params = new HashMap();
        params.put("loginUserId", UserUtil.getInstance(this).getUserId());
        params.put("companyId", companyId);
        params.put("currPage", currentPage + "");

        new ApiUtils(this).httpRequestPost("colleague", "http://im-server.example/company/colleague", params, null, new OnRequestTCallBack<BaseInfo<CompanyEmployeesData>>() {
            @Override
            public void onSuccess(BaseInfo<CompanyEmployeesData> result) {
                if (result.getBody().getResultCode().equals("1000")) {
                    CompanyEmployeesData companyEmployeesData = result.getBody().getData();
                    count = companyEmployeesData.getCount();
                    isIn = companyEmployeesData.getIsIn();
                    // Only isIn equal to 0 counts as not a member. Any other value shows the leave
                    // button.
                    if (isIn == 0) {
                        showApplybtn();
                    } else {
                        hideApplybtn();
                    }
                    tvTitleName.setText(companyName + "(" + count + ")");
                    if(currentPage == 1)companyEmployees.clear();
                    companyEmployees.addAll(companyEmployeesData.getColleague());
                    companyEmployeesAdapter = new CompanyEmployeesAdapter(CompanyEmployeesActivity.this, companyEmployees, R.layout.item_employees_item);
                    companyEmployeesListview.setAdapter(companyEmployeesAdapter);
                    companyEmployeesAdapter.notifyDataSetChanged();
                }else {
                    ToastUtil.show(CompanyEmployeesActivity.this,result.getBody().getResultDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("http", "===================error=" + ex.toString());
                // A failed later page steps currentPage back, so the next pull-up asks for the
                // same page again. A failed page 1 leaves the value at 1.
                if (currentPage > 1) currentPage--;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 不显示申请按钮
     */
    private void hideApplybtn() {
        // Member state. The two buttons are toggled together so that exactly one of join or leave
        // is visible.
        tv_apply.setVisibility(View.GONE);
        tv_exit.setVisibility(View.VISIBLE);
    }

    /**
     * 显示申请按钮
     */
    private void showApplybtn() {
        // Non-member state, the reverse of hideApplybtn.
        tv_apply.setVisibility(View.VISIBLE);
        tv_exit.setVisibility(View.GONE);
    }

    /**
     * Closes the refresh indicator 500 ms after the request starts, not when its response arrives.
     * It is posted on the list view so that it runs on the UI thread.
     */
    private void stopLvRefresh() {
        companyEmployeesListview.postDelayed(new Runnable() {
            @Override
            public void run() {
                companyEmployeesListview.onRefreshComplete();
            }
        },500);
    }

}
