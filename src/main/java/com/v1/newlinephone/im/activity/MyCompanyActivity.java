/*
 * Lists the current user's companies page by page and opens a company's employee screen when a row
 * is tapped. onResume and pull-down both reset to page 1 and call getCompanyList. Pull-up works
 * out the page count from the total that the server reported last. getCompanyList posts the user
 * id and page number. On success it records the total and replaces or extends companys before
 * handing the list to the adapter. On a network error it steps currentPage back so the failed page
 * can be requested again.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.CompanyListAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.CompanyListData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class MyCompanyActivity extends BaseActivity  implements View.OnClickListener{

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;

    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.my_company_listview)
    PullToRefreshListView myCompanyListview;

    private  CompanyListAdapter mCompanyListAdapter;

    /**
     * The adapter is given this same list instance.
     */
    private List<CompanyListData.CompanysBean>companys = new ArrayList<>();

    /**
     * Total company count from the last successful reply; it is 0 until one arrives.
     */
    private int count;
    @Override
    protected int setContentView() {
        return R.layout.activity_my_company;
    }

    private int currentPage = 1;
    /**
     * Used only to work out the page count; the request does not send it.
     */
    private int pageSize = 10;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitleName.setText("我的公司");
        myCompanyListview.setMode(PullToRefreshBase.Mode.BOTH);
        myCompanyListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                currentPage = 1;
                getCompanyList();
                stopLvRefresh();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ceiling division: count 25 gives (25+9)/10 = 3 pages. count 0 gives 0, so
                // pull-up only shows the no-more-data toast.
                int totalPage = (count +pageSize-1)/pageSize;

                if(currentPage >= totalPage){
                    ToastUtil.show(MyCompanyActivity.this, R.string.str_toast_not_more_data);
                }else {
                    currentPage++;
                    getCompanyList();
                }
                stopLvRefresh();

            }
        });

    }

    @Override
    protected void initData() {
        mCompanyListAdapter = new CompanyListAdapter(this,companys);
        myCompanyListview.setAdapter(mCompanyListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here reloads the first page every time the screen comes back to the front,
        // such as on return from the employee screen.
        currentPage = 1;
        getCompanyList();
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        myCompanyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are one ahead of list indices, so position 1 reads companys.get(0).
                CompanyListData.CompanysBean info =  companys.get(position-1);
                Intent intent = new Intent(MyCompanyActivity.this,CompanyEmployeesActivity.class);
                intent.putExtra("companyId",info.getCompanyId());
                intent.putExtra("name",info.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
              finish();
                break;
        }

    }
    public  void getCompanyList(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginUserId", UserUtil.getInstance(this).getUserId());
        params.put("userId", UserUtil.getInstance(this).getUserId());
        params.put("currPage",""+currentPage);
        // Holds the page this request asked for, so onError can check whether currentPage has
        // moved on since.
        final int requestedPage = currentPage;
                new ApiUtils(this).httpRequestPost("myList", "http://api.example/company/mylist", params,
                null, new OnRequestTCallBack<BaseInfo<CompanyListData>>() {
                    @Override
                    public void onSuccess(BaseInfo<CompanyListData> result) {

                        if (result.getBody().getResultCode().equals("1000")) {
                           CompanyListData companyListData =  result.getBody().getData();
                            count = companyListData.getCount();

                            // When count is 0 the list is not changed, so any companies already
                            // shown stay on screen.
                            if( companyListData.getCount()>0){
                                // This reads currentPage as it is when the reply arrives, not
                                // requestedPage.
                                if(currentPage == 1){
                                    companys.clear();
                                }
                                companys.addAll(companyListData.getCompanys());

                                mCompanyListAdapter.setData(companys);
                            }
                        }else{
                            ToastUtil.show(MyCompanyActivity.this, result.getBody().getResultDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                        // The rows already shown stay as they were.
                        Log.e("http","===================error="+ex.toString());
                        // Example: a pull-up from 2 to 3 that fails sets currentPage back to 2, so
                        // the next pull-up asks for page 3 again. A failure on page 1, or after
                        // another request has changed currentPage, leaves the value as it is.
                        if (requestedPage > 1 && currentPage == requestedPage) {
                            currentPage--;
                        }
                        ToastUtil.show(MyCompanyActivity.this, "加载失败，请重试");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });


    }


    private void stopLvRefresh() {
        // onRefreshComplete is posted to run 500 ms later on the UI thread, whether or not the
        // request has finished.
        myCompanyListview.postDelayed(new Runnable() {
            @Override
            public void run() {
                myCompanyListview.onRefreshComplete();
            }
        }, 500);
    }
}
