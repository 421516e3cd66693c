/*
 * Drives a home screen that lists nearby posts in a pull-to-refresh list. A two-page pager of
 * skill grids with three sort tabs heads the list, and popups let the user switch location or see
 * type details. initView reads the stored coordinates, builds the header and the adapter, and
 * calls setHomeListData. That call fetches one page for the current lat, lng, searchType and
 * currentPage, then either replaces mHomeList (page 1) or adds to it. initData fills the two
 * grids, and getSKillListData fills map, the skill id to URL table used for fallback icons and
 * handed to HomeSkillActivity. Sort tabs, address choices, activity results, pull gestures and
 * EventBus strings all change this shared state and call setHomeListData again, most of them after
 * resetting currentPage to 1.
 */
package com.v1.newlinephone.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.ChooseLocation;
import com.v1.newlinephone.im.activity.HomeSkillActivity;
import com.v1.newlinephone.im.activity.NerghborEngine;
import com.v1.newlinephone.im.activity.NerghborMessageDetailActivity;
import com.v1.newlinephone.im.activity.SkillWebActivity;
import com.v1.newlinephone.im.activity.VicnityRadarActivity;
import com.v1.newlinephone.im.adapter.HeadPagerAdapter;
import com.v1.newlinephone.im.adapter.NerghborMessageAdapter;
import com.v1.newlinephone.im.base.BaseFragment;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.HomeIndexListData;
import com.v1.newlinephone.im.modeldata.SkillsListData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.newAdapter.CommonAdapter;
import com.v1.newlinephone.im.newAdapter.CommonViewHolder;
import com.v1.newlinephone.im.newAdapter.HomeSeriveAdapter;
import com.v1.newlinephone.im.utils.SerializableMap;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * @包名 com.v1.newlinephone.im.fragment
 * 首页邻居消息
 */
