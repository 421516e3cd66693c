/*
 * Shows the resources of one file type as a paged grid inside a pull-to-refresh scroll view.
 * initView reads fileType from the intent and sets the title, initData loads page 1, pulling down
 * reloads page 1, and pulling up loads the next page while pages remain. Each request passes
 * VicinityEngine two callbacks: the data callback replaces or extends totalList and binds a new
 * adapter, and the page callback stores totalPage. Tapping a cell opens ResourceDetailsActivity
 * with that item's resourceId.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.DisplayGridView;
import com.v1.newlinephone.im.modeldata.DataEntity;
import com.v1.newlinephone.im.modeldata.NearByResourceBean;
import com.v1.newlinephone.im.newAdapter.ResourceDetailAdapter;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 更多资源的分类
 */

public class MoreTypeResource extends BaseActivity {
    private VicinityEngine engine;
    private PullToRefreshScrollView morescroll;
    private ResourceDetailAdapter adapter;
    private DisplayGridView gridViewdetail;
    private TextView tv_title;
    /**
     * Stays 0 until the first page info arrives, so an earlier pull-up shows the no-more-data
     * toast because 1 >= 0.
     */
    private int totalPage=0;
    /**
     * Page numbers are 1-based; page 1 means a full reload.
     */
    private int currentPage=1;
    private int fileType;
    private String titleString;
    private List<NearByResourceBean> resouceList=new ArrayList<>();
    private List<DataEntity> totalList=new ArrayList<>();
    private String pageSize="10";
    /**
     * Total count from the last page-1 load; it starts at 0, so the first load never shows the
     * update toast.
     */
    private int lastNum;



    @Override
    protected int setContentView() {
        return R.layout.moretyperesource;
    }

    @Override
    protected void initView() {
        engine=new VicinityEngine(this);
        tv_title=(TextView) findViewById(R.id.tv_title);
        morescroll =(PullToRefreshScrollView) findViewById(R.id.morescroll);
        gridViewdetail=(DisplayGridView) findViewById(R.id.gridViewdetail);
        Bundle extras = getIntent().getExtras();
        // Types 1 to 6 select a title; any other value leaves titleString null.
        fileType = extras.getInt("fileType");
        switch (fileType){
            case 1:
                titleString="图片";
                break;
            case 2:
                titleString="视频";
                break;
            case 3:
                titleString="音乐";
                break;
            case 4:
                titleString="软件";
                break;
            case 5:
                titleString="文件";
                break;
            case 6:
                titleString="其它";
                break;
        }
        tv_title.setText(titleString);
        // The grid starts with an adapter over the empty list until the first response arrives.
        adapter=new ResourceDetailAdapter(MoreTypeResource.this,totalList,R.layout.founditem);
        gridViewdetail.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getResouceData();
    }

    @Override
    protected void setListener() {
        gridViewdetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MoreTypeResource.this,ResourceDetailsActivity.class);
                // position indexes totalList, which is the list the current adapter was built
                // from.
                intent.putExtra("resourceId",totalList.get(position).getResourceId());
                startActivity(intent);
            }
        });
        // BOTH enables both the pull-down and the pull-up gesture.
        morescroll.setMode(PullToRefreshBase.Mode.BOTH);
        morescroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currentPage=1;
                getResouceData();
                // The indicator is closed 500 ms after the request is sent, not when its response
                // arrives.
                stopLvRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // For example, with totalPage 3 and currentPage 3 no request is made and only the
                // toast appears.
                if (currentPage >= totalPage) {
                    ToastUtil.show(MoreTypeResource.this, R.string.str_toast_not_more_data);
                } else {
                    currentPage++;
                    getResouceData();
                }
                stopLvRefresh();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Ends the refresh indicator 500 ms later through the scroll view's message queue.
     */
    private void stopLvRefresh() {
        morescroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                morescroll.onRefreshComplete();
            }
        }, 500);
    }
    public void getResouceData(){
        // Page, page size and type are all sent as strings; the second callback supplies the page
        // info.
        engine.getTypeMoreInfo(currentPage+"", pageSize, fileType+"", new NerghborEngine.CallBackForT<BaseInfo<ArrayList<DataEntity>>>() {

            @Override
            public void finish(BaseInfo<ArrayList<DataEntity>> arrayListBaseInfo) {
                if (currentPage == 1){
                    // The toast reports growth since the last reload; for example, lastNum 20 and
                    // a new total of 23 give "新更新了3条数据".
                    if (arrayListBaseInfo.getBody().getPage().getTotalCount() > lastNum && lastNum > 0) {
                        ToastUtil.show(MoreTypeResource.this, "新更新了" + (arrayListBaseInfo.getBody().getPage().getTotalCount() - lastNum) + "条数据");
                    }
                    totalList.clear();
                    // totalList now refers to the response's own list object, so later pages are
                    // appended to that list.
                    totalList = (List) arrayListBaseInfo.getBody().getData();
                    lastNum = arrayListBaseInfo.getBody().getPage().getTotalCount();
                }else  {
                    totalList.addAll((Collection) arrayListBaseInfo.getBody().getData());
                }
                // A new adapter is bound on every response, over whatever list totalList refers to
                // at that moment.
                adapter = new ResourceDetailAdapter(MoreTypeResource.this,totalList,R.layout.founditem);
                gridViewdetail.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }, new NerghborEngine.CallBackForT<BaseInfo.BodyInfo.PageInfo>() {
            @Override
            public void finish(BaseInfo.BodyInfo.PageInfo pageInfo) {
                // totalPage only changes here, and the pull-up check depends on it.
                totalPage = pageInfo.getTotalPage();
            }
        });
    }
}
