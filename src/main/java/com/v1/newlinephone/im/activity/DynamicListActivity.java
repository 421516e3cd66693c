/*
 * Shows one user's published posts as a paged pull-to-refresh list; the user id and name come from
 * the extras set by getIntent. Pulling down resets currPage to 1, and pulling up moves to the next
 * page until the last response's total page count is reached; both call getBaseData. getBaseData
 * clears mList for page 1 and appends later pages, and the adapter shares mList, so each response
 * only needs notifyDataSetChanged. A failed load moves currPage back one page so the same page is
 * fetched again.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.MyDynamicAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.dialog.PublishMainDialog;
import com.v1.newlinephone.im.modeldata.MyReleasedBean;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 动态列表
 */
public class DynamicListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra keys shared by getIntent, which writes them, and initData, which reads them.
	 */
	private static final String USEERNAME = "userName";
	private String userName;
	private static final String OTHERUSERID = "userId";

	private String userId;
	@Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.ll_top_back)
    LinearLayout llTopBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.lv_dynamic_list)
    PullToRefreshListView lvDynamicList;
    @Bind(R.id.tv_function)
    TextView tvFunction;
 	/**
 	 * The same list object is given to the adapter, so changes here show after
 	 * notifyDataSetChanged.
 	 */
 	private List<MyReleasedBean> mList;
 	private MyDynamicAdapter mAdapter;
	/**
	 * Last response body, used for the total page count on pull-up; while it is null, pull-up only
	 * stops the spinner.
	 */
	private BaseInfo<ArrayList<MyReleasedBean>> resultForList;
	/**
	 * 1-based page number; it is raised before a request and lowered again if that request fails.
	 */
	private int currPage = 1;
	/**
	 * Kept as a string because it is sent directly as a request parameter.
	 */
	private String pageSize = "20";
	private LinearLayout llNullSpaceStatus;

	/**
	 * 构建跳转到本页面的Intent
	 * 注:需要传入userId和userName
	 * @return
	 */
    public static Intent getIntent(Context context, String userId, String userName){
        Intent intent = new Intent(context,DynamicListActivity.class);
        intent.putExtra(OTHERUSERID,userId);
        intent.putExtra(USEERNAME,userName);
        return intent;
    }
	@Override
	protected int setContentView() {
		return R.layout.activity_dynamic_list;
	}

	@Override
	protected void initView() {
		tvFunction.setVisibility(View.VISIBLE);
		tvFunction.setText(R.string.str_tv_publish);
		// BOTH enables pull-down refresh and pull-up paging on the same list.
		lvDynamicList.setMode(PullToRefreshBase.Mode.BOTH);
		lvDynamicList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//1 正在刷新中..
				currPage = 1;
				getBaseData();
				// Called right away rather than after the response, so the indicator hides after
				// 500 ms whether or not loading has finished.
				stopLvRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (resultForList!=null){
					// For example, with 3 total pages, currPage 3 shows the no-more-data toast and
					// currPage 2 moves to 3 and loads.
					if (currPage == resultForList.getBody().getPage().getTotalPage()){
						//达到最大页数
						ToastUtil.show(mContext,R.string.str_toast_not_more_data);
					}else {
						//正常情况下
						currPage++;
						getBaseData();
					}

				}
				stopLvRefresh();
			}
		});
	}
	private void stopLvRefresh() {
		// Delaying completion by 500 ms lets the refresh indicator finish before it is reset.
		lvDynamicList.postDelayed(new Runnable() {
			@Override
			public void run() {
				lvDynamicList.onRefreshComplete();
			}
		},500);
	}
	@Override
	protected void initData() {
		Intent intent = getIntent();
		// Missing extras leave userId or userName null, and userId is then sent as null in the
		// request.
		if (intent.hasExtra(OTHERUSERID)){
			userId = intent.getStringExtra(OTHERUSERID);
		}
		if (intent.hasExtra(USEERNAME)){
			userName = intent.getStringExtra(USEERNAME);
		}
		// The empty-state layout is looked up by hand because it is not one of the bound fields.
		llNullSpaceStatus = (LinearLayout) findViewById(R.id.ll_null_space_status);
		tvTitleName.setText(userName);
		mList = new ArrayList<>();
		mAdapter = new MyDynamicAdapter(mContext,mList);
		lvDynamicList.setAdapter(mAdapter);
		// Loads page 1 once the adapter is attached, so the first response has a list to fill.
		getBaseData();
	}

	@Override
	protected void setListener() {
		llTopBack.setOnClickListener(this);
		tvFunction.setOnClickListener(this);
		lvDynamicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//listview的头布局多了一个要进行-1
				startActivity(NerghborMessageDetailActivity.getIntent(mContext,mList.get(position-1).getUserId(),mList.get(position-1).getInfoId()));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_function:
				new PublishMainDialog(this).show();
				break;
			case R.id.ll_top_back:
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			//发表成功的时候
			if (requestCode==1){
				// Reloading from page 1 replaces the whole list, so the new post appears without
				// duplicating old pages.
				currPage = 1;
				getBaseData();
			}
		}
	}

	//	获取动态列表
	private void getBaseData() {
		Map<String, Object> bodyParams = new HashMap<>();
		bodyParams.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
		bodyParams.put("userId", userId);

		// All values are sent as strings, including the page number and the fixed info type.
		bodyParams.put("currPage", currPage+"");
		bodyParams.put("pageSize", pageSize);
		bodyParams.put("infoType", 3+"");

		ApiUtils apiUtils = new ApiUtils(mContext);
		apiUtils.httpRequestPost("getUserPublishList", "http://portal.messenger.example/mutual/getUserPublishList", bodyParams, null, new OnRequestTCallBack<BaseInfo<ArrayList<MyReleasedBean>>>() {
			@Override
			public void onSuccess(BaseInfo<ArrayList<MyReleasedBean>> result) {
				resultForList = result;
				// "1000" is the success code; for any other code only the server's description is
				// shown.
				if (result.getBody().getResultCode().equals("1000")) {

					// Page 1 replaces the contents, while later pages are appended to what is
					// already shown.
					if (currPage==1){
						mList.clear();
					}
					mList.addAll((Collection) result.getBody().getData());
					// When the whole list is empty, the placeholder is shown instead of the list.
					if (mList.size()==0){
						llNullSpaceStatus.setVisibility(View.VISIBLE);
						lvDynamicList.setVisibility(View.GONE);
					}else {

						llNullSpaceStatus.setVisibility(View.GONE);
						lvDynamicList.setVisibility(View.VISIBLE);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.show(mContext, result.getBody().getResultDesc());
				}
				Log.e("http", "=================success===============resultForList=" + resultForList.toString());
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("http", "=================onError===============Throwable=" + ex.toString());
				// Undoes the increment from a pull-up so the next pull-up asks for the same page;
				// page 1 is never lowered.
				if (currPage > 1) {
					currPage--;
				}
				ToastUtil.show(mContext, "加载失败，请重试");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
}
