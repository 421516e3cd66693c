/*
 * Shows the companies near a chosen location in two places: up to six animated bubbles in a list
 * header, plus a paged pull-to-refresh list for the rest. The location starts from the user's
 * stored latitude and longitude. It changes through a location-picker activity or a popup of
 * stored points of interest. Every location change, pull-down or add-company result resets to page
 * 1 and calls getCompanyData. That callback splits the results between animList (bubbles) and
 * companysList (rows), recomputes totalPage, rebuilds the adapter and starts the bubble and arrow
 * animations. Clicking a bubble or a row opens the company's employee screen. The returned head
 * count is written back into the matching list by type and position.
 */
package com.v1.newlinephone.im.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.v1.newlinephone.im.activity.CompanyEmployeesActivity;
import com.v1.newlinephone.im.activity.MyCompanyAuthActivity;
import com.v1.newlinephone.im.activity.NerghborEngine;
import com.v1.newlinephone.im.base.BaseFragment;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.CompanyDataList;
import com.v1.newlinephone.im.modeldata.Companys;
import com.v1.newlinephone.im.newAdapter.CompanyAdapter;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class ManorFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
    @Bind(R.id.iv_contacts)
    ImageView ivContacts;
    @Bind(R.id.tv_current_address)
    TextView tvCurrentAddress;
    @Bind(R.id.iv_point)
    ImageView ivPoint;
    @Bind(R.id.lv_manor)
    PullToRefreshListView lvManor;
    private View manorLayout;
    private View initView;
    private CompanyAdapter mCompanyAdapter;
    private String poiInfos;
    private String[] poiListNames;
    private String[] poiListLat;
    private String[] poiListLng;
    private ImageView iv_add_company;
    private LinearLayout ll_result;
    private TextView tv_addr_top;
    private TextView tv_addr_middle;
    private TextView tv_addr_bottom;
    private TextView tv_addr_change;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_1_name;
    private TextView tv_2_name;
    private TextView tv_3_name;
    private TextView tv_4_name;
    private TextView tv_5_name;
    private TextView tv_6_name;
    private TextView tv_upward;
    /**
     * Index 0 is the central total bubble (tv_7), and indexes 1 to 6 are the six count labels.
     * This is why bubble i writes its count to index i+1.
     */
    private List<TextView> listTextView = new ArrayList<>();
    /**
     * Name labels for the six bubbles, in the same order as listLinearLayout.
     */
    private List<TextView> listName = new ArrayList<>();
    /**
     * The six bubble containers. Its size (6) is the number of companies the header can show, and
     * the code uses it as the split point between bubbles and list rows.
     */
    private List<LinearLayout> listLinearLayout = new ArrayList<>();
    /**
     * Companies shown as list rows below the header. On page 1 this becomes everything after the
     * first six results.
     */
    private List<Companys> companysList = new ArrayList<Companys>();
    /**
     * 1-based page index sent to the server. Each action that changes location or data resets it
     * to 1.
     */
    private int currPage =1;
    private int pageSize =20;
    /**
     * Number of pages the server's count yields for pageSize. Pull-up loading stops once currPage
     * reaches it.
     */
    private int totalPage;
    /**
     * Total company count from the last successful response, shown with the address in the central
     * bubble.
     */
    private int countSize;
    private NerghborEngine nerghborEngine;
    View headView;
    private RelativeLayout rl_title;
    private int REQUEST_CODE_CHOOSE = 100;   //地理位置选择
    private int REQUEST_CODE_ADDCOMPANY = 200;  //添加公司结果码
    private int REQUEST_CODE_JOIN = 300;    //请求加入公司结果码
    private String lat = ""; //纬度
    private String lng = ""; //经度
    /**
     * The first page's leading companies, at most six, each backing one bubble by index.
     */
    private List<Companys> animList = new ArrayList<>();
    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private LinearLayout ll_3;
    private LinearLayout ll_4;
    private LinearLayout ll_5;
    private LinearLayout ll_6;
    private PopupWindow popupWindow;
    private PopupWindow desPopWindow;
    /**
     * Minimum header height, taken from the "height" argument when it is positive; otherwise it
     * stays 0.
     */
    private int height;
    /**
     * Number of bubbles currently shown. startAnimation receives DataNum-1 as its highest bubble
     * index.
     */
    private int DataNum;
    /**
     * The current infinite arrow animator, kept so it can be cancelled before a new one starts and
     * when the view is destroyed.
     */
    private ObjectAnimator upwardAnim;
    /**
     * Forwards hide and show to onPause and onResume, because a hidden or shown fragment does not
     * get those callbacks on its own.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            onPause();
        } else {
            onResume();
        }
    }

    /**
     * Inflates without a parent and binds the annotated fields. The engine is created here because
     * every data request goes through it.
     */
    @Override
    protected View setContentView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        manorLayout = inflater.inflate(R.layout.fragment_manor, null);
        ButterKnife.bind(this, manorLayout);
        nerghborEngine = new NerghborEngine(getActivity());
        return manorLayout;
    }

    /**
     * Builds the list and its header, and seeds lat and lng from the user's stored location, which
     * the first request uses.
     */
    @Override
    protected void initView(View view) {
        lvManor = (PullToRefreshListView)view.findViewById(R.id.lv_manor);
        iv_add_company = (ImageView)view.findViewById(R.id.iv_add_company);
        rl_title = (RelativeLayout)view.findViewById(R.id.rl_title);
        refreshlistview();
        // String.valueOf turns the stored coordinates into the text form the request expects.
        lat = String.valueOf(UserUtil.getInstance(getActivity()).getLatitude());
        lng = String.valueOf(UserUtil.getInstance(getActivity()).getLongitude());
        initView = initHeadView();
        String address = tvCurrentAddress.getText().toString();
        // The central bubble shows at most six address characters, e.g. "ABCDEFGH" becomes
        // "ABCDEF". This truncation is repeated in startAnimation.
        if (address.length()>6) {
            address = address.substring(0, 6);
        }
        tv_7.setText(address + "\n" + countSize + "家");
        // The adapter wraps companysList directly. getCompanyData later replaces both the list and
        // the adapter.
        mCompanyAdapter = new CompanyAdapter(getActivity(), companysList, R.layout.companyitem);
        lvManor.setAdapter(mCompanyAdapter);
        // The bubble header becomes an extra list row ahead of the companies. Row clicks and the
        // "position - 2" mapping account for it.
        lvManor.getRefreshableView().addHeaderView(initView);

    }

    /**
     * Shows the last stored address, or the default label when none is stored, then requests page
     * 1 for the current lat and lng.
     */
    @Override
    protected void initData() {
        // The address label is read again by startAnimation when it builds the central bubble
        // text.
        tvCurrentAddress.setText(TextUtils.isEmpty(UserUtil.getInstance(getActivity()).getAddrLast()) ? "邻里" : UserUtil.getInstance(getActivity()).getAddrLast());
        getCompanyData();
    }

    /**
     * Wires the clicks and a scroll listener that toggles the title bar background.
     */
    @Override
    protected void setListener() {
        iv_add_company.setOnClickListener(this);
        tvCurrentAddress.setOnClickListener(this);
        lvManor.setOnItemClickListener(this);
        lvManor.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the list scrolls past the header rows, the title bar gets a solid color. At
                // position 1 it returns to fully transparent ARGB. At position 0 it keeps whatever
                // it had.
                if (firstVisibleItem >=2) {
                    rl_title.setBackgroundColor(Color.parseColor("#26b7f1"));
                } else if(firstVisibleItem == 1){
                    rl_title.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        });
    }

    /**
     * Inflates the bubble header and records its views in three parallel lists that startAnimation
     * indexes. All bubbles start hidden, and the views are given this fragment as their click
     * listener.
     */
    private View initHeadView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or non-positive argument leaves height at 0, so the header gets no minimum
            // height.
            if (bundle.getInt("height") > 0) {
                height = bundle.getInt("height");
            }
        }
        headView = getActivity().getLayoutInflater().inflate(R.layout.fragment_anim, null);
        ll_result = (LinearLayout)headView.findViewById(R.id.ll_result);   //总体
        headView.setMinimumHeight(height);
        tv_7 = (TextView)headView.findViewById(R.id.tv_7);  //中央的
        tv_1 = (TextView)headView.findViewById(R.id.tv_1);
        tv_2 = (TextView)headView.findViewById(R.id.tv_2);
        tv_3 = (TextView)headView.findViewById(R.id.tv_3);
        tv_4 = (TextView)headView.findViewById(R.id.tv_4);
        tv_5 = (TextView)headView.findViewById(R.id.tv_5);
        tv_6 = (TextView)headView.findViewById(R.id.tv_6);
        tv_1_name = (TextView)headView.findViewById(R.id.tv_1_name);
        tv_2_name = (TextView)headView.findViewById(R.id.tv_2_name);
        tv_3_name = (TextView)headView.findViewById(R.id.tv_3_name);
        tv_4_name = (TextView)headView.findViewById(R.id.tv_4_name);
        tv_5_name = (TextView)headView.findViewById(R.id.tv_5_name);
        tv_6_name = (TextView)headView.findViewById(R.id.tv_6_name);
        ll_1 = (LinearLayout)headView.findViewById(R.id.ll_1);
        ll_2 = (LinearLayout)headView.findViewById(R.id.ll_2);
        ll_3 = (LinearLayout)headView.findViewById(R.id.ll_3);
        ll_4 = (LinearLayout)headView.findViewById(R.id.ll_4);
        ll_5 = (LinearLayout)headView.findViewById(R.id.ll_5);
        ll_6 = (LinearLayout)headView.findViewById(R.id.ll_6);
        tv_upward = (TextView)headView.findViewById(R.id.tv_upward);
        // The insertion order defines the indexes: tv_7 must be first so that count label i+1
        // pairs with bubble i.
        listTextView.add(tv_7);
        listTextView.add(tv_1);
        listTextView.add(tv_2);
        listTextView.add(tv_3);
        listTextView.add(tv_4);
        listTextView.add(tv_5);
        listTextView.add(tv_6);
        // Name labels and containers are added in the same 1-to-6 order, so index i in both lists
        // refers to the same bubble.
        listName.add(tv_1_name);
        listName.add(tv_2_name);
        listName.add(tv_3_name);
        listName.add(tv_4_name);
        listName.add(tv_5_name);
        listName.add(tv_6_name);
        listLinearLayout.add(ll_1);
        listLinearLayout.add(ll_2);
        listLinearLayout.add(ll_3);
        listLinearLayout.add(ll_4);
        listLinearLayout.add(ll_5);
        listLinearLayout.add(ll_6);
        // Bubbles stay invisible until a response supplies companies for them.
        hideListTextView();
        for (int i = 0;i<listLinearLayout.size();i++) {
            listLinearLayout.get(i).setOnClickListener(this);
        }
        tv_7.setOnClickListener(this);
        tv_upward.setOnClickListener(this);
        return headView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /***
     * 获取邻里数据
     */
    private void getCompanyData() {
        // Requests one page for lat, lng, currPage and pageSize. The callback only acts when the
        // result code is "1000"; any other code leaves the screen unchanged. The list view is
        // handed to the engine together with the callback.
        nerghborEngine.getCompanyList(UserUtil.getInstance(getActivity()).getUserId(),
                lng, lat, String.valueOf(currPage), String.valueOf(pageSize), new NerghborEngine.CallBackForT<BaseInfo<CompanyDataList>>() {
            @Override
            public void finish(BaseInfo<CompanyDataList> compaList) {
                if (compaList.getBody().getResultCode().equals("1000")) {
                    // The count is the total across all pages, not the size of this page. A
                    // non-numeric value makes parseInt throw inside the callback.
                    countSize =Integer.parseInt(compaList.getBody().getData().getCount());
                    // With no companies on a first-page request, the arrow, both lists and all
                    // bubbles are cleared, and the center shows the untruncated address with a
                    // count of 0.
                    if (countSize == 0 && currPage == 1) {
                        tv_upward.setVisibility(View.INVISIBLE);
                        totalPage = 0;
                        companysList.clear();
                        animList.clear();
                        hideListTextView();
                        tv_7.setText(tvCurrentAddress.getText().toString() + "\n" + countSize + "家");
                        mCompanyAdapter.notifyDataSetChanged();
                    } else {
                        // Ceiling division. For example, countSize 45 with pageSize 20 gives (45 +
                        // 19) / 20 = 3 pages.
                        totalPage = (countSize + pageSize - 1) / pageSize;
                        if (currPage == 1) {
                            companysList.clear();
                            animList.clear();
                        }

                        // New results are appended, so later pages extend whatever companysList
                        // already holds.
                        companysList.addAll(compaList.getBody().getData().getCompanys());
                        /**判断是否大于6个，进行分页处理*/
                        if (companysList.size() < listLinearLayout.size()) {
                            // With fewer than six results, all of them become bubbles. For
                            // example, 4 companies give bubbles 0 to 3 and no list rows.
                            if (currPage == 1) {
                                animList.addAll(companysList.subList(0,companysList.size()));
                            }
                            DataNum = companysList.size();
                            startAnimation(DataNum-1);
                            // The list part is emptied because every company is already shown as a
                            // bubble.
                            companysList.clear();
                        } else {
                            if (currPage == 1) {
                                animList.addAll(companysList.subList(0,listLinearLayout.size()));
                            }
                            // The first six go to the bubbles and the remainder to the list, e.g.
                            // 20 results give 6 bubbles and 14 rows. Only page 1 is split; later
                            // pages were appended to the list part already.
                            if (currPage == 1) {
                                companysList = companysList.subList(listLinearLayout.size(),companysList.size());
                            }
                            // With six or more results, all six bubbles are shown and the bouncing
                            // arrow starts.
                            DataNum = listLinearLayout.size();
                            startAnimation(DataNum-1);
                            upwardAnimation(tv_upward);
                        }
                        // A fresh adapter is set on each response, so the list always reflects the
                        // current companysList object.
                        mCompanyAdapter = new CompanyAdapter(getActivity(), companysList, R.layout.companyitem);
                        lvManor.setAdapter(mCompanyAdapter);
                        // After loading a later page, the list jumps to the position equal to the
                        // row count.
                        if (currPage > 1) {
                            lvManor.getRefreshableView().setSelection(companysList.size());
                        }
                        /**
                         * 刷新数据
                         */
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                }
            }
        },lvManor);
    }
    //箭头动画
    private void upwardAnimation(View view) {
        // Makes the arrow visible and starts an endless bounce. A click on the arrow calls this
        // again, which restarts the bounce.
        view.setVisibility(View.VISIBLE);
        //箭头动画
        if (upwardAnim != null) {
            // Only one infinite bounce may run, so any earlier one is cancelled first.
            upwardAnim.cancel();
        }
        // Moves 0 → 20 → 0 pixels downward. REVERSE with INFINITE repeats this in 300 ms cycles
        // after a 100 ms delay.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view,
                "translationY",  0, 20.0F, 0
        );
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setStartDelay(100);
        anim.setInterpolator(new AccelerateInterpolator());
        upwardAnim = anim;
        anim.setDuration(300).start();
    }
    /**
     * Stops the endless arrow animation before the view goes away, then clears the ButterKnife
     * fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (upwardAnim != null) {
            upwardAnim.cancel();
            upwardAnim = null;
        }
        ButterKnife.unbind(this);
    }
    //刷新
    private void refreshlistview() {
        // BOTH enables pull-down (reload page 1) and pull-up (next page).
        lvManor.setMode(PullToRefreshBase.Mode.BOTH);
        lvManor.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1; the callback then clears both lists
                // before filling them.
                currPage = 1;
                getCompanyData();
                // The refresh indicator is closed on a timer, not when the response arrives.
                stopLvRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                try {
                    // No request is made past the last page. For example, totalPage 3 and currPage
                    // 3 shows a toast instead.
                    if (currPage >= totalPage) {
                        ToastUtil.show(getActivity(), R.string.str_toast_not_more_data);
                    } else {
                        currPage++;
                        getCompanyData();
                    }
                    stopLvRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends the pull-to-refresh indicator 500 ms later on the list's own thread.
     */
    private void stopLvRefresh() {
        lvManor.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvManor.onRefreshComplete();
            }
        }, 500);
    }
    /**
     * Dispatches every click this fragment listens to: bubbles, the center bubble, the arrow, the
     * address label, the add button and the popup address rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Bubble containers ll_1 to ll_6 map to animList indexes 0 to 5.
            case R.id.ll_1:
                animIntent(0);
                break;
            case R.id.ll_2:
                animIntent(1);
                break;
            case R.id.ll_6:
                animIntent(5);
                break;
            case R.id.ll_3:
                animIntent(2);
                break;
           // Scrolls to position 2, the first company row after the two rows the code treats as
           // headers.
           case R.id.tv_7:
                lvManor.getRefreshableView().setSelection(2);
                break;
            case R.id.ll_5:
                animIntent(4);
                break;
            case R.id.ll_4:
                animIntent(3);
                break;
            case R.id.tv_upward:   //向上按钮
                upwardAnimation(tv_upward);
                break;
            case R.id.tv_current_address:
                //地点更换
                Intent intent2 = new Intent(getActivity(), ChooseLocation.class);
                startActivityForResult(intent2,REQUEST_CODE_CHOOSE);
                break;
            case R.id.iv_add_company:   //添加公司
                Intent intent = new Intent(getActivity(), MyCompanyAuthActivity.class);
                startActivityForResult(intent,REQUEST_CODE_ADDCOMPANY);
                break;
            // Each stored point-of-interest row uses the coordinates at its index, reloads page 1,
            // and updates the address label. The row text is used if present, otherwise the
            // current label, otherwise the default label.
            case R.id.tv_addr_top: //地址选择的第一个
                tv_addr_top.setTextColor(getResources().getColor(R.color.color_green_all));
                if (poiListLat != null) {
                    lat = poiListLat[0];
                    lng = poiListLng[0];
                    currPage = 1;
                    getCompanyData();
                    // The label falls back step by step, so it is never left empty.
                    tvCurrentAddress.setText(TextUtils.isEmpty(tv_addr_top.getText()) ? (TextUtils.isEmpty(tvCurrentAddress.getText()) ? "邻里" : tvCurrentAddress.getText()) : tv_addr_top.getText());
                }
                dismissPopwindow();
                break;
            case R.id.tv_addr_middle:  //地址选择的第二个
                tv_addr_middle.setTextColor(getResources().getColor(R.color.color_green_all));
                if (poiListLat != null) {
                    lat = poiListLat[1];
                    lng = poiListLng[1];
                    currPage = 1;
                    getCompanyData();
                    tvCurrentAddress.setText(TextUtils.isEmpty(tv_addr_middle.getText()) ? (TextUtils.isEmpty(tvCurrentAddress.getText()) ? "邻里" : tvCurrentAddress.getText()) : tv_addr_middle.getText());
                }
                dismissPopwindow();
                break;
            case R.id.tv_addr_bottom: //地址选择的第三个
                tv_addr_bottom.setTextColor(getResources().getColor(R.color.color_green_all));
                if (poiListLat != null) {
                    lat = poiListLat[2];
                    lng = poiListLng[2];
                    currPage = 1;
                    getCompanyData();
                    tvCurrentAddress.setText(TextUtils.isEmpty(tv_addr_bottom.getText()) ? (TextUtils.isEmpty(tvCurrentAddress.getText()) ? "邻里" : tvCurrentAddress.getText()) : tv_addr_bottom.getText());
                }
                dismissPopwindow();
                break;
            // The fourth popup row opens the full location picker instead of using stored points.
            case R.id.tv_addr_chose:  //地址选择的第四个
                tv_addr_change.setTextColor(getResources().getColor(R.color.color_green_all));
                Intent intent1 = new Intent(getActivity(), ChooseLocation.class);
                startActivityForResult(intent1, REQUEST_CODE_CHOOSE);
                dismissPopwindow();
                break;
        }
    }

    /**
     * 启动动画事件
     */
    private void animIntent(int position) {
        // Opens the employee screen for bubble "position". The position is a 0-based animList
        // index and must be below the number of bubbles shown.
        Companys companys = animList.get(position);
        Intent intent = new Intent(getActivity(), CompanyEmployeesActivity.class);
        intent.putExtra("companyId", companys.getCompanyId());
        intent.putExtra("name", companys.getName());
        // The type and position extras come back in onActivityResult, which uses them to find the
        // entry whose count should be updated.
        intent.putExtra("type", "animList");
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE_JOIN);
    }

    /**
     * 开启动画
     */
    private void startAnimation(int DataNum) {
        // The parameter is the highest bubble index, e.g. 5 when all six bubbles are shown, and it
        // shadows the DataNum field. Every bubble is hidden first and then re-shown with its count
        // and name.
        float largeTarget = 1.0F;
        hideListTextView();
        // Each bubble grows from scale 0 to 1 over 300 ms, staggered by index. With 4 bubbles, the
        // delays are 180, 120, 60 and 0 ms for bubbles 3 down to 0.
        for(int i = DataNum;i>=0;i--){
            // Count labels are offset by one because index 0 of listTextView is the central
            // bubble.
            listTextView.get(i+1).setText(animList.get(i).getCount());
            listName.get(i).setText(animList.get(i).getName());
            long startDelay = i*60;
            listLinearLayout.get(i).setVisibility(View.VISIBLE);
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(listLinearLayout.get(i), "scaleX",0, largeTarget);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(listLinearLayout.get(i), "scaleY",0, largeTarget);
            AnimatorSet animSet =  new AnimatorSet();
            animSet.setDuration(300);
            animSet.setInterpolator(new LinearInterpolator());
            animSet.playTogether(anim1, anim2);
            animSet.setStartDelay(startDelay);
            animSet.start();
        }
        String address = tvCurrentAddress.getText().toString();  //取值对象的地址
        if (address.length()>6) {
            address = address.substring(0, 6);
        }
        String countText = address + "\n" + countSize + "家"; //设置地址和公司数量
        SpannableStringBuilder style=new SpannableStringBuilder(countText);
        // Colors everything from the line break through the final character. For example, "ABCDEF"
        // with count 12 gives "ABCDEF\n12家", and the span covers indexes 6 to 10.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_tv_lingdi_blue)),address.length(),countText.lastIndexOf("家") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        listTextView.get(0).setText(style);
        //开启第一个动画
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(listTextView.get(0), "scaleX",0, largeTarget);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(listTextView.get(0), "scaleY",0, largeTarget);
        AnimatorSet animSet =  new AnimatorSet();
        animSet.setDuration(300);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim1, anim2);
        animSet.start();
    }
    /**
     * 隐藏动画所需要的文本
     */
    private void hideListTextView() {
        // Uses INVISIBLE rather than GONE, so hidden bubbles keep their space in the header.
        for (int i = 0;i<listLinearLayout.size();i++) {
            listLinearLayout.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are treated as non-company rows. Position p maps to companysList index
        // p-2, e.g. position 5 is index 3.
        if (position > 1) { //防止总体重叠造成点击异常
            if (companysList.size() > 0) {
                initIntent(position);
            }
        }
    }

    /**
     * 公司项目intent
     */
    private void initIntent(int i) {
        Intent intent = new Intent(getActivity(), CompanyEmployeesActivity.class);
        // The extra "position" is the adapter position, not the list index. onActivityResult
        // subtracts 2 again.
        intent.putExtra("companyId", companysList.get(i - 2).getCompanyId());
        intent.putExtra("name", companysList.get(i - 2).getName());
        intent.putExtra("type", "companysList");
        intent.putExtra("position", i);
        startActivityForResult(intent, REQUEST_CODE_JOIN);
    }

    /**
     * 初始化地址选择窗口
     */
    private void initPopWindow() {
        // Builds a full-screen, focusable popup with three stored points of interest and a
        // "choose" row. A touch on the popup background dismisses it.
        View popView = getActivity().getLayoutInflater().inflate(R.layout.popwindow_home_addr, null);
        popupWindow  = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A non-null background drawable is set together with outside-touchable so that outside
        // touches can close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popView);

        tv_addr_top = (TextView) popView.findViewById(R.id.tv_addr_top);
        tv_addr_middle = (TextView) popView.findViewById(R.id.tv_addr_middle);
        tv_addr_bottom = (TextView) popView.findViewById(R.id.tv_addr_bottom);
        tv_addr_change = (TextView) popView.findViewById(R.id.tv_addr_chose);

        // Names, latitudes and longitudes are stored as separate "|"-separated strings whose
        // entries align by index.
        poiInfos = UserUtil.getInstance(getActivity()).getPoiListArray();
        if (!TextUtils.isEmpty(poiInfos)) {
            // The regex needs the escape because "|" alone means alternation. The code then reads
            // entries 0 to 2, so at least three names are expected.
            poiListNames = poiInfos.split("\\|");
            tv_addr_top.setText(poiListNames[0]);
            tv_addr_middle.setText(poiListNames[1]);
            tv_addr_bottom.setText(poiListNames[2]);
            // Coordinates are split only when names exist, so poiListLat stays null otherwise. The
            // row click handlers check for that null.
            poiListLat = UserUtil.getInstance(getActivity()).getPoiLat().split("\\|");
            poiListLng = UserUtil.getInstance(getActivity()).getPoiLng().split("\\|");
        }

        tv_addr_top.setOnClickListener(this);
        tv_addr_middle.setOnClickListener(this);
        tv_addr_bottom.setOnClickListener(this);
        tv_addr_change.setOnClickListener(this);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹框隐藏
                dismissPopwindow();
            }
        });

    }
    /**
     * Handles three results: after adding a company, page 1 is reloaded; after picking a location,
     * lat, lng and the label change; after visiting a company, the returned head count is written
     * back into the bubble or row it came from.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // After adding a company, page 1 is requested again.
        if (resultCode == Activity.RESULT_OK &&  requestCode == REQUEST_CODE_ADDCOMPANY) {
            //添加公司返回结果
            currPage = 1;
            getCompanyData();
        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // The picker returns lat and lng as strings, which getCompanyData sends unchanged.
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            currPage = 1;
            getCompanyData();
            tvCurrentAddress.setText(TextUtils.isEmpty(data.getStringExtra("name")) ? "邻里" : data.getStringExtra("name"));
            // The response is asynchronous, so countSize here is still the old total. The central
            // bubble is rewritten when the new response arrives.
            tv_7.setText(tvCurrentAddress.getText().toString() + "\n" + countSize + "家");
        } else if (requestCode == REQUEST_CODE_JOIN && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            // The type extra, echoed back from animIntent or initIntent, selects which list the
            // position refers to.
            if ("companysList".equals(extras.getString("type"))) {
                // The row's adapter position minus 2 gives its companysList index, the same
                // mapping initIntent uses.
                companysList.get(extras.getInt("position") - 2).setCount(extras.getInt("count") + ""); //重新设置人数
                mCompanyAdapter.notifyDataSetChanged();
            } else if ("animList".equals(extras.getString("type"))){
                // Bubble positions are direct animList indexes. The int count is stored as text.
                animList.get(extras.getInt("position")).setCount(extras.getInt("count") + ""); //重新设置人数
                // Replays the bubble animation so the updated count appears, using the current
                // number of bubbles.
                startAnimation(DataNum-1);
            }
        }
    }

    /**
     * 消失弹框
     */
    private void dismissPopwindow() {
        // Each popup is dismissed only if it has been created.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (desPopWindow != null) {
            desPopWindow.dismiss();
        }
    }
}
