/*
 * Finds users by a typed key, either by filtering a list passed in by the caller or by asking the
 * server. If the Intent carries search_type, that int becomes type, and a value of 1 sends keys to
 * searchFriendByKey. Otherwise the serialized datas list is filtered locally with filterData and
 * shown through FilterFriendAdapter. Both text changes and the search button start a search.
 * Tapping a result opens PersonInformationActivity for that user, with TYPE_ME_REQ when it is the
 * logged-in user.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.FilterFriendAdapter;
import com.v1.newlinephone.im.adapter.SearchFriendAdapter;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.LoadingDialog;
import com.v1.newlinephone.im.customview.city.CharacterParser;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.modeldata.SearchPhoneResult;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class FilterFriendActivity extends Activity implements View.OnClickListener{
	private EditText searchEdit;
	private ImageView deleteIv;
	private ListView filterListView,searchListView;
	private TextView hintTv,tvNoResult;
	private CharacterParser characterParser;
	private FilterFriendAdapter filterAdapter;
	private SearchFriendAdapter searchAdapter;
	private List<SortModel> sourceDateList  = new ArrayList<>();
	private List<SortModel> filterDateList  = new ArrayList<>();
	private ArrayList<SearchPhoneResult> searchDatas = new ArrayList<>();
	/**
	 * type is 1 for server search and anything else for local filtering. filterType is passed to
	 * FilterFriendAdapter as 2 or 3, with 2 as the default.
	 */
	private int type = 0,filterType = 2;
	private String key="";
	private LoadingDialog loadingDialog;
	public static final String STR_SEARCH_TYPE = "search_type";//键入查询
	public static final String STR_FRIEND_TYPE = "friend_type";//过滤好友
	public static final String STR_GROUP_TYPE = "group_type";//过滤群组
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_friend);
		initView();
		initData();
		setListener();
        loadingDialog = new LoadingDialog(this);
		
	}

	public void initView(){
		searchEdit = (EditText) findViewById(R.id.filter_friend_edit);
		deleteIv = (ImageView) findViewById(R.id.filter_friend_delete);
		hintTv = (TextView) findViewById(R.id.filter_friend_hint);
		tvNoResult = (TextView) findViewById(R.id.tv_filter_no_result);
		filterListView = (ListView) findViewById(R.id.filter_friend_listView);
		hintTv.setVisibility(View.GONE);
		filterListView.setVisibility(View.GONE);
		
		searchListView = (ListView) findViewById(R.id.search_friend_listView);
		searchListView.setVisibility(View.GONE);
		searchAdapter = new SearchFriendAdapter(this, searchDatas);
		searchListView.setAdapter(searchAdapter);

	}
	
	public void initData(){
		characterParser = CharacterParser.getInstance();

		// Search mode loads no local list and creates no filterAdapter. filterData still works
		// here because it skips the adapter while sourceDateList is empty.
		if(getIntent().hasExtra(STR_SEARCH_TYPE)){
			type = getIntent().getIntExtra(STR_SEARCH_TYPE,0);
		}else {
			if (getIntent().hasExtra(STR_FRIEND_TYPE)){
				filterType = 2;
			}else if (getIntent().hasExtra(STR_GROUP_TYPE)){
				filterType = 3;
			}
			// The caller must put a Serializable list of SortModel under datas; the cast checks
			// only that it is a List.
			sourceDateList = (List<SortModel>) getIntent().getExtras().getSerializable("datas");
			filterAdapter = new FilterFriendAdapter(this, sourceDateList,filterType);
			filterListView.setAdapter(filterAdapter);
		}
	}
	
	public void setListener(){
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// The delete icon follows the raw text, while the search below uses the trimmed
				// key. Input made only of spaces therefore shows the icon but searches nothing.
				if(!TextUtils.isEmpty(searchEdit.getText().toString())){
					deleteIv.setVisibility(View.VISIBLE);
				}else {
					deleteIv.setVisibility(View.GONE);
					hintTv.setVisibility(View.GONE);
					filterListView.setVisibility(View.GONE);
					searchListView.setVisibility(View.GONE);
				}
				key = searchEdit.getText().toString().trim();
				// While typing, keys made only of digits with at least one nonzero digit are
				// skipped, such as "138" or "0105". Keys like "000" or "a1" still search, and in
				// mode 1 each one that passes starts a new server request.
				if(!key.matches("^[0-9]*[1-9][0-9]*$") && !TextUtils.isEmpty(key)){
					if(type == 1){
						searchFriendByKey(key);
					}else {
						hintTv.setVisibility(View.VISIBLE);
						filterListView.setVisibility(View.VISIBLE);
						searchListView.setVisibility(View.GONE);
						filterData(key);
					}
				}
			}
		});
		
		filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Opens the tapped user's profile, or uses TYPE_ME_REQ when the id equals the
				// logged-in id. Nothing happens if either id is empty.
				SortModel bean = (SortModel) filterAdapter.getItem(position);
				String friendId = bean.getUserId();
				String meId = UserUtil.getInstance(FilterFriendActivity.this).getUserId();
				if(!TextUtils.isEmpty(friendId) && !TextUtils.isEmpty(meId)){
					if (!friendId.equals(meId)){
						Intent intent = PersonInformationActivity.getIntent(FilterFriendActivity.this,friendId);
						startActivity(intent);
					}else {
						Intent intent = PersonInformationActivity.getIntent(FilterFriendActivity.this,meId,PersonInformationActivity.TYPE_ME_REQ);
						startActivity(intent);
					}
				}

			
			}
		});
		//搜索列表
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Handles taps the same way as the filter list, but for results returned by the
				// server.
				SearchPhoneResult bean = (SearchPhoneResult) searchAdapter.getItem(position);
				String friendId = bean.getUserId();
				String meId = UserUtil.getInstance(FilterFriendActivity.this).getUserId();
				if(!TextUtils.isEmpty(friendId) && !TextUtils.isEmpty(meId)){
					if (!friendId.equals(meId)){
						Intent intent = PersonInformationActivity.getIntent(FilterFriendActivity.this,friendId);
						startActivity(intent);
					}else {
						Intent intent = PersonInformationActivity.getIntent(FilterFriendActivity.this,meId, PersonInformationActivity.TYPE_ME_REQ);
						startActivity(intent);
					}
				}

			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.filter_friend_return:
				finish();
				break;
			case R.id.filter_friend_delete:
				// Clearing the text also fires afterTextChanged, which hides the same views again.
				searchEdit.setText("");
				deleteIv.setVisibility(View.GONE);
				hintTv.setVisibility(View.GONE);
				filterListView.setVisibility(View.GONE);
				searchListView.setVisibility(View.GONE);
				break;
			// Unlike typing, the search button does not skip all-digit keys, and an empty key only
			// shows a toast.
			case R.id.filter_friend_search:
				key = searchEdit.getText().toString().trim();
				
				if (TextUtils.isEmpty(key)) {
					
					ToastUtil.show(this, getString(R.string.str_tv_filter_search));
					
				}else {
					if(type == 1){
						searchFriendByKey(key);
					}else {
						hintTv.setVisibility(View.VISIBLE);
						filterListView.setVisibility(View.VISIBLE);
						searchListView.setVisibility(View.GONE);
						filterData(key);
					}
				}

				break;
			default:
				
				break;
		}
	}

	/**
	 * 为ListView填充数据
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		// Clears and refills the one filterDateList on each call before handing it to the adapter;
		// with no matches the adapter gets an empty list.
		filterDateList .clear();
		if(sourceDateList!=null && sourceDateList.size()>0){
			for(SortModel sortModel : sourceDateList){
				String name = sortModel.getNickName();
				// An entry matches if its nickname contains the key anywhere, or if its getSelling
				// form starts with the key. Both checks are case-sensitive, and a null nickname
				// never matches.
				if(name != null && (name.indexOf(filterStr.toString())!=-1 || characterParser.getSelling(name).startsWith(filterStr.toString()))){
					filterDateList .add(sortModel);
				}
			}
			filterAdapter.updateListView(filterDateList );
		}
	}
	
	/**
	 * 根据关键字搜索
	 * @param filterStr
	 */
	private void searchFriendByKey(String filterStr){
		// Sends nothing when no user is logged in. Otherwise it posts the key and the logged-in id
		// as key and loginUserId, and the callbacks below update the views when the request
		// completes.
		if (!TextUtils.isEmpty(UserUtil.getInstance(this).getUserId())){

			Map<String, Object> params = new HashMap<>();
			params.put("key",filterStr);
			params.put("loginUserId",UserUtil.getInstance(this).getUserId());
			new ApiUtils(this).httpRequestPost("searchUserByKey","http://portal.example/user/searchUserByKey",params,null,new OnRequestTCallBack<BaseInfo<ArrayList<SearchPhoneResult>>>() {
				@Override
				public void onSuccess(BaseInfo<ArrayList<SearchPhoneResult>> result) {
					// Both lists are hidden first, so only the branch below decides what shows.
					filterListView.setVisibility(View.GONE);
					searchListView.setVisibility(View.GONE);
					// Results show only when the result code is "1000" and the data list is
					// non-empty. Any other reply hides both lists and shows the no-result text.
					if("1000".equals(result.getBody().getResultCode()) && result.getBody().getData().size() > 0){
						hintTv.setVisibility(View.VISIBLE);
						tvNoResult.setVisibility(View.GONE);
						filterListView.setVisibility(View.GONE);
						searchListView.setVisibility(View.VISIBLE);
						searchDatas.clear();
						searchDatas.addAll(result.getBody().getData() );
						searchAdapter.notifyDataSetChanged();
					}else {
						// The cleared list is not redrawn here, but searchListView is hidden
						// below, so its old rows are not seen.
						searchDatas.clear();

						hintTv.setVisibility(View.GONE);
						tvNoResult.setVisibility(View.VISIBLE);
						filterListView.setVisibility(View.GONE);
						searchListView.setVisibility(View.GONE);
					}
				}

				// An error clears earlier results and shows the network error toast. Cancellation
				// changes nothing.
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtil.show(FilterFriendActivity.this, getString(R.string.str_network_trouble));
					searchDatas.clear();
					searchAdapter.notifyDataSetChanged();
					hintTv.setVisibility(View.GONE);
					tvNoResult.setVisibility(View.GONE);
					filterListView.setVisibility(View.GONE);
					searchListView.setVisibility(View.GONE);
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
}