public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * These six fields are filled by the generated binder when setContentView binds rootView, and
     * nulled again in onDestroyView.
     */
    @Bind(R.id.iv_contacts)
    ImageView ivContacts;
    @Bind(R.id.tv_current_address)
    TextView tvCurrentAddress;
    @Bind(R.id.iv_screening)
    ImageView ivScreening;
    @Bind(R.id.tv_property_score)
    TextView tvPropertyScore;
    @Bind(R.id.tv_message_board)
    TextView tvMessageBoard;
    @Bind(R.id.iv_point)
    ImageView ivPoint;//是否显示小圆点

    /**
     * Not bound by annotation: initView looks it up in rootView, and the pager header from
     * initViewPager is added as a list header, so item positions are offset in onItemClick.
     */
    PullToRefreshListView lvNeighborMessages;           //邻居消息

    private NerghborMessageAdapter nerghborMessageAdapter;

    private NerghborEngine nerghborEngine;

    private PopupWindow popupWindow;
    private View rootView;
    private TextView tv_addr_top, tv_addr_middle, tv_addr_bottom, tv_addr_change;
    private String poiInfos;
    /**
     * The three arrays are filled in initPopWindow by splitting stored strings on '|'. Index 0, 1
     * and 2 line up with the top, middle and bottom address rows of the location popup.
     */
    private String[] poiListNames;
    private String[] poiListLng;
    private String[] poiListLat;


    private LayoutInflater lf;
    private View headView;
    private ViewPager viewpager;

    private int width;
    private GridView firstGridView;
    private GridView secondGridView;
    /**
     * These four filter values are overwritten only by the extras of a result with request code 1
     * in onActivityResult.
     */
    String ifV = "1";
    String sex = "0";
    String distance = "0";
    String infoType = "1";
    private RelativeLayout rl_type_head;  //头部这一块的父亲集合
    private ImageView mIv_home_banner;    //你要的 你有...的view集合  点一下变换状态
    private RelativeLayout mRl_home_head_dynamic;
    private ImageView mIv_home_head_dynamic;
    private TextView mTv_home_head_name;
    private RelativeLayout mRl_home_head_active;
    private ImageView mIv_home_head_active;
    private TextView mTv_home_head_active;
    private RelativeLayout mRl_home_head_help;
    private ImageView mIv_home_head_help;
    private TextView mTv_home_head_help;
    private RelativeLayout mRl_home_head_share;
    private ImageView mIv_home_head_share;
    private TextView mTv_home_head_share;
    private RelativeLayout mRl_home_head_book;
    private ImageView mIv_home_head_book;
    private TextView mTv_home_head_book;
    private RelativeLayout mRl_home_head_recent;
    private ImageView mIv_home_head_recent;
    private TextView mTv_home_head_recent;
    private HomeNearestAdapter mHomeNearestAdapter;
    /**
     * The adapter shares this list. setHomeListData clears it for page 1 and appends each later
     * page, and the sort tabs clear it before reloading.
     */
    private List<HomeIndexListData.HomeNewestData> mHomeList = new ArrayList<>();

    private String userId = "";
    private int REQUEST_CODE_CHOOSE = 100;

    /**
     * Page numbers start at 1. Every fresh load resets this to 1, and pull-up only increments it
     * while it is below totalPage.
     */
    private int currentPage = 1;

    /**
     * Recomputed from the server's count after each successful list response. It stays 0 until the
     * first response arrives.
     */
    private int totalPage;

    private int pageSize = 20;
    private TextView tv_hottest, tv_newest, tv_nearest;       //最热 最新 最近
    private String lat = "";
    private String lng = "";
    private PopupWindow desPopWindow;
    /**
     * Set to 1 through 6 by the six header tiles just before showDesPopWindow builds the detail
     * popup.
     */
    private int TypeCode = 0;
    private Drawable drawable;//最热等实现下划线
    /**
     * Set by the "pleaseUpdateHomeList" event and consumed in onResume, so the reload happens once
     * the fragment is visible again.
     */
    private boolean ifUpdateAdapter = false;//接收别的fragment发送的是广播是否刷新数据
    //存放View的集合
    private ArrayList<View> viewList = new ArrayList<>();
    /**
     * There are two slots because the pager has exactly two pages. initViewPager and then
     * initPoint fill them.
     */
    private ImageView[] points = new ImageView[2];//底部的小圆点
    private ImageView iv_pop;
    private LinearLayout linearLayout;

    private ImageView accpte;
    /**
     * The page whose dot is currently disabled. setCurDot keeps it in step with the pager.
     */
    private int currentIndex = 0;
    private HomeSeriveAdapter homeSeriveAdapter;
    private List<SkillsListData> skillsList1;
    private List<SkillsListData> skillsList2;
    private List<SkillsListData> skillsList = new ArrayList<>();

    private List<SkillsListData> skillsList3 = new ArrayList<>();

    private int searchType = 3;//2-最近 3-最热 1-最新
    /**
     * Maps skill id to icon URL, filled by getSKillListData. The adapter uses it for fallback
     * icons, and skillIntent passes it on. It stays empty until that request succeeds.
     */
    HashMap<String, String> map = new HashMap<String, String>();

    /**
     * 首页列表接口
     */
    private void setHomeListData() {
        // The request carries the stored user id, the current coordinates, sort type, page number
        // and page size, all sent as strings. The list view is handed to the engine together with
        // the callback.
        nerghborEngine.getInfoList(UserUtil.getInstance(getActivity()).getUserId(), lng, lat, searchType + "",
                currentPage + "", pageSize + "", new NerghborEngine.CallBackForT<BaseInfo<HomeIndexListData>>() {
                    @Override
                    public void finish(BaseInfo<HomeIndexListData> info) {
                        if (info.getBody().getResultCode().equals("1000")) {
                            // The page count is a ceiling division of the item count by pageSize.
                            // For example, a count of 45 gives (20 + 45 - 1) / 20 = 3 pages, a
                            // count of 40 gives 59 / 20 = 2, and a count of 0 gives 0.
                            int countSize = Integer.parseInt(info.getBody().getData().getCount());
                            // 获取到全部条目数,计算总共有几页
                            totalPage = (pageSize + countSize - 1) / pageSize;
                            // 第一页时,清空列表
                            if (currentPage == 1) {
                                mHomeList.clear();
                            }
                            // When currentPage is above 1 the new rows are appended after the rows
                            // already loaded, which builds the endless list that pull-up extends.
                            mHomeList.addAll(info.getBody().getData().getList());
                            mHomeNearestAdapter.notifyDataSetChanged();
                            // After each successful load, the coordinates and the address shown at
                            // that moment are saved, so the next initView and initData start from
                            // this place.
                            UserUtil.getInstance(getActivity()).saveLocInfo(Double.valueOf(lat), Double.valueOf(lng), tvCurrentAddress.getText().toString());
                        } else {
                            // Any other result code leaves the list untouched and only shows the
                            // server's result description.
                            ToastUtil.show(getActivity(), info.getBody().getResultDesc());
                        }
                    }
                }, lvNeighborMessages);
        //当前地点
        tvCurrentAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a fresh address popup, which re-reads the stored POI names and
                // coordinates before it is shown below the address label.
                initPopWindow();
                popupWindow.showAsDropDown(tvCurrentAddress);
            }
        });
    }

    @Override
    protected void setListener() {
        // This dereferences views created in initHeadView and initViewPager, so it only works
        // after initView has built them.
        mRl_home_head_dynamic.setOnClickListener(this);
        mRl_home_head_active.setOnClickListener(this);
        mRl_home_head_help.setOnClickListener(this);
        mRl_home_head_share.setOnClickListener(this);
        mRl_home_head_book.setOnClickListener(this);
        mRl_home_head_recent.setOnClickListener(this);

        tv_hottest.setOnClickListener(this);
        tv_newest.setOnClickListener(this);
        tv_nearest.setOnClickListener(this);
        //第1 2 GridView信息条目点击事件
        firstGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A skill with a jump URL opens the web screen. Otherwise its fields go to the
                // native skill screen through skillIntent. The grid has no items until initData's
                // callback sets skillsList1 and the adapter together, so a click always finds the
                // list set.
                if (!TextUtils.isEmpty(skillsList1.get(position).getJumpUrl())) {
                    Intent intent = new Intent(getActivity(), SkillWebActivity.class);
                    intent.putExtra("jumpUrl", skillsList1.get(position).getJumpUrl());
                    intent.putExtra("skillId", skillsList1.get(position).getSkillsId());
                    startActivity(intent);
                } else {
                    skillIntent(skillsList1.get(position).getSkillsId(),
                            skillsList1.get(position).getName(),
                            skillsList1.get(position).getDescript(),
                            skillsList1.get(position).getPrice(),
                            skillsList1.get(position).getServiceType());
                }
            }
        });

        secondGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the first grid, but reads from skillsList2, the items after the first
                // ten sorted skills. The web intent also carries an empty "listDetail" extra,
                // where list rows send "listDetail".
                if (!TextUtils.isEmpty(skillsList2.get(position).getJumpUrl())) {
                    Intent intent = new Intent(getActivity(), SkillWebActivity.class);
                    intent.putExtra("jumpUrl", skillsList2.get(position).getJumpUrl());
                    intent.putExtra("skillId", skillsList2.get(position).getSkillsId());
                    intent.putExtra("listDetail", "");
                    startActivity(intent);
                } else {
                    skillIntent(skillsList2.get(position).getSkillsId(),
                            skillsList2.get(position).getName(),
                            skillsList2.get(position).getDescript(),
                            skillsList2.get(position).getPrice(),
                            skillsList2.get(position).getServiceType());
                }
            }
        });
        //滚动listview 头部隐藏
        lvNeighborMessages.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll-state change folds the type block away and shows the banner again.
                // Tapping the banner (the listener below) reverses this, so exactly one of the two
                // is visible after either event.
                if (rl_type_head.getVisibility() == View.VISIBLE) {
                    mIv_home_banner.setVisibility(View.VISIBLE);
                    rl_type_head.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //你要的..标题隐藏
        mIv_home_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIv_home_banner.getVisibility() == View.VISIBLE) {
                    mIv_home_banner.setVisibility(View.GONE);
                    rl_type_head.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    private void skillIntent(String skillsId, String name, String descript, String price, String serviceType) {
        // The description is stored under the key "describe", not "descript". map is wrapped in
        // SerializableMap so it can go into the Bundle as a Serializable and reach the skill
        // screen.
        Intent intent = new Intent(getActivity(), HomeSkillActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("skillsId", skillsId);
        bundle.putString("name", name);
        bundle.putString("describe", descript);
        bundle.putString("price", price);
        bundle.putString("serviceType", serviceType);
        SerializableMap tmpmap = new SerializableMap();
        tmpmap.setMap(map);
        bundle.putSerializable("map", tmpmap);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        //当接收到广播时，就刷新adapter和数据
        if (ifUpdateAdapter) {
            // Re-attaching the adapter and then reloading makes the list reflect changes made
            // elsewhere. currentPage is not reset here, so the page fetched is whatever page was
            // last loaded.
            lvNeighborMessages.setAdapter(mHomeNearestAdapter);
            mHomeNearestAdapter.notifyDataSetChanged();
            setHomeListData();
            ifUpdateAdapter = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the annotated views. Unregistering pairs with the register call in
        // initView, so a recreated view never leaves two registrations for one fragment.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    //条目点击事件
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Two header rows come before the data rows, so list position i maps to mHomeList index i
        // - 2. For example, position 2 is the first post, and positions 0 and 1 are ignored.
        if (i > 1 && mHomeList.size() > 0) {
            // Info types "1" and "6" open the native detail screen for that user and post. All
            // other types open the web screen.
            if (mHomeList.get(i - 2).getInfoType().equals("1") || mHomeList.get(i - 2).getInfoType().equals("6")) {
                Intent intent = NerghborMessageDetailActivity.getIntent(getActivity(), mHomeList.get(i - 2).getUserId(), mHomeList.get(i - 2).getInfoId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), SkillWebActivity.class);
                // The skills id picks which detail page to open, with the post id passed as
                // "skillId". Any other id starts the web screen with only the "listDetail" extra.
                if (mHomeList.get(i - 2).getSkillsId().equals("10002")) {
                    intent.putExtra("jumpUrl", "http://portal.example/rent/getRentDetail?type=1&id=");
                    intent.putExtra("skillId", mHomeList.get(i - 2).getInfoId());
                } else if (mHomeList.get(i - 2).getSkillsId().equals("10001")) {
                    intent.putExtra("jumpUrl", "http://portal.example/recruit/getRecruitDetail?type=1&id=");
                    intent.putExtra("skillId", mHomeList.get(i - 2).getInfoId());
                }
                intent.putExtra("listDetail", "listDetail");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1 replaces the four filter values and reloads from page 1.
        // Only RESULT_OK results are handled, and cancelled screens are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {// 筛选条件 按照不同条件进行筛选
            ifV = data.getStringExtra("ifV");
            sex = data.getStringExtra("sex");
            distance = data.getStringExtra("distance");
            infoType = data.getStringExtra("infoType");
            currentPage = 1;
            setHomeListData();
        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            //按照地址进行重新获取数据
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            currentPage = 1;
            setHomeListData();
            // This result comes from the ChooseLocation screen started by the "change address"
            // row. New coordinates are applied before reloading, and the label falls back to "邻里"
            // when no name comes back.
            tvCurrentAddress.setText(TextUtils.isEmpty(data.getStringExtra("name")) ? "邻里" : data.getStringExtra("name"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_screening://雷达
                Intent intent1 = new Intent(getActivity(), VicnityRadarActivity.class);
                startActivity(intent1);
                // Opening the radar hides the dot and stores false, so it stays hidden until a
                // "showPoint" event stores true again.
                if (ivPoint.getVisibility() == View.VISIBLE) {
                    ivPoint.setVisibility(View.GONE);
                    UserUtil.getInstance(getActivity()).saveIsClicked(false);
                }
                break;
            case R.id.rl_home_head_dynamic: //你要的
                // Each tile records its type in TypeCode, builds a new detail popup, and shows it
                // at the bottom of the window anchored to the tapped tile.
                TypeCode = 1;
                showDesPopWindow();
                desPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_home_head_active: //你能 点击活动
                TypeCode = 2;
                showDesPopWindow();
                desPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_home_head_help://你要的
                TypeCode = 3;
                showDesPopWindow();
                desPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_home_head_share://你有
                TypeCode = 4;
                showDesPopWindow();
                desPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_home_head_book://你能
                TypeCode = 5;
                showDesPopWindow();
                desPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_home_head_recent://小区近况
                TypeCode = 6;
                showDesPopWindow();
                desPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_hottest:
                // Tapping the tab that is already active does nothing. Otherwise the chosen tab is
                // highlighted and gets the underline drawable, whose bounds initView already set
                // because setCompoundDrawables draws with the drawable's existing bounds. The list
                // is then cleared and reloaded from page 1.
                if (searchType != 3) {
                    tv_newest.setTextColor(getResources().getColor(R.color.text_color66));
                    tv_hottest.setTextColor(getResources().getColor(R.color.text_color22));
                    tv_nearest.setTextColor(getResources().getColor(R.color.text_color66));
                    tv_newest.setCompoundDrawables(null, null, null, null);
                    tv_hottest.setCompoundDrawables(null, null, null, drawable);
                    tv_nearest.setCompoundDrawables(null, null, null, null);
                    mHomeList.clear();
                    currentPage = 1;
                    searchType = 3;
                    setHomeListData();
                }
                break;
            case R.id.tv_newest:
                if (searchType != 1) {
                    tv_newest.setTextColor(getResources().getColor(R.color.text_color22));
                    tv_hottest.setTextColor(getResources().getColor(R.color.text_color66));
                    tv_nearest.setTextColor(getResources().getColor(R.color.text_color66));
                    tv_newest.setCompoundDrawables(null, null, null, drawable);
                    tv_hottest.setCompoundDrawables(null, null, null, null);
                    tv_nearest.setCompoundDrawables(null, null, null, null);
                    currentPage = 1;
                    searchType = 1;
                    mHomeList.clear();
                    setHomeListData();
                }
                break;
            case R.id.tv_nearest:
                if (searchType != 2) {
                    tv_newest.setTextColor(getResources().getColor(R.color.text_color66));
                    tv_hottest.setTextColor(getResources().getColor(R.color.text_color66));
                    tv_nearest.setTextColor(getResources().getColor(R.color.text_color22));
                    tv_newest.setCompoundDrawables(null, null, null, null);
                    tv_hottest.setCompoundDrawables(null, null, null, null);
                    tv_nearest.setCompoundDrawables(null, null, null, drawable);
                    mHomeList.clear();
                    currentPage = 1;
                    searchType = 2;
                    setHomeListData();
                }
                break;
            case R.id.tv_addr_top: //第一个控件 切换地址
                tv_addr_top.setTextColor(getResources().getColor(R.color.color_green_all));
                if (poiListLat != null) {
                    // The row index picks the matching stored coordinates. The arrays stay null
                    // when no POI string was stored, and then the tap only recolours the row and
                    // closes the popup.
                    lat = poiListLat[0];
                    lng = poiListLng[0];
                    currentPage = 1;
                    setHomeListData();
                    // The label uses the row text. If that is empty it keeps the current label,
                    // and if the label is empty too it shows "邻里". For example, an empty row with
                    // the label "A" leaves "A".
                    tvCurrentAddress.setText(TextUtils.isEmpty(tv_addr_top.getText()) ? TextUtils.isEmpty(tvCurrentAddress.getText()) ? "邻里" : tvCurrentAddress.getText() : tv_addr_top.getText());
                }
                dismissPopwindow();
                break;
            case R.id.tv_addr_middle:
                tv_addr_middle.setTextColor(getResources().getColor(R.color.color_green_all));
                if (poiListLat != null) {
                    lat = poiListLat[1];
                    lng = poiListLng[1];
                    currentPage = 1;
                    setHomeListData();
                    tvCurrentAddress.setText(TextUtils.isEmpty(tv_addr_middle.getText()) ? TextUtils.isEmpty(tvCurrentAddress.getText()) ? "邻里" : tvCurrentAddress.getText() : tv_addr_middle.getText());
                }
                dismissPopwindow();
                break;
            case R.id.tv_addr_bottom:
                tv_addr_bottom.setTextColor(getResources().getColor(R.color.color_green_all));
                if (poiListLat != null) {
                    lat = poiListLat[2];
                    lng = poiListLng[2];
                    currentPage = 1;
                    setHomeListData();
                    tvCurrentAddress.setText(TextUtils.isEmpty(tv_addr_bottom.getText()) ? TextUtils.isEmpty(tvCurrentAddress.getText()) ? "邻里" : tvCurrentAddress.getText() : tv_addr_bottom.getText());
                }
                dismissPopwindow();
                break;
            case R.id.tv_addr_chose:
                tv_addr_change.setTextColor(getResources().getColor(R.color.color_green_all));
                // The chosen location comes back through onActivityResult under
                // REQUEST_CODE_CHOOSE. The popup is closed right away, without waiting for the
                // result.
                Intent intent = new Intent(getActivity(), ChooseLocation.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                dismissPopwindow();
                break;
        }
    }

    //实现首页头部不退出页面的放大缩小
    private void setAnimationFor() {
        // The header block shrinks from full size to half size around its centre over 1000 ms.
        // With no fill-after set, the view returns to full size when the animation ends.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(1000);
        rl_type_head.startAnimation(animationSet);
    }

    //eventbus回调方法
    public void onEventMainThread(String msg) {
        // greenrobot EventBus delivers posted Strings here on the main thread. "colsed" reloads
        // from page 1. "applySuccess" reloads the current page without resetting it. The remaining
        // messages only set flags or scroll.
        if (msg.equals("colsed")) {//条目关闭
            currentPage = 1;
            setHomeListData();
        } else if (msg.equals("applySuccess")) {
            //申请成功后，重新加载数据
            setHomeListData();
        } else if (msg.equals("pleaseUpdateHomeList")) {
            //标记在onResume时刷新
            ifUpdateAdapter = true;

        } else if (msg.equals("showPoint")) {
            //显示小红点 标志位
            UserUtil.getInstance(getActivity()).saveIsClicked(true);
        } else if (msg.equals("truebacktop")) { //返回到顶部
            // Selection is set on the inner ListView, because the pull-to-refresh wrapper is not a
            // ListView itself.
            lvNeighborMessages.getRefreshableView().setSelection(0);
        }
    }

    private void refreshlistview() {
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        lvNeighborMessages.setMode(PullToRefreshBase.Mode.BOTH);
        // 刷新接口
        lvNeighborMessages.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                currentPage = 1;
                //重新加载数据
                setHomeListData();
                // The spinner is stopped on a fixed delay, not when the response arrives, so it
                // can close before the data shows up.
                stopLvRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                try {
                    // When the last page is already loaded, pull-up only shows a toast. For
                    // example, totalPage 3 and currentPage 3 means no request is made. An empty
                    // result with totalPage 0 behaves the same.
                    if (totalPage <= currentPage) {
                        ToastUtil.show(getActivity(), R.string.str_toast_not_more_data);    // 无更多数据
                    } else {
                        currentPage++;
                        setHomeListData();
                    }
                    stopLvRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void stopLvRefresh() {
        // The runnable runs on the list view's UI thread 500 ms later and ends the refresh
        // animation for both pull directions.
        lvNeighborMessages.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvNeighborMessages.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout params. Binding here fills the
        // annotated fields, so every bound id must exist in this layout.
        rootView = inflater.inflate(R.layout.fragment_homepage, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View view) {
        // Registration is undone in onDestroyView. Without that, events would keep reaching a
        // fragment whose views are gone.
        EventBus.getDefault().register(this);
        drawable = getResources().getDrawable(R.drawable.underlineed);
        // The bounds must be set once here because the tab handlers in onClick attach this
        // drawable with setCompoundDrawables, which uses existing bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nerghborEngine = new NerghborEngine(getActivity());
        // Stored coordinates become strings. Every later request sends these strings until a popup
        // row or ChooseLocation replaces them.
        lat = String.valueOf(UserUtil.getInstance(getActivity()).getLatitude());
        lng = String.valueOf(UserUtil.getInstance(getActivity()).getLongitude());
        //获取屏幕宽度
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        width = mDisplayMetrics.widthPixels;

        userId = UserUtil.getInstance(getActivity()).getUserId();

        lvNeighborMessages = (PullToRefreshListView) rootView.findViewById(R.id.lv_neighbor_messages);
        initHeadView();
        refreshlistview();
        //列表头部的ViewPager
        View implantViewpager = initViewPager();
        //加载技能图标地址
        getSKillListData();
        // Both headers are built before the adapter. The pager header is added after the adapter
        // is set, and setHomeListData loads the first page last.
        mHomeNearestAdapter = new HomeNearestAdapter(getActivity(), mHomeList, R.layout.homelistitem);
        lvNeighborMessages.setAdapter(mHomeNearestAdapter);

        lvNeighborMessages.getRefreshableView().addHeaderView(implantViewpager);
        lvNeighborMessages.setOnItemClickListener(this);
        ivScreening.setOnClickListener(this);
        setHomeListData();

    }

    private View initViewPager() {
        lf = getActivity().getLayoutInflater();
        // Two page views, each holding one grid, make up the pager. An offscreen limit of 2 keeps
        // both pages alive, so the grid fields stay valid.
        headView = lf.inflate(R.layout.headview_home_pager, null);
        viewpager = (ViewPager) headView.findViewById(R.id.viewpager);
        View headfirst = lf.inflate(R.layout.headfm_headfirstfragment, null);
        firstGridView = (GridView) headfirst.findViewById(R.id.firstGridView);
        View headSecond = lf.inflate(R.layout.headfm_headsecondfragment, null);
        secondGridView = (GridView) headSecond.findViewById(R.id.secondGridView);
        viewList.add(headfirst);
        viewList.add(headSecond);
        viewpager.setOffscreenPageLimit(2);
        //小圆点的图片
        points[0] = (ImageView) headView.findViewById(R.id.iv0);
        points[1] = (ImageView) headView.findViewById(R.id.iv1);
        //最新最热
        tv_newest = (TextView) headView.findViewById(R.id.tv_newest);
        tv_hottest = (TextView) headView.findViewById(R.id.tv_hottest);
        tv_nearest = (TextView) headView.findViewById(R.id.tv_nearest);
        tv_newest.setClickable(true);
        linearLayout = (LinearLayout) headView.findViewById(R.id.ll);
        //设置适配器
        viewpager.setAdapter(new HeadPagerAdapter(viewList));
        //默认选中first
        viewpager.setCurrentItem(currentIndex);
        // Every scroll callback reports the page at the left edge, so the dot changes once page 1
        // has fully taken that position. The dots are also reset through initPoint after the
        // listener is set.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setCurDot(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initPoint();
        return headView;
    }

    private void initPoint() {
        // The dot array has two slots, so the indicator layout must have at most two children.
        // Each dot is tagged with its index, and the current page's dot is the only disabled one.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            points[i] = (ImageView) linearLayout.getChildAt(i);
            points[i].setEnabled(true);
            points[i].setTag(i);
        }
        points[currentIndex].setEnabled(false);
    }

    //  设置当前的小点的位置
    private void setCurDot(int positon) {
        // Out-of-range positions and the page already marked are ignored. Otherwise the two dots
        // swap state. For example, current 0 and position 1 disables dot 1, enables dot 0 and sets
        // currentIndex to 1.
        if (positon < 0 || positon > points.length - 1 || currentIndex == positon) {
            return;
        }
        points[positon].setEnabled(false);
        points[currentIndex].setEnabled(true);
        currentIndex = positon;
    }

    //列表公用头部
    private View initHeadView() {
        // This reuses the headView field, which initViewPager later points at the pager header. It
        // looks up the six type tiles, the banner, and the block the banner toggles.
        headView = getActivity().getLayoutInflater().inflate(R.layout.headview_home_list, null);
        mRl_home_head_dynamic = (RelativeLayout) headView.findViewById(R.id.rl_home_head_dynamic);
        mIv_home_head_dynamic = (ImageView) headView.findViewById(R.id.iv_home_head_dynamic);
        mTv_home_head_name = (TextView) headView.findViewById(R.id.tv_home_head_name);

        mRl_home_head_active = (RelativeLayout) headView.findViewById(R.id.rl_home_head_active);
        mIv_home_head_active = (ImageView) headView.findViewById(R.id.iv_home_head_active);
        mTv_home_head_active = (TextView) headView.findViewById(R.id.tv_home_head_active);

        mRl_home_head_help = (RelativeLayout) headView.findViewById(R.id.rl_home_head_help);
        mIv_home_head_help = (ImageView) headView.findViewById(R.id.iv_home_head_help);
        mTv_home_head_help = (TextView) headView.findViewById(R.id.tv_home_head_help);

        mRl_home_head_share = (RelativeLayout) headView.findViewById(R.id.rl_home_head_share);
        mIv_home_head_share = (ImageView) headView.findViewById(R.id.iv_home_head_share);
        mTv_home_head_share = (TextView) headView.findViewById(R.id.tv_home_head_share);

        mRl_home_head_book = (RelativeLayout) headView.findViewById(R.id.rl_home_head_book);
        mIv_home_head_book = (ImageView) headView.findViewById(R.id.iv_home_head_book);
        mTv_home_head_book = (TextView) headView.findViewById(R.id.tv_home_head_book);

        mRl_home_head_recent = (RelativeLayout) headView.findViewById(R.id.rl_home_head_recent);
        mIv_home_head_recent = (ImageView) headView.findViewById(R.id.iv_home_head_recent);
        mTv_home_head_recent = (TextView) headView.findViewById(R.id.tv_home_head_recent);

        mIv_home_banner = (ImageView) headView.findViewById(R.id.iv_home_banner);

        rl_type_head = (RelativeLayout) headView.findViewById(R.id.rl_type_head);
        return headView;
    }

    @Override
    protected void initData() {
        // The label starts from the last saved address. When none is stored it shows "邻里".
        tvCurrentAddress.setText(TextUtils.isEmpty(UserUtil.getInstance(getActivity()).getAddrLast()) ? "邻里" : UserUtil.getInstance(getActivity()).getAddrLast());

        //请求获取网络数据
        Map<String, Object> params = new HashMap<>();
        // The request parameter weight_type is sent as "2". The response fills the two grids.
        params.put("weight_type", "2");
        new ApiUtils(getActivity()).httpRequestPost("homeList", "http://portal.example/skills/homeList", params, null, new OnRequestTCallBack<BaseInfo<ArrayList<SkillsListData>>>() {
            @Override
            public void onSuccess(BaseInfo<ArrayList<SkillsListData>> result) {
                if (result.getBody().getResultCode().equals("1000")) {
                    skillsList = result.getBody().getData();
                    // Skills are ordered by their Android weight, lowest first, before being cut
                    // into pages.
                    Collections.sort(skillsList, new Comparator<SkillsListData>() {
                        @Override
                        public int compare(SkillsListData o1, SkillsListData o2) {
                            return new Integer(o1.getAndroidWeight()).compareTo(new Integer(o2.getAndroidWeight()));
                        }
                    });
                    // The first ten sorted skills go to page one's grid and the rest to page two.
                    // Both sublists are views over skillsList.
                    skillsList1 = skillsList.subList(0, 10);
                    homeSeriveAdapter = new HomeSeriveAdapter(getActivity(), skillsList1, R.layout.headviewpageritem);
                    firstGridView.setAdapter(homeSeriveAdapter);

                    skillsList2 = skillsList.subList(10, skillsList.size());
                    homeSeriveAdapter = new HomeSeriveAdapter(getActivity(), skillsList2, R.layout.headviewpageritem);
                    secondGridView.setAdapter(homeSeriveAdapter);
                } else {
                    ToastUtil.show(getActivity(), result.getBody().getResultDesc());
                }
                // The response is logged whether or not the result code matched.
                Log.e("http", "============onSuccess=======skillsList=" + skillsList.toString());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("http", "===================error=" + ex.toString());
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
     * 初始化popwindow
     */
    private void initPopWindow() {
        // Each call builds a new full-screen, focusable popup. A background drawable is set so
        // touches outside can dismiss it.
        View popView = getActivity().getLayoutInflater().inflate(R.layout.popwindow_home_addr, null);
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true); //设置点击这外边popuwindow消失
        popupWindow.setContentView(popView);

        tv_addr_top = (TextView) popView.findViewById(R.id.tv_addr_top);//第一个控件 最里面信息
        tv_addr_middle = (TextView) popView.findViewById(R.id.tv_addr_middle);
        tv_addr_bottom = (TextView) popView.findViewById(R.id.tv_addr_bottom);
        tv_addr_change = (TextView) popView.findViewById(R.id.tv_addr_chose);//切换地址

        poiInfos = UserUtil.getInstance(getActivity()).getPoiListArray();
        if (!TextUtils.isEmpty(poiInfos)) {
            // The stored names are split on '|' (escaped as a regex) and the first three fill the
            // rows. The coordinates below are split the same way, so index k of each array
            // describes the same place.
            poiListNames = poiInfos.split("\\|");
            tv_addr_top.setText(poiListNames[0]);
            tv_addr_middle.setText(poiListNames[1]);
            tv_addr_bottom.setText(poiListNames[2]);
            //获取存储的经纬度
            poiListLat = UserUtil.getInstance(getActivity()).getPoiLat().split("\\|");
            poiListLng = UserUtil.getInstance(getActivity()).getPoiLng().split("\\|");
        }
        tv_addr_top.setOnClickListener(this);
        tv_addr_middle.setOnClickListener(this);
        tv_addr_bottom.setOnClickListener(this);
        tv_addr_change.setOnClickListener(this);

        //popwindow点击其他部分消失
        popView.setOnClickListener(new View.OnClickListener() {
            // The popup fills the screen, so tapping any area outside its rows closes both popups.
            @Override
            public void onClick(View v) {
                dismissPopwindow();
            }
        });
    }

    /**
     * 类型 详情
     */
    private void showDesPopWindow() {
        // Each call replaces desPopWindow with a fresh full-screen popup. Tapping either its
        // background or its icon dismisses it.
        View popView = getActivity().getLayoutInflater().inflate(R.layout.pop_home_type_detail, null);
        desPopWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        desPopWindow.setBackgroundDrawable(new BitmapDrawable());
        desPopWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        desPopWindow.setOutsideTouchable(true); //设置点击这外边popuwindow消失
        desPopWindow.setContentView(popView);

        iv_pop = (ImageView) popView.findViewById(R.id.iv_pop_icon_des);
        int typeCode = TypeCode;
        //popwindow点击其他部分消失
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopwindow();
            }
        });

        iv_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopwindow();
            }
        });
    }

    private void dismissPopwindow() {
        // Either popup may still be null if it was never built, so each is checked before it is
        // dismissed.
        if (popupWindow != null) popupWindow.dismiss();
        if (desPopWindow != null) desPopWindow.dismiss();
    }

    /**
     * ImageViewBitmap释放方法
     */
    private void releaseImageViewResouce(ImageView imageView) {
        // Only a BitmapDrawable's bitmap is recycled, and only once. The ImageView must not draw
        // that drawable again afterwards.
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void getSKillListData() {
        // No parameters are sent. Each returned skill adds its id and URL to map. A repeated id
        // keeps the last URL, and a failed request leaves map as it was.
        new ApiUtils(getActivity()).httpRequestPost("list", "http://portal.example/skills/list", null, null, new OnRequestTCallBack<BaseInfo<ArrayList<SkillsListData>>>() {
            @Override
            public void onSuccess(BaseInfo<ArrayList<SkillsListData>> result) {
                if (result.getBody().getResultCode().equals("1000")) {
                    skillsList3 = result.getBody().getData();
                    int n = 0;
                    while (n < skillsList3.size()) {
                        SkillsListData listData = skillsList3.get(n);
                        map.put(listData.getSkillsId(), listData.getUrl());
                        n++;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("http", "===================error=" + ex.toString());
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
     * Binds one post from mHomeList into a homelistitem row. It is created in initView and
     * refreshed by notifyDataSetChanged after each load.
     */
    class HomeNearestAdapter extends CommonAdapter<HomeIndexListData.HomeNewestData> {

        public HomeNearestAdapter(Context context, List<HomeIndexListData.HomeNewestData> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void dataToView(CommonViewHolder holder, HomeIndexListData.HomeNewestData item) {
            holder.setText(R.id.tv_addr, item.getAddr());
            holder.setText(R.id.tv_timeMinute, StringUtil.getFormatDate(item.getCreateTime()));

            // Distances above 1000 are shown in km, cut (not rounded) to one decimal. For example,
            // 2345.0 gives "2.3km". Up to 1000 the value stays in metres: 523.76 gives "523.7m",
            // exactly 1000 gives "1000.0m", and anything below 1 gives "0m".
            Double dis = Double.parseDouble(item.getDistance());
            if (dis > 1000) {
                String distance = String.valueOf(dis/1000).substring(0, String.valueOf(dis/1000).lastIndexOf(".") + 2);
                holder.setText(R.id.tv_distance, distance + "km");
            } else {
                String distance = String.valueOf(dis).substring(0, String.valueOf(dis).lastIndexOf(".") + 2);
                if (dis < 1) {
                    holder.setText(R.id.tv_distance, "0m");
                } else {
                    holder.setText(R.id.tv_distance, distance + "m");
                }
            }
            // A missing or unknown status clears the icon.
            if (!TextUtils.isEmpty(item.getApplyStatus())) {
                if (item.getApplyStatus().equals("0")) {// 0未报名
                    holder.setImageViewResource(R.id.iv_applyStatus, R.drawable.signup);
                } else if (item.getApplyStatus().equals("1")) {// 1已报名
                    holder.setImageViewResource(R.id.iv_applyStatus, R.drawable.signuppassed);
                } else {
                    holder.setImageViewResource(R.id.iv_applyStatus, 0);
                }
            } else {
                holder.setImageViewResource(R.id.iv_applyStatus, 0);
            }

            // The info type decides the type icon, the text prefix and the image source. For any
            // other type, the type icon, content text and image are not set here.
            switch (item.getInfoType()) {
                case "1":
                    holder.setImageViewResource(R.id.iv_infoType, R.drawable.icon_help);
                    holder.setText(R.id.tv_content, "我想要" + " • " + item.getInfoTitle());
                    // The icon is cleared before the loop so a recycled row never keeps an earlier
                    // row's picture.
                    holder.setImageViewResource(R.id.iv_icon, 0);

                    // The first file with a non-empty path and fileType "2" becomes the icon. If
                    // no file qualifies, the final pass falls back to the skill's URL from map.
                    // For example, files typed "1" then "2" use the second file, and a single file
                    // typed "1" falls back.
                    if (item.getInfoFiles().size() > 0) {
                        for (int i=0;i<item.getInfoFiles().size();i++) {
                            if (!TextUtils.isEmpty(item.getInfoFiles().get(i).getFilePath()) && item.getInfoFiles().get(i).getFileType().equals("2")) {
                                holder.setCommImageViewURL(R.id.iv_icon, item.getInfoFiles().get(i).getFilePath(), R.drawable.help_defalut);
                                break;
                            } else {
                                if (i == item.getInfoFiles().size() - 1) {
                                    holder.setCommImageViewURL(R.id.iv_icon, map.get(item.getSkillsId()), R.drawable.help_defalut);
                                }
                            }
                        }
                    } else {
                        holder.setCommImageViewURL(R.id.iv_icon, map.get(item.getSkillsId()), R.drawable.help_defalut);
                    }

                    break;
                case "6":
                    holder.setImageViewResource(R.id.iv_infoType, R.drawable.iv_skills);
                    holder.setText(R.id.tv_content, "我可以" + " • " + item.getInfoTitle());
                    if (item.getInfoFiles() != null)  {
                        if (item.getInfoFiles().size() > 0) {
                            for (int i=0;i<item.getInfoFiles().size();i++) {
                                if (!TextUtils.isEmpty(item.getInfoFiles().get(i).getFilePath()) && item.getInfoFiles().get(i).getFileType().equals("2")) {
                                    holder.setCommImageViewURL(R.id.iv_icon, item.getInfoFiles().get(i).getFilePath(), R.drawable.skill_default);
                                    break;
                                } else {
                                    if (i == item.getInfoFiles().size() - 1) {
                                        holder.setCommImageViewURL(R.id.iv_icon, map.get(item.getSkillsId()), R.drawable.skill_default);
                                    }
                                }
                            }
                        } else {
                            holder.setCommImageViewURL(R.id.iv_icon, map.get(item.getSkillsId()), R.drawable.skill_default);
                        }
                    } else {
                        holder.setCommImageViewURL(R.id.iv_icon, map.get(item.getSkillsId()), R.drawable.skill_default);
                    }
                    break;
                case "5":
                    holder.setImageViewResource(R.id.iv_infoType, 0);
                    holder.setText(R.id.tv_content, item.getInfoTitle());
                    if (item.getInfoFiles() != null) {
                        if (item.getInfoFiles().size() > 0) {
                            for (int i=0;i<item.getInfoFiles().size();i++) {
                                if (!TextUtils.isEmpty(item.getInfoFiles().get(i).getFilePath()) && item.getInfoFiles().get(i).getFileType().equals("2")) {
                                    holder.setCommImageViewURL(R.id.iv_icon, item.getInfoFiles().get(i).getFilePath(), R.drawable.skill_default);
                                    break;
                                } else {
                                    if (i == item.getInfoFiles().size() - 1) {
                                        // When no file qualifies, types "5" and "10" show a fixed
                                        // drawable instead of a skill icon from map.
                                        holder.setImageViewResource(R.id.iv_icon, R.drawable.list_item_job);
                                    }
                                }
                            }
                        } else {
                            holder.setCommImageViewURL(R.id.iv_icon, null, R.drawable.list_item_job);
                        }
                    } else {
                        holder.setCommImageViewURL(R.id.iv_icon, null, R.drawable.list_item_job);
                    }
                    break;
                case "10":
                    holder.setImageViewResource(R.id.iv_infoType, 0);
                    holder.setText(R.id.tv_content, item.getInfoTitle());
                    if (item.getInfoFiles() != null) {
                        if (item.getInfoFiles().size() > 0) {
                            for (int i=0;i<item.getInfoFiles().size();i++) {
                                if (!TextUtils.isEmpty(item.getInfoFiles().get(i).getFilePath()) && item.getInfoFiles().get(i).getFileType().equals("2")) {
                                    holder.setCommImageViewURL(R.id.iv_icon, item.getInfoFiles().get(i).getFilePath(), R.drawable.skill_default);
                                    break;
                                } else {
                                    if (i == item.getInfoFiles().size() - 1) {
                                        holder.setImageViewResource(R.id.iv_icon, R.drawable.list_item_rent);
                                    }
                                }
                            }
                        } else {
                            holder.setCommImageViewURL(R.id.iv_icon, null, R.drawable.list_item_rent);
                        }
                    } else {
                        holder.setCommImageViewURL(R.id.iv_icon, null, R.drawable.list_item_rent);
                    }
                    break;
            }
            String content = item.getContent();
            holder.setText(R.id.tv_info_detail_content, content);

            // 赏金
            String cashNum = item.getRewardCash();
            // A reward of "0.00" or "0 - 0" shows "免费". Any other value is shown with "元" added,
            // for example "15.00" becomes "15.00元".
            holder.setText(R.id.tv_rewardCash, (!cashNum.equals("0.00") && !cashNum.equals("0 - 0")) ? cashNum + "元" : "免费");

        }
    }

}
