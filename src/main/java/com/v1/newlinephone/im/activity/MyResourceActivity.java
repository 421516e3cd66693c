/*
 * Lists one user's resources in an expandable list inside a pull-to-refresh scroll view, with a
 * header summarising that user. The target user id arrives as the intent extra written by
 * getIntent. When it equals the signed-in user's id, the list uses the swipe adapter and the
 * header shows income and downloads; otherwise it uses the read-only adapter and resource counts.
 * Both adapters share mParentData, which getBaseData fills page by page through VicinityEngine.
 * getHeadDate loads the header data separately.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.SwipeExpanableAdapter;
import com.v1.newlinephone.im.adapter.VicResourceAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.CustomExpandableListview;
import com.v1.newlinephone.im.customview.GlideCircleTransform;
import com.v1.newlinephone.im.modeldata.ResourceForPerson;
import com.v1.newlinephone.im.modeldata.ResourcePersonById;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyResourceActivity extends BaseActivity {
    private VicResourceAdapter adapter;
    private ImageView ivHead, ivNext;
    private TextView tvHisName, tvResourceNum, tvResourceMoney;
    /**
     * Shared by both adapters, so changing this list and notifying whichever adapter is active
     * updates the view.
     */
    private List<ResourceForPerson> mParentData;
    private View headview;
    private ResourcePersonById baseBean;
    private VicinityEngine engine;
    private SwipeExpanableAdapter swipeExpanableAdapter;
    private String userid;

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
    @Bind(R.id.main_expandablelistview)
    CustomExpandableListview mainExpandablelistview;
    @Bind(R.id.pullto_vic_resouce_scroll)
    PullToRefreshScrollView pulltoVicResouceScroll;

    /**
     * The 1-based page last requested; together with totalPage it decides whether pull-up asks for
     * more.
     */
    private int currPage = 1;
    private String pageSize = "20";
    /**
     * Stays 0 until the first page response arrives.
     */
    private int totalPage = 0;
    /**
     * The extra key written by getIntent and read back in initData.
     */
    private static final String USERID = "userId";


    @Override
    protected int setContentView() {
        return R.layout.activity_my_resource;
    }

    @Override
    protected void initView() {
        // BOTH enables pull-down refresh and pull-up paging.
        pulltoVicResouceScroll.setMode(PullToRefreshBase.Mode.BOTH);
        pulltoVicResouceScroll
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        currPage = 1;
                        getBaseData();
                        // This runs right after getBaseData returns, without waiting for its
                        // callbacks, so the refresh indicator closes after 500 ms either way.
                        stopLvRefresh();

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // For example, currPage 2 with totalPage 2 only shows a toast, while
                        // currPage 1 with totalPage 3 requests page 2.
                        if (currPage >= totalPage) {
                            ToastUtil.show(mContext,
                                    R.string.str_toast_not_more_data);
                        } else {
                            currPage++;
                            getBaseData();
                        }
                        stopLvRefresh();
                    }
                });
        initHeadView();
    }

    private void initHeadView() {
        headview = getLayoutInflater().inflate(R.layout.headview_his_resource,
                null);
        ivHead = (ImageView) headview.findViewById(R.id.iv_his_resource);
        tvHisName = (TextView) headview.findViewById(R.id.tv_his_resource_name);
        tvResourceNum = (TextView) headview
                .findViewById(R.id.tv_his_resource_num);
        tvResourceMoney = (TextView) headview
                .findViewById(R.id.tv_his_resource_money);
        ivNext = (ImageView) headview.findViewById(R.id.iv_next);
        // setHeadData later toggles clickability, so only the owner's header opens
        // MyLoadResourceActivity.
        headview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyLoadResourceActivity.class));
            }
        });

    }

    @Override
    protected void initData() {
        // The engine is created first because the swipe adapter receives it.
        engine = new VicinityEngine(this);
        mParentData = new ArrayList<>();
        userid = getIntent().getStringExtra(USERID);
        adapter = new VicResourceAdapter(null, mParentData, mContext,
                "SOMEONE", userid);
        swipeExpanableAdapter = new SwipeExpanableAdapter(mParentData, mContext, mainExpandablelistview, engine);
        mainExpandablelistview.addHeaderView(headview);
        // This owner check also decides the header content and which adapter gets notified after
        // each page.
        if (userid.equals(UserUtil.getInstance(mContext).getUserId())) {
            mainExpandablelistview.setAdapter(swipeExpanableAdapter);
        } else {
            mainExpandablelistview.setAdapter(adapter);
        }
        getHeadDate();
        getBaseData();
        // Removes the default expand arrow from the groups.
        mainExpandablelistview.setGroupIndicator(null);
        // After a swipe delete, the list is reloaded from page 1.
        swipeExpanableAdapter.setCallBackListener(new SwipeExpanableAdapter.Callback() {
            @Override
            public void deleteSuccess() {
                currPage = 1;
                getBaseData();
            }
        });

    }

    /**
     * Does nothing until baseBean arrives, so the title text is also set only then. The
     * placeholder uses sex "0" for the default drawable, "1" for men and any other value for the
     * woman drawable.
     */
    private void setHeadData() {
        if (baseBean != null) {
            Glide.with(mContext).load(baseBean.getHeadIcon()).crossFade().transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).placeholder(baseBean.getSex().equals("0") ? R.drawable.icon_head_default
                    : (baseBean.getSex().equals("1") ? R.drawable.gender_men_selected : R.drawable.gender_woman_selected)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivHead);
            tvHisName.setText(baseBean.getNickName());
            if (userid.equals(UserUtil.getInstance(mContext).getUserId())) {
                tvTitleName.setText(R.string.str_fr_mine_my_source);
                tvResourceNum.setText("收入 " + baseBean.getIncomeAmount() + " 元");
                tvResourceMoney.setText("我的下载 " + baseBean.getBuyNum());
                ivNext.setVisibility(View.VISIBLE);
                headview.setClickable(true);
            } else {
                tvTitleName.setText(R.string.str_personal_source);
                tvResourceNum.setText("资源 " + baseBean.getAllResourceNum());
                tvResourceMoney.setText("收费 " + baseBean.getNotFreeResourceNum());
                ivNext.setVisibility(View.GONE);
                headview.setClickable(false);
            }
        }

    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mainExpandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Opens the detail view for the resource at the clicked group and child position
                // in mParentData; returning true consumes the click.
                startActivity(ResourceDetailsActivity.getIntent(mContext, mParentData.get(groupPosition).getData().get(childPosition).getResourceId()));
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated MyResourceActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    public void getBaseData() {
        showLoading();
        // Sends the signed-in id, the target userid, the page size "20" and currPage as a string.
        engine.getResourcesListByUserId(UserUtil.getInstance(this).getUserId(), userid, pageSize, currPage + "", new NerghborEngine.CallBackForT<BaseInfo<ArrayList<ResourceForPerson>>>() {
            @Override
            public void finish(BaseInfo<ArrayList<ResourceForPerson>> listBaseInfo) {
                // A page-1 response replaces the list; any later page is appended.
                if (currPage == 1) {
                    mParentData.clear();
                }
                totalPage = listBaseInfo.getBody().getPage().getTotalPage();
                mParentData.addAll((Collection) listBaseInfo.getBody().getData());
                // Expands every group so that children show without a tap. The count comes from
                // the read-only adapter, which was built on the same mParentData.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    mainExpandablelistview.expandGroup(i);
                }
                if (userid.equals(UserUtil.getInstance(mContext).getUserId())) {
                    swipeExpanableAdapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }
                dismissLoading();
            }
        }, new NerghborEngine.CallBackForT<String>() {
            @Override
            public void finish(String failBean) {
                // On failure the list stays as it was and the page counter goes back to the last
                // loaded page.
                if (currPage > 1) {
                    // For example, a failed pull-up to page 3 sets the counter back to 2, so the
                    // next pull-up asks for page 3 again.
                    currPage--;
                }
                dismissLoading();
            }
        });
    }

    private void getHeadDate() {
        // Only a success callback is passed, and each result replaces baseBean and redraws the
        // header.
        engine.getPeopleBaseResource(userid, new NerghborEngine.CallBackForT<ResourcePersonById>() {
            @Override
            public void finish(ResourcePersonById forPersonById) {
                baseBean = forPersonById;
                setHeadData();
            }
        });
    }

    private void stopLvRefresh() {
        // Posting on the view delays onRefreshComplete by 500 ms and runs it on the UI thread.
        pulltoVicResouceScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulltoVicResouceScroll.onRefreshComplete();
            }
        }, 500);
    }

    /**
     * Stores userId under USERID, which initData reads as the target user.
     */
    public static Intent getIntent(Context context,String userId) {
              Intent intent = new Intent(context, MyResourceActivity.class);
        intent.putExtra(USERID,userId);
        return intent;
    }
}
