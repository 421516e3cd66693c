/*
 * Shows a paged, pull-to-refresh list of nearby users fetched through
 * VicinityEngine.getNearByUserList, twenty per page. currentPage and baseInfo carry the paging
 * state between pulls. Pulling down resets to page 1 and replaces the list, while pulling up
 * requests the next page unless the last response reports no more. Tapping a row opens
 * PersonInformationActivity for any other user with a non-empty id.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.VicinityPersonAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.NearByPersonBean;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class VicinityPersonActivity extends BaseActivity {

    private LinearLayout layout_top_back;


    private PullToRefreshListView lvVicinity;

    private List<NearByPersonBean> mList;

    private VicinityPersonAdapter adapter;

    private VicinityEngine engine;

    /**
     * Sent unchanged as the request's pageSize.
     */
    private String pageSize = "20";

    /**
     * Counts from 1 and is incremented before the next-page request is sent.
     */
    private int currentPage = 1;

    /**
     * Holds the last successful response, read for its total page count. It starts as an empty
     * BaseInfo before the first load.
     */
    private BaseInfo<ArrayList<NearByPersonBean>> baseInfo = new BaseInfo<>();

    @Override
    protected int setContentView() {
        return R.layout.fragment_vic_person;
    }

    @Override
    protected void initView() {

        lvVicinity = (PullToRefreshListView) this.findViewById(R.id.lv_vicinity);
        layout_top_back = (LinearLayout) findViewById(R.id.layout_top_back);
        layout_top_back.setVisibility(View.VISIBLE);

        engine = new VicinityEngine(this);

        mList = new ArrayList<>();
        // BOTH enables both the pull-down and the pull-up handlers below.
        lvVicinity.setMode(PullToRefreshBase.Mode.BOTH);
        lvVicinity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                getPersonData();

                // Completion is scheduled right after the request starts, not when the data
                // arrives.
                stopLvRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // With totalPage 3 and currentPage 3 the toast shows. With currentPage 2, it
                // becomes 3 and page 3 is fetched. When page info is missing, another page is
                // always requested.
                if (baseInfo.getBody().getPage() != null && baseInfo.getBody().getPage().getTotalPage() <= currentPage) {

                    ToastUtil.show(mContext, R.string.str_toast_not_more_data);

                } else {

                    currentPage++;

                    getPersonData();
                }

                stopLvRefresh();
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initData() {

        // Relies on initView having created mList and lvVicinity. The adapter shares mList, so
        // getPersonData changes the list in place and then notifies the adapter.
        adapter = new VicinityPersonAdapter(this, mList);

        lvVicinity.setAdapter(adapter);

        getPersonData();
    }

    @Override
    protected void setListener() {
        lvVicinity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list counts the pull-to-refresh header row in its positions, so list
                // position 1 maps to adapter item 0.
                NearByPersonBean bean = (NearByPersonBean) adapter.getItem(position - 1);

                String friendId = bean.getUserId();

                String meId = UserUtil.getInstance(mContext).getUserId();
                // Skipped when either id is empty or the row is the signed-in user, so tapping
                // yourself does nothing.
                if (!TextUtils.isEmpty(friendId) && !TextUtils.isEmpty(meId) && !friendId.equals(meId)) {
                    Intent intent = PersonInformationActivity.getIntent(mContext, bean.getUserId());
                    startActivity(intent);
                }
            }
        });

        layout_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Called from initData and from both pull handlers, using currentPage as it stands at the
     * moment of the call.
     */
    public void getPersonData() {
        engine.getNearByUserList(currentPage + "", pageSize, new NerghborEngine.CallBackForT<BaseInfo<ArrayList<NearByPersonBean>>>() {
            @Override
            public void finish(BaseInfo<ArrayList<NearByPersonBean>> arrayListBaseInfo) {

                baseInfo = arrayListBaseInfo;

                // Page 1 replaces the rows, on the first load or a pull-down. Later pages append,
                // e.g. page 2 adds up to 20 rows after the first 20.
                if (currentPage == 1) {
                    mList.clear();
                }
                mList.addAll(arrayListBaseInfo.getBody().getData());

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void stopLvRefresh() {
        lvVicinity.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after scheduling, whether or not the request has finished.
                lvVicinity.onRefreshComplete();
            }
        }, 500);
    }
}
