/*
 * Shows a paged, pull-to-refresh list of property companies near the user's stored coordinates,
 * one row per company with a name and phone number. initView creates the header view and the empty
 * list, and initData then attaches them to the list view, so initView has to run first. Pulling
 * down reloads page 1 and replaces the list. Pulling up asks for the next page only while the last
 * page info reports more pages. Every load goes through getCommunityInfoList, whose callback uses
 * the page captured at request time to replace, append, ignore or roll back.
 */
package com.v1.newlinephone.im.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.v1.newlinephone.im.modeldata.ProfertyBean;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class PropertyCostActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 返回键
     */
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    /**
     * 黑色横线
     */
    @Bind(R.id.iv_line)
    ImageView ivLine;
    /**
     * 标题栏
     */
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.lv_vicinity)
    PullToRefreshListView lvVicinity;

    /**
     * One-based number of the page most recently requested; the pull handlers move it, and the
     * error callback may step it back.
     */
    private int currPage = 1;
    private String pageSize = "10";
    /**
     * Paging info from the latest accepted response; it is null until one arrives, and the pull-up
     * handler treats null as no more pages.
     */
    private BaseInfo.BodyInfo.PageInfo pageInfo;

    /**
     * Backing list for PropertyAdapter, created in initView and filled by getCommunityInfoList.
     */
    private List<ProfertyBean> mList;
    private PropertyAdapter adapter;
    private View headView;//ListView的头布局

    @Override
    protected int setContentView() {
        return R.layout.activity_property_cost;
    }

    @Override
    protected void initView() {

        initHeadView();
        refreshlistview();
        //初始化集合对象
        mList = new ArrayList<>();
        tvTitleName.setText(getString(R.string.str_fr_mine_pay_cost));
    }

    @Override
    protected void initData() {
        adapter = new PropertyAdapter();
        // The header is added before the adapter is set, the order older ListView versions
        // require; headView must already have been inflated by initHeadView.
        lvVicinity.getRefreshableView().addHeaderView(headView);
        lvVicinity.setAdapter(adapter);
        getCommunityInfoList();
    }

    private void refreshlistview() {
        // BOTH enables the pull-down and pull-up gestures handled below.
        lvVicinity.setMode(PullToRefreshBase.Mode.BOTH);
        lvVicinity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the coming response clear the list instead of appending to
                // it.
                currPage = 1;
                getCommunityInfoList();
                // The refresh indicator is hidden on a timer, not when the response arrives.
                stopLvRefresh();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                try {
                    // Example: with totalPage 3 and currPage 3, a pull-up only shows the
                    // no-more-data toast; with currPage 2, it asks for page 3.
                    if (pageInfo == null || pageInfo.getTotalPage() <= currPage) {
                        ToastUtil.show(mContext, R.string.str_toast_not_more_data);
                    } else {
                        currPage++;
                        getCommunityInfoList();
                    }
                    stopLvRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void stopLvRefresh() {
        // Posted on the list view, this completes the refresh 500 ms later whether or not the
        // request has finished.
        lvVicinity.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvVicinity.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields from the activity's layout; the other methods read these fields
        // and need them bound.
        ButterKnife.bind(this);
    }


    /**
     * 小区列表
     */
    private void getCommunityInfoList() {
        // Captures the page for this request so the callback can compare it with currPage, which
        // may change before the response arrives.
        final int requestPage = currPage;
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("lat", UserUtil.getInstance(mContext).getLatitude());
        bodyParams.put("lng", UserUtil.getInstance(mContext).getLongitude());
        bodyParams.put("currPage", "" + currPage);
        bodyParams.put("pageSize", pageSize);
        new ApiUtils(mContext).httpRequestPost("getCommunityInfoList", "http://portal.example/common/getCommunityInfoList", bodyParams, null, new OnRequestTCallBack<BaseInfo<ArrayList<ProfertyBean>>>() {

            @Override
            public void onSuccess(BaseInfo<ArrayList<ProfertyBean>> result) {
                // A response for a page above the current one is stale. For example, page 3 was
                // requested, then a pull-down reset currPage to 1; since 3 > 1, the result is
                // dropped.
                if (requestPage > currPage) {
                    return;
                }
                // Page info is stored before the result code is checked, so even a non-success
                // reply updates the paging limit.
                pageInfo = result.getBody().getPage();
                // Only result code 1000 counts as success; any other code shows the server's
                // description instead.
                if (result.getBody().getResultCode().equals("1000")) {
                    // Page 1 replaces the list content, and later pages are appended.
                    if (requestPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(result.getBody().getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(mContext, result.getBody().getResultDesc());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the increment made for a failed next page. If page 3 fails while currPage
                // is 3, it drops to 2, so the next pull-up asks for 3 again. Page 1 is never
                // stepped back.
                if (requestPage == currPage && currPage > 1) {
                    currPage--;
                }
                ToastUtil.show(mContext, R.string.str_network_trouble);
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
     * 初始化头布局
     */
    private void initHeadView() {
        // Inflated without a parent; initData adds it as the list's header.
        headView = getLayoutInflater().inflate(R.layout.headview_act_proprety, null);
    }


    /**
     *     展示物业的单元Bean
     */
    class PropertyAdapter extends BaseAdapter{

        private LayoutInflater inflater;

        public PropertyAdapter() {
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Reports zero rows while the list is null or empty.
            return mList != null && mList.size() > 0 ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolderP  holderP = null;
            // A new row is inflated only when no recycled view is offered. The holder is stored as
            // the tag so reused rows skip the findViewById lookups.
            if (convertView == null) {
                holderP = new ViewHolderP();
                convertView = inflater.inflate(R.layout.item_list_act_property_cost, null);
                holderP.tvPropertyName = (TextView) convertView.findViewById(R.id.tv_item_property_name);
                holderP.tvPropertyCompany = (TextView) convertView.findViewById(R.id.tv_item_firm_name);
                holderP.tvPropertyTellNum = (TextView) convertView.findViewById(R.id.tv_item_tell_num);
                holderP.tvHaveALook = (TextView) convertView.findViewById(R.id.tv_item_have_look);

                convertView.setTag(holderP);
            } else {
                holderP = (ViewHolderP) convertView.getTag();
            }
            holderP.tvPropertyName.setText(mList.get(position).getCompanyName());
            holderP.tvPropertyCompany.setText(mList.get(position).getCompanyName());
            holderP.tvPropertyTellNum.setText(mList.get(position).getTel());
            // The last column shows a fixed label rather than bean data.
            holderP.tvHaveALook.setText("查看");

            return convertView;
        }

        class ViewHolderP{
            /**
             * 物业名字
             */
            private TextView tvPropertyName;
            /**
             * 物业公司
             */
            private TextView tvPropertyCompany;
            /**
             * 物业电话
             */
            private TextView tvPropertyTellNum;
            /**
             * 查看物业
             */
            private TextView tvHaveALook;
        }
    }

}
