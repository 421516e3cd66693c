/*
 * Shows a car-pooling feed: a pull-to-refresh list of posts whose header holds a horizontal strip
 * of related entries and newest/hottest sort tabs. Both lists are fetched through NerghborEngine
 * callbacks using the stored location, user id, infoType and skillsId. The main list is paged by
 * currentPage, which pull-down, a tab switch and onResume reset to 1. A page-1 response replaces
 * mList, and later pages append to it. The last successful response, kept in baseInfo, supplies
 * the total page count that pull-up checks before asking for the next page. Tapping an entry in
 * either list opens NerghborMessageDetailActivity for that post's user id and info id.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseFragment;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.HorizontalListView;
import com.v1.newlinephone.im.modeldata.HomeBean;
import com.v1.newlinephone.im.modeldata.InfoTypeAndSkillsIdBean;
import com.v1.newlinephone.im.newAdapter.HomeNewestAdapter;
import com.v1.newlinephone.im.newAdapter.HorizontalListViewAdapter;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邻居-技能--拼车
 */
public class HomeSkillCarFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sends the requests for both lists and hands each result back through CallBackForT.finish.
     */
    private NerghborEngine nerghborEngine;
    private TextView tv_title, tv_back;
    private PullToRefreshListView refres_listview;
    /**
     * Holds the header view built by initHeadView, which contains the horizontal strip and the two
     * sort tabs.
     */
    private View view;
    private HorizontalListView hListView;
    private HorizontalListViewAdapter hListViewAdapter; //横向列表适配器
    private String lat = "", lng = "", ifValid = "", sex = "";
    private String infoType = "6";  //		6:拼车
    private int searchType = 1; //1、按发布时间查询	2、按热度查询
    private String distance = "", skillsId;
    private int currentPage = 1;
    private String pageSize = "10";
    /**
     * Backs hListViewAdapter and is cleared and refilled in place on each successful strip load.
     */
    private List<InfoTypeAndSkillsIdBean> infoTypeAndSkillsIdBeanList = new ArrayList<>();
    private BaseInfo<ArrayList<InfoTypeAndSkillsIdBean>> baseTypeAndSkillsInfo = new BaseInfo<>();
    private TextView tv_newest, tv_hotest;
    private Drawable drawable; //最新和最热下划线
    private HomeNewestAdapter mHomeNewestAdapter;
    /**
     * Backs mHomeNewestAdapter, so clearing or appending here changes what the main list shows
     * once notifyDataSetChanged runs.
     */
    private List<HomeBean> mList = new ArrayList<>();
    /**
     * Holds the last successful main-list response; onPullUpToRefresh reads its page info to
     * decide whether another page exists.
     */
    private BaseInfo<ArrayList<HomeBean>> baseInfo = new BaseInfo<>();

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewskill, null);
        nerghborEngine = new NerghborEngine(activity);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_back.setVisibility(View.INVISIBLE);
        refres_listview = (PullToRefreshListView) view.findViewById(R.id.lv_refresistview);
        // The header is added to the inner ListView, so item positions reported by the main list
        // include header rows ahead of the posts.
        refres_listview.getRefreshableView().addHeaderView(initHeadView());
        // The coordinates are read only here, as strings, and every later request reuses them for
        // as long as this view exists.
        lat = String.valueOf(UserUtil.getInstance(activity).getLatitude());
        lng = String.valueOf(UserUtil.getInstance(activity).getLongitude());
        drawable = getResources().getDrawable(R.drawable.underlineed);
        // setCompoundDrawables draws a drawable only within its bounds, so the underline is sized
        // to its minimum width and height here so that the tab clicks can show it.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return view;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * The references stored here are used by setListener and by the load callbacks.
     */
    private View initHeadView() {
        view = activity.getLayoutInflater().inflate(R.layout.skilshead, null);
        hListView = (HorizontalListView) view.findViewById(R.id.horizon_listview);
        tv_newest = (TextView) view.findViewById(R.id.tv_newest);
        tv_hotest = (TextView) view.findViewById(R.id.tv_hotest);
        return view;
    }

    @Override
    protected void initData() {
        // skillsId and the title are set before the first load because GetDataInfo sends skillsId
        // with the request.
        skillsId = "10003";
        tv_title.setText("燕郊拼车");
        GetDataInfo();
    }

    //横向列表数据
    private void initListData() {
        // With a "1000" result code, the strip's contents are replaced and a new adapter is
        // attached. Any other code only shows the server's resultDesc as a toast and leaves the
        // current entries in place.
        nerghborEngine.getInfoTypeAndSkillsIdBeanList(lat, lng, infoType, UserUtil.getInstance(activity).getUserId(),
                skillsId, new NerghborEngine.CallBackForT<BaseInfo<ArrayList<InfoTypeAndSkillsIdBean>>>() {
                    @Override
                    public void finish(BaseInfo<ArrayList<InfoTypeAndSkillsIdBean>> arrayListBaseInfo) {
                        if (arrayListBaseInfo.getBody().getResultCode().equals("1000")) {
                            baseTypeAndSkillsInfo = arrayListBaseInfo;
                            infoTypeAndSkillsIdBeanList.clear();
                            infoTypeAndSkillsIdBeanList.addAll(baseTypeAndSkillsInfo.getBody().getData());
                            hListViewAdapter = new HorizontalListViewAdapter(activity, infoTypeAndSkillsIdBeanList);
                            hListView.setAdapter(hListViewAdapter);
                            hListViewAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(activity, arrayListBaseInfo.getBody().getResultDesc());
                        }
                    }
                });
    }

    //列表数据
    private void GetDataInfo() {
        // currentPage is sent as a string and pageSize as "10", so each call asks for up to ten
        // posts of that page, ordered by the current searchType.
        nerghborEngine.getHomeTypeList(lat, lng, ifValid, sex, infoType, searchType, distance,
                UserUtil.getInstance(activity).getUserId(), currentPage + "", pageSize, skillsId,
                new NerghborEngine.CallBackForT<BaseInfo<ArrayList<HomeBean>>>() {
                    @Override
                    public void finish(BaseInfo<ArrayList<HomeBean>> arrayListBaseInfo) {
                        if (arrayListBaseInfo.getBody().getResultCode().equals("1000")) {
                            // Page 1 means a reload from pull-down, a tab switch or resume, so
                            // earlier posts are dropped. For page 2 and up, the new posts are
                            // appended after the existing ones.
                            if (currentPage == 1) {
                                mList.clear();
                                refres_listview.requestFocusFromTouch();
                            }
                            baseInfo = arrayListBaseInfo;
                            mList.addAll(baseInfo.getBody().getData());
                            refres_listview.requestLayout();
                            // The adapter is built over mList once per list view and then only
                            // notified after each successful load.
                            if (mHomeNewestAdapter == null || refres_listview.getRefreshableView().getAdapter() == null) {
                                mHomeNewestAdapter = new HomeNewestAdapter(activity, mList, R.layout.homelistitem);
                                refres_listview.setAdapter(mHomeNewestAdapter);
                            }
                            mHomeNewestAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.show(activity, arrayListBaseInfo.getBody().getResultDesc());
                        }
                    }
                });
    }


    @Override
    protected void setListener() {
        tv_back.setOnClickListener(this);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        refres_listview.setMode(PullToRefreshBase.Mode.BOTH);
        refres_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                GetDataInfo();
                // The indicator is dismissed 500 ms after the request is sent, whenever the
                // response itself arrives.
                stopLvRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // The last page is reached when currentPage reaches totalPage, taken from the
                    // last successful response.
                    if (baseInfo.getBody().getPage().getTotalPage() <= currentPage) {
                        ToastUtil.show(activity, R.string.str_toast_not_more_data);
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
        tv_newest.setOnClickListener(this);
        tv_hotest.setOnClickListener(this);

        refres_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are treated as header rows, so list position p maps to mList
                // index p - 2; for example, position 2 opens mList.get(0).
                if (position > 1) {
                    if (mList.size() >= 1) {
                        Intent intent = NerghborMessageDetailActivity.getIntent(activity,
                                mList.get(position - 2).getUserId(), mList.get(position - 2).getInfoId());
                        startActivity(intent);
                    }
                }
            }
        });
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // The strip has no header rows, so position indexes the list directly; the size
                // check ignores taps while no entries are loaded.
                if (infoTypeAndSkillsIdBeanList.size() > 0) {
                    Intent intent2 = NerghborMessageDetailActivity.getIntent(activity,
                            infoTypeAndSkillsIdBeanList.get(position).getUserId(),
                            infoTypeAndSkillsIdBeanList.get(position).getInfoId());
                    startActivity(intent2);
                }
            }
        });

    }

    //停止listView刷新
    private void stopLvRefresh() {
        // Posting through the list view runs onRefreshComplete on the UI thread 500 ms after this
        // call.
        refres_listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                refres_listview.onRefreshComplete();
            }
        }, 500);
    }


    @Override
    public void onClick(View v) {
        // Each tab acts only when it is not already the active sort. It moves the green color and
        // the underline onto itself, sets searchType, and reloads from page 1 so that posts in the
        // old order are cleared from mList.
        switch (v.getId()) {
            case R.id.tv_newest:
                if (searchType != 1) {
                    tv_newest.setTextColor(getResources().getColor(R.color.color_green_all));
                    tv_hotest.setTextColor(getResources().getColor(R.color.normal_black));
                    tv_newest.setCompoundDrawables(null, null, null, drawable);
                    tv_hotest.setCompoundDrawables(null, null, null, null);
                    searchType = 1;
                    currentPage = 1;
                    GetDataInfo();
                }

                break;
            case R.id.tv_hotest:
                if (searchType != 2) {
                    tv_newest.setTextColor(getResources().getColor(R.color.normal_black));
                    tv_hotest.setTextColor(getResources().getColor(R.color.color_green_all));
                    tv_newest.setCompoundDrawables(null, null, null, null);
                    tv_hotest.setCompoundDrawables(null, null, null, drawable);
                    searchType = 2;
                    currentPage = 1;
                    GetDataInfo();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the horizontal list and the first page of the main list.
        initListData();
        // Resetting the page makes this reload replace mList rather than append to it.
        currentPage = 1;
        GetDataInfo();
    }
}
