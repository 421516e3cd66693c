/*
 * Shows the posts for one skill in a pull-to-refresh list, fetched page by page through
 * NerghborEngine, and above them a horizontal strip of entries for the same skill. The intent
 * extras choose the request: skillsId "10004" uses infoType "1" with searchType 1 and no header,
 * while any other id uses infoType "6" and adds a header holding the strip and three sort tabs.
 * currentPage and searchType are shared state read by GetDataInfo; tabs, pulls and onResume change
 * them before each fetch. Responses are written into mList, the same list the adapter renders, so
 * the callbacks only need to notify the adapter.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.HorizontalListView;
import com.v1.newlinephone.im.modeldata.HomeBean;
import com.v1.newlinephone.im.modeldata.InfoTypeAndSkillsIdBean;
import com.v1.newlinephone.im.newAdapter.CommonAdapter;
import com.v1.newlinephone.im.newAdapter.CommonViewHolder;
import com.v1.newlinephone.im.newAdapter.HorizontalListViewAdapter;
import com.v1.newlinephone.im.utils.SerializableMap;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSkillActivity extends BaseActivity implements View.OnClickListener {

	private HomeNewestAdapter mHomeNewestAdapter;
	private TextView tv_back, tv_hotest, tv_nearest, tv_newest, tv_skill_item_desc;
	private View view;

	private TextView tv_title;
	private PullToRefreshListView refres_listview;
	private HorizontalListView hListView;
	private HorizontalListViewAdapter hListViewAdapter;
	private NerghborEngine nerghborEngine;
	/**
	 * infoType starts as " " and is replaced with "1" or "6" in initData; lat and lng come from
	 * the stored user location as strings.
	 */
	private String lat = "", lng = "", ifValid = "", sex = "", infoType = " ";
	/**
	 * Sort order sent to the server: 1 newest first, 2 hottest first, 3 nearest first.
	 */
	private int searchType = 2;
	private String distance = "", skillDescribe;
	/**
	 * One-based page index; it is reset to 1 for each fresh load and stepped back when a later
	 * page fails.
	 */
	private int currentPage = 1;
	private String pageSize = "10";
	private String skillsId,skillName;
	private TextView tv_function;
	private Bundle bundle;
	private Drawable drawable;
	private String skillPrice;
	private String serviceType;

	/**
	 * Backs the header strip; it is cleared and refilled in place on each successful strip
	 * response.
	 */
	private List<InfoTypeAndSkillsIdBean> infoTypeAndSkillsIdBeanList = new ArrayList<>();
	private BaseInfo<ArrayList<InfoTypeAndSkillsIdBean>> baseTypeAndSkillsInfo = new BaseInfo<>();
	/**
	 * The same instance is handed to HomeNewestAdapter, so it must be cleared and appended to,
	 * never reassigned.
	 */
	private List<HomeBean> mList = new ArrayList<>();
	private BaseInfo<ArrayList<HomeBean>> baseInfo = new BaseInfo<>();
	/**
	 * Maps a skill id to a fallback image URL, used for the strip default and for list rows
	 * without a usable picture.
	 */
	private Map<String, String> map = new HashMap<>();

	@Override
	protected int setContentView() {
		return R.layout.viewskill;
	}

	@Override
	protected void initView() {
		nerghborEngine = new NerghborEngine(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_function = (TextView) findViewById(R.id.tv_function);
		refres_listview = (PullToRefreshListView) findViewById(R.id.lv_refresistview);
		lat = String.valueOf(UserUtil.getInstance(this).getLatitude());
		lng = String.valueOf(UserUtil.getInstance(this).getLongitude());
		drawable = getResources().getDrawable(R.drawable.underlineed);
		// setCompoundDrawables draws using the drawable's bounds, so the tab underline would not
		// show without them.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		// The caller must supply extras including a SerializableMap under "map"; without them
		// these reads throw.
		bundle = getIntent().getExtras();
		skillsId = bundle.getString("skillsId");
		skillPrice = bundle.getString("price");
		skillDescribe = bundle.getString("describe");
		skillName = bundle.getString("name");
		serviceType = bundle.getString("serviceType");
		SerializableMap serializableMap = (SerializableMap) bundle.get("map");
		map = serializableMap.getMap();
		mHomeNewestAdapter = new HomeNewestAdapter(this, mList, R.layout.homelistitem);

		refres_listview.setAdapter(mHomeNewestAdapter);

	}

	/**
	 * 初始化头部
	 */
	private View initHeadView() {
		// These header fields are set only when the header is built, so hListView stays null for
		// skill "10004".
		view = getLayoutInflater().inflate(R.layout.skilshead, null);
		hListView = (HorizontalListView) view.findViewById(R.id.horizon_listview);
		tv_newest = (TextView) view.findViewById(R.id.tv_newest);
		tv_hotest = (TextView) view.findViewById(R.id.tv_hotest);
		tv_nearest = (TextView) view.findViewById(R.id.tv_nearest);
		tv_skill_item_desc = (TextView) view.findViewById(R.id.tv_skill_item_desc);
		return view;
	}

	@Override
	protected void initData() {
		tv_title.setText(skillName);
		// skillsId must be non-null here. Only the non-"10004" branch adds a header row, which
		// shifts item positions as handled in setListener.
		if (skillsId.equals("10004")) {
			infoType = "1";
			searchType = 1;

		} else {
			infoType = "6";
			refres_listview.getRefreshableView().addHeaderView(initHeadView());
			if (!TextUtils.isEmpty(skillDescribe)) {
				tv_skill_item_desc.setVisibility(View.VISIBLE);
				tv_skill_item_desc.setText(skillDescribe);
			} else {
				tv_skill_item_desc.setVisibility(View.GONE);
			}
			tv_newest.setOnClickListener(this);
			tv_hotest.setOnClickListener(this);
			tv_nearest.setOnClickListener(this);
			hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					// Clicks that arrive before the strip data has loaded are ignored.
					if (infoTypeAndSkillsIdBeanList.size() > 0) {
						Intent intent = NerghborMessageDetailActivity.getIntent(HomeSkillActivity.this,
								infoTypeAndSkillsIdBeanList.get(i).getUserId(), infoTypeAndSkillsIdBeanList.get(i)
										.getInfoId());
						startActivity(intent);
					}
				}
			});

		}
		GetDataInfo();

	}

	/**
	 * 获取技能列表数据
	 */
	private void initListData() {
		nerghborEngine.getInfoTypeAndSkillsIdBeanList(lat, lng, infoType, UserUtil.getInstance(this).getUserId(),
				skillsId, new NerghborEngine.CallBackForT<BaseInfo<ArrayList<InfoTypeAndSkillsIdBean>>>() {
					@Override
					public void finish(BaseInfo<ArrayList<InfoTypeAndSkillsIdBean>> arrayListBaseInfo) {
						// "1000" is treated as success; any other code shows the server's
						// description as a toast.
						if (arrayListBaseInfo.getBody().getResultCode().equals("1000")) {
							baseTypeAndSkillsInfo = arrayListBaseInfo;
							infoTypeAndSkillsIdBeanList.clear();
							infoTypeAndSkillsIdBeanList.addAll((Collection) baseTypeAndSkillsInfo.getBody().getData());
							// the header list only exists when the header view was added
							if (hListView != null) {
								hListViewAdapter = new HorizontalListViewAdapter(HomeSkillActivity.this, infoTypeAndSkillsIdBeanList);
								// The strip's default image is the fallback URL for the current
								// skill.
								hListViewAdapter.setDefaultImage(map.get(skillsId));
								hListView.setAdapter(hListViewAdapter);
								hListViewAdapter.notifyDataSetChanged();
							}
						} else {
							ToastUtil.show(HomeSkillActivity.this, arrayListBaseInfo.getBody().getResultDesc());
						}
					}
				});
	}

	/**
	 * 获取首页列表数据
	 */
	private void GetDataInfo() {
		// Every request uses the current searchType and currentPage, so callers set those fields
		// before calling.
		nerghborEngine.getHomeTypeList(lat, lng, ifValid, sex, infoType, searchType, distance,
				UserUtil.getInstance(this).getUserId(), currentPage + "", pageSize, skillsId,
				new NerghborEngine.CallBackForT<BaseInfo<ArrayList<HomeBean>>>() {
					@Override
					public void finish(BaseInfo<ArrayList<HomeBean>> arrayListBaseInfo) {
						if (arrayListBaseInfo.getBody().getResultCode().equals("1000")) {
							// Page 1 replaces the rows; later pages append. For example, a pull-up
							// from page 1 fetches page 2 and adds up to 10 more rows after the
							// first 10.
							if (currentPage == 1) {
								mList.clear();
								refres_listview.requestFocusFromTouch();
							}
							baseInfo = arrayListBaseInfo;
							mList.addAll((Collection) baseInfo.getBody().getData());
							refres_listview.requestLayout();
							mHomeNewestAdapter.notifyDataSetChanged();
						} else {
							// Rolling the page back means the next pull-up asks for the same page
							// again; a failed page 3 leaves currentPage at 2.
							if (currentPage > 1) {
								currentPage--;
							}
							ToastUtil.show(HomeSkillActivity.this, arrayListBaseInfo.getBody().getResultDesc());
						}
					}
				});
	}

	@Override
	protected void setListener() {
		tv_back.setOnClickListener(this);
		tv_function.setOnClickListener(this);
		// BOTH enables pull-down to reload and pull-up to load the next page.
		refres_listview.setMode(PullToRefreshBase.Mode.BOTH);
		refres_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
				// 下拉刷新
				currentPage = 1;
				GetDataInfo();
				// The refresh indicator is closed on a timer right after the request is sent, not
				// when the response arrives.
				stopLvRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
				try {
					// totalPage comes from the last successful response. With totalPage 3,
					// currentPage 3 only shows the no-more-data toast, while currentPage 2 moves
					// to 3 and fetches. An exception thrown here is caught and printed, and
					// stopLvRefresh is then skipped.
					if (baseInfo.getBody().getPage().getTotalPage() <= currentPage) {
						ToastUtil.show(HomeSkillActivity.this, R.string.str_toast_not_more_data);
					} else {
						currentPage++;
						GetDataInfo();
					}
					stopLvRefresh();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		refres_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position 0 is the list's own refresh header. Without the skill header, row i
				// maps to mList[i - 1]; with it, rows start at 2, so position 2 maps to mList[0].
				if (skillsId.equals("10004")) {
					Intent intent = NerghborMessageDetailActivity.getIntent(HomeSkillActivity.this,
							mList.get(i - 1).getUserId(), mList.get(i - 1).getInfoId());
					startActivity(intent);
				} else {
					if (i > 1) {
						if (mList.size() >= 1) {
							Intent intent = NerghborMessageDetailActivity.getIntent(HomeSkillActivity.this,
									mList.get(i - 2).getUserId(), mList.get(i - 2).getInfoId());
							startActivity(intent);
						}
					}
				}

			}
		});
	}

	/**
	 * 停止刷新
	 */
	private void stopLvRefresh() {
		// Closes the pull indicator 500 ms after it is called.
		refres_listview.postDelayed(new Runnable() {

			@Override
			public void run() {
				refres_listview.onRefreshComplete();
			}
		}, 500);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_newest:
				//获取离我最新的技能请求信息列表
				if (searchType != 1) {
					tv_newest.setTextColor(getResources().getColor(R.color.text_color22));
					tv_hotest.setTextColor(getResources().getColor(R.color.text_color66));
					tv_nearest.setTextColor(getResources().getColor(R.color.text_color66));
					tv_newest.setCompoundDrawables(null, null, null, drawable);
					tv_hotest.setCompoundDrawables(null, null, null, null);
					tv_nearest.setCompoundDrawables(null, null, null, null);
					searchType = 1;
					currentPage = 1;
					GetDataInfo();
				}
				break;
			case R.id.tv_nearest:
				if (searchType != 3) {
					tv_newest.setTextColor(getResources().getColor(R.color.text_color66));
					tv_hotest.setTextColor(getResources().getColor(R.color.text_color66));
					tv_nearest.setTextColor(getResources().getColor(R.color.text_color22));
					tv_newest.setCompoundDrawables(null, null, null, null);
					tv_hotest.setCompoundDrawables(null, null, null, null);
					tv_nearest.setCompoundDrawables(null, null, null, drawable);
					searchType = 3;
					currentPage = 1;
					GetDataInfo();
				}
				//定义搜索类型searchType ：1-时间从最新到最旧,2-热度从高到低,3-距离从近到远
				break;
			case R.id.tv_function:
				// The extras use the keys skillName, skillPrice, skillId and serviceType, which
				// differ from the keys this screen reads.
				Intent intent = new Intent(this, PublishActivity.class);
				intent.putExtra("skillName", skillName);
				intent.putExtra("skillPrice", skillPrice);
				intent.putExtra("skillId", skillsId);
				intent.putExtra("serviceType", serviceType);
				startActivity(intent);
				break;
			case R.id.tv_hotest:
				if (searchType != 2) {
					tv_newest.setTextColor(getResources().getColor(R.color.text_color66));
					tv_hotest.setTextColor(getResources().getColor(R.color.text_color22));
					tv_nearest.setTextColor(getResources().getColor(R.color.text_color66));
					tv_newest.setCompoundDrawables(null, null, null, null);
					tv_hotest.setCompoundDrawables(null, null, null, drawable);
					tv_nearest.setCompoundDrawables(null, null, null, null);
					searchType = 2;
					currentPage = 1;
					GetDataInfo();
				}
				break;

		}

	}

	/**
	 * An inner class, so it reads the activity's map for fallback images.
	 */
	class HomeNewestAdapter extends CommonAdapter<HomeBean> {
		public HomeNewestAdapter(Context context, List<HomeBean> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void dataToView(CommonViewHolder holder, HomeBean HomeListBeanSecond) {
			holder.setText(R.id.tv_addr, HomeListBeanSecond.getAddr());
			holder.setText(R.id.tv_timeMinute, StringUtil.getFormatDate(HomeListBeanSecond.getCreateTime()));
			// The distance is parsed as a double and cut, not rounded, to one decimal. "2345.6"
			// gives 2.3456, shown as "2.3km"; "12.78" is shown as "12.7m"; anything under 1 is
			// shown as "0m".
			Double dis = Double.parseDouble(HomeListBeanSecond.getDistance());
			if (dis > 1000) {
				String distance = String.valueOf(dis / 1000).substring(0,
						String.valueOf(dis / 1000).lastIndexOf(".") + 2);
				holder.setText(R.id.tv_distance, distance + "km");
			} else {
				if (dis < 1) {
					holder.setText(R.id.tv_distance, "0m");
				} else {
					String distance = String.valueOf(dis).substring(0, String.valueOf(dis).lastIndexOf(".") + 2);
					holder.setText(R.id.tv_distance, distance + "m");
				}
			}
			// applyStatus "0" shows the sign-up badge, "1" shows the passed badge, and any other
			// value clears it.
			if (HomeListBeanSecond.getApplyStatus().equals("0")) {
				holder.setImageViewResource(R.id.iv_applyStatus, R.drawable.signup);
			} else if (HomeListBeanSecond.getApplyStatus().equals("1")) {
				holder.setImageViewResource(R.id.iv_applyStatus, R.drawable.signuppassed);
			} else {
				holder.setImageViewResource(R.id.iv_applyStatus, 0);
			}
			// infoType "1" is a request ("我想要"). The icon is cleared first so a recycled row does
			// not keep an old image.
			if (HomeListBeanSecond.getInfoType().equals("1")) {
				holder.setImageViewResource(R.id.iv_infoType, R.drawable.icon_help);
				holder.setText(R.id.tv_content, "我想要 • " + HomeListBeanSecond.getInfoTitle());
				holder.setImageViewResource(R.id.iv_icon, 0);
				// The first file with a non-empty path and fileType "2" becomes the icon. If none
				// matches, the skill's fallback URL is applied on the last pass; for example,
				// files of type "1" then "2" use the second file's path.
				if (HomeListBeanSecond.getInfoFiles().size() > 0) {
					for (int i = 0; i < HomeListBeanSecond.getInfoFiles().size(); i++) {
						if (!TextUtils.isEmpty(HomeListBeanSecond.getInfoFiles().get(i).getFilePath())
								&& HomeListBeanSecond.getInfoFiles().get(i).getFileType().equals("2")) {
							holder.setCommImageViewURL(R.id.iv_icon, HomeListBeanSecond.getInfoFiles().get(i)
									.getFilePath(), R.drawable.help_defalut);
							break;
						} else {
							if (i == HomeListBeanSecond.getInfoFiles().size() - 1) {
								holder.setCommImageViewURL(R.id.iv_icon, map.get(HomeListBeanSecond.getSkillsId()),
										R.drawable.help_defalut);
							}
						}
					}
				} else {
					holder.setCommImageViewURL(R.id.iv_icon, map.get(HomeListBeanSecond.getSkillsId()),
							R.drawable.help_defalut);

				}
			} else if (HomeListBeanSecond.getInfoType().equals("6")) {
				holder.setImageViewResource(R.id.iv_infoType, R.drawable.iv_skills);
				holder.setText(R.id.tv_content, "我可以 • " + HomeListBeanSecond.getInfoTitle());
				// infoType "6" is an offer ("我可以") and uses the same picking rule, but also
				// accepts a null file list and uses the skill placeholder.
				if (HomeListBeanSecond.getInfoFiles() != null && HomeListBeanSecond.getInfoFiles().size() > 0) {
					for (int i = 0; i < HomeListBeanSecond.getInfoFiles().size(); i++) {
						if (!TextUtils.isEmpty(HomeListBeanSecond.getInfoFiles().get(i).getFilePath())
								&& HomeListBeanSecond.getInfoFiles().get(i).getFileType().equals("2")) {
							holder.setCommImageViewURL(R.id.iv_icon, HomeListBeanSecond.getInfoFiles().get(i)
									.getFilePath(), R.drawable.skill_default);
							break;
						} else {
							if (i == HomeListBeanSecond.getInfoFiles().size() - 1) {
								holder.setCommImageViewURL(R.id.iv_icon, map.get(HomeListBeanSecond.getSkillsId()),
										R.drawable.skill_default);
							}
						}
					}
				} else {
					holder.setCommImageViewURL(R.id.iv_icon, map.get(HomeListBeanSecond.getSkillsId()),
							R.drawable.skill_default);
				}
			} else {
				// Rows of any other type have their icons and title cleared.
				holder.setImageViewResource(R.id.iv_infoType, 0);
				holder.setText(R.id.tv_content, "");
				holder.setImageViewResource(R.id.iv_icon, 0);
			}
			String homeListBeanContent = HomeListBeanSecond.getContent();
			holder.setText(R.id.tv_info_detail_content, homeListBeanContent);
			// Any value that parses to zero, such as "0.00", shows "免费"; otherwise the raw string
			// gets "元", so "15" shows "15元".
			if (Double.parseDouble(HomeListBeanSecond.getRewardCash()) == 0) {
				holder.setText(R.id.tv_rewardCash, "免费");
			} else {
				holder.setText(R.id.tv_rewardCash, HomeListBeanSecond.getRewardCash() + "元");
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen reloads the strip and the first page of rows.
		initListData();
		// Resetting to page 1 before fetching makes the callback replace the rows instead of
		// appending to them.
		currentPage = 1;
		GetDataInfo();
	}


}
