/*
 * Shows resources shared by nearby users in six category sections (photo, video, music, software,
 * file, other), each made of a title, a "more" label and a grid. The layout's views are looked up
 * in setContentView, and initView and setListener use them afterwards. getResouceData asks
 * VicinityEngine for one page of data; its callback stores the result in newNearByResourceBean,
 * gives each non-empty category grid its own FoundAdapter, and hides the sections with no items.
 * onItemClick reads that same stored bean to find the tapped item's resourceId, while onClick
 * opens the full list of one category.
 */
package com.v1.newlinephone.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.MoreTypeResource;
import com.v1.newlinephone.im.activity.NerghborEngine;
import com.v1.newlinephone.im.activity.ResourceDetailsActivity;
import com.v1.newlinephone.im.activity.VicinityEngine;
import com.v1.newlinephone.im.base.BaseFragment;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.NearByResourceBean;
import com.v1.newlinephone.im.newAdapter.FoundAdapter;

import java.util.ArrayList;
import java.util.List;

public class VicinityResourceFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
    private View view;

    private GridView gridView1,gridView2,gridView3,gridView4,gridView5,gridView6;
    /**
     * Holds the pull-to-refresh grids; setContentView creates this list but adds nothing to it.
     */
    private List<PullToRefreshGridView> gridViews;
    private TextView tv_title1,tv_detail1,tv_title2,tv_detail2,tv_title3,tv_detail3,tv_title4,tv_detail4,tv_title5,tv_detail5,
            tv_title6,tv_detail6;
    private List<TextView> textViews;
    private LinearLayout linear_resource1,linear_resource2,linear_resource3,linear_resource4,linear_resource5,linear_resource6;
    private FoundAdapter adapter;
    private VicinityEngine engine;
    private PullToRefreshScrollView pullToRefreshScrollView;

    private NearByResourceBean newNearByResourceBean;
    private List<String> groupTitleList;// 充当组子的list
    /**
     * Indices in groupTitleList whose title matched incoming data, filled by getSamePosition.
     */
    private List<Integer> groupSamePosition;
    /**
     * Page number sent with each request; it starts at 1, and a pull-down sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Sent as a string because the engine call takes both paging values as strings.
     */
    private String pageSize = "10";
    private int totalPage = 0;// 总页数
    /**
     * Category number passed to MoreTypeResource: 1 to 6 for the six sections, 0 until a "more"
     * label is clicked.
     */
    private int fileType = 0;
    private String fileType_name;
    private String resourceId;
    private NearByResourceBean mData;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so no layout params are taken from the container.
        view = inflater.inflate(R.layout.fragment_vic_resource,null);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.scroll);
        textViews = new ArrayList<>();
        gridViews = new ArrayList<>();
        gridView1 = (GridView) view.findViewById(R.id.gridView1);
        tv_title1 = (TextView) view.findViewById(R.id.tv_title1);
        tv_detail1 = (TextView) view.findViewById(R.id.tv_detail1);
        linear_resource1 = (LinearLayout) view.findViewById(R.id.linear_resource1);
        gridView2 = (GridView) view.findViewById(R.id.gridView2);
        tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
        tv_detail2 = (TextView) view.findViewById(R.id.tv_detail2);
        linear_resource2 = (LinearLayout) view.findViewById(R.id.linear_resource2);
        gridView3 = (GridView) view.findViewById(R.id.gridView3);
        tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
        tv_detail3 = (TextView) view.findViewById(R.id.tv_detail3);
        linear_resource3 = (LinearLayout) view.findViewById(R.id.linear_resource3);
        gridView4 = (GridView) view.findViewById(R.id.gridView4);
        tv_title4 = (TextView) view.findViewById(R.id.tv_title4);
        tv_detail4 = (TextView) view.findViewById(R.id.tv_detail4);
        linear_resource4 = (LinearLayout) view.findViewById(R.id.linear_resource4);
        gridView5 = (GridView) view.findViewById(R.id.gridView5);
        tv_title5 = (TextView) view.findViewById(R.id.tv_title5);
        tv_detail5 = (TextView) view.findViewById(R.id.tv_detail5);
        linear_resource5 = (LinearLayout) view.findViewById(R.id.linear_resource5);
        gridView6 = (GridView) view.findViewById(R.id.gridView6);
        tv_title6 = (TextView) view.findViewById(R.id.tv_title6);
        tv_detail6 = (TextView) view.findViewById(R.id.tv_detail6);
        linear_resource6 = (LinearLayout) view.findViewById(R.id.linear_resource6);
        // Only the first section's title and detail views are put in textViews.
        textViews.add(tv_title1);
        textViews.add(tv_detail1);

        return view;
    }

    @Override
    protected void initView(View view) {
        // The engine is built from the host activity, so this must run once the fragment is
        // attached.
        engine = new VicinityEngine(getActivity());
        groupTitleList = new ArrayList<>();
        groupSamePosition = new ArrayList<>();
        // BOTH turns on both the pull-down and the pull-up gesture on the scroll view.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Goes back to the first page before reloading, so a pull-down always shows page 1
                // again.
                currentPage = 1;

                getResouceData();
                // Stops the spinner on a fixed delay; it does not wait for the request's
                // callbacks.
                stopLvRefresh();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up loads nothing; it only hides the refresh indicator.
                stopLvRefresh();

            }
        });
    }

    @Override
    protected void initData() {
        // Runs the first load with the starting values, page 1 and size "10".
        getResouceData();

    }

    @Override
    protected void setListener() {
        // All six "more" labels share onClick, and all six grids share onItemClick; both methods
        // tell the sources apart by view id.
        tv_detail1.setOnClickListener(this);
        tv_detail2.setOnClickListener(this);
        tv_detail3.setOnClickListener(this);
        tv_detail4.setOnClickListener(this);
        tv_detail5.setOnClickListener(this);
        tv_detail6.setOnClickListener(this);
        gridView1.setOnItemClickListener(this);
        gridView2.setOnItemClickListener(this);
        gridView3.setOnItemClickListener(this);
        gridView4.setOnItemClickListener(this);
        gridView5.setOnItemClickListener(this);
        gridView6.setOnItemClickListener(this);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment builds the root view, and ButterKnife binds annotated fields to it
        // afterwards.
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed releases the bound view references.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked "more" label to its section number, for example tv_detail3 gives 3,
        // which is then sent as the "fileType" extra.
        switch(v.getId()){
            case R.id.tv_detail1:
                fileType = 1;
                break;
            case R.id.tv_detail2:
                fileType = 2;
                break;
            case R.id.tv_detail3:
                fileType = 3;
                break;
            case R.id.tv_detail4:
                fileType = 4;
                break;
            case R.id.tv_detail5:
                fileType = 5;
                break;
            case R.id.tv_detail6:
                fileType = 6;
                break;
            default:
                break;

        }
        // The activity is started after the switch for every click, whichever id was matched.
        Intent intent = new Intent(getActivity(), MoreTypeResource.class);
        intent.putExtra("fileType",fileType);
        startActivity(intent);

    }
    public void getResouceData(){
        // The page number becomes a string by concatenation, for example 1 gives "1". The first
        // callback receives the resource data and the second receives paging info.
        engine.getNearByUserResourceList("" + currentPage, pageSize,
                new NerghborEngine.CallBackForT<BaseInfo<NearByResourceBean>>() {

                    @Override
                    public void finish(BaseInfo<NearByResourceBean> newNearByResourceBeanBaseInfo) {
                        // Replaces the stored bean; onItemClick reads the lists from this object,
                        // so the grids and the lookups stay in step.
                        newNearByResourceBean = newNearByResourceBeanBaseInfo.getBody().getData();
                        // A section is shown only when its list is non-null and has at least one
                        // item; otherwise the whole section is hidden with GONE, so it takes no
                        // space.
                        if (newNearByResourceBean.getImgList() !=null && newNearByResourceBean.getImgList().size() >0){
                            linear_resource1.setVisibility(View.VISIBLE);
                            tv_title1.setText("照片类");
                            tv_detail1.setText("更多");
                            int length = newNearByResourceBean.getImgList().size();
                            // Each grid gets a new adapter over its own list; the shared adapter
                            // field ends up holding the adapter of the last section that had
                            // items.
                            adapter = new FoundAdapter(getActivity(), newNearByResourceBean.getImgList(), R.layout.founditem);
                            gridView1.setAdapter(adapter);

                        }else {
                            linear_resource1.setVisibility(View.GONE);
                        }
                        if (newNearByResourceBean.getVideoList() !=null && newNearByResourceBean.getVideoList().size() >0){
                            linear_resource2.setVisibility(View.VISIBLE);
                            tv_title2.setText("视频类");
                            tv_detail2.setText("更多");
                            adapter = new FoundAdapter(getActivity(),newNearByResourceBean.getVideoList(),R.layout.founditem);
                            gridView2.setAdapter(adapter);
                        }else {
                            linear_resource2.setVisibility(View.GONE);
                        }
                        if (newNearByResourceBean.getMusicList() != null && newNearByResourceBean.getMusicList().size() >0){
                            linear_resource3.setVisibility(View.VISIBLE);
                            tv_title3.setText("音乐类");
                            tv_detail3.setText("更多");
                            adapter = new FoundAdapter(getActivity(),newNearByResourceBean.getMusicList(),R.layout.founditem);
                            gridView3.setAdapter(adapter);
                        }else {
                            linear_resource3.setVisibility(View.GONE);
                        }
                        if (newNearByResourceBean.getSoftwareList() !=null&& newNearByResourceBean.getSoftwareList().size() >0){
                            linear_resource4.setVisibility(View.VISIBLE);
                            tv_title4.setText("软件类");
                            tv_detail4.setText("更多");
                            adapter = new FoundAdapter(getActivity(),newNearByResourceBean.getSoftwareList(),R.layout.founditem);
                            gridView4.setAdapter(adapter);
                        }else {
                            linear_resource4.setVisibility(View.GONE);
                        }
                        if (newNearByResourceBean.getFileList() != null && newNearByResourceBean.getFileList().size() >0){
                            linear_resource5.setVisibility(View.VISIBLE);
                            tv_title5.setText("文件类");
                            tv_detail5.setText("更多");
                            adapter = new FoundAdapter(getActivity(),newNearByResourceBean.getFileList(),R.layout.founditem);
                            gridView5.setAdapter(adapter);
                        }else {
                            linear_resource5.setVisibility(View.GONE);
                        }
                        if (newNearByResourceBean.getOtherList() != null && newNearByResourceBean.getOtherList().size() >0) {
                            linear_resource6.setVisibility(View.VISIBLE);
                            tv_title6.setText("其它类");
                            tv_detail6.setText("更多");
                            adapter = new FoundAdapter(getActivity(),newNearByResourceBean.getOtherList(),R.layout.founditem);
                            gridView6.setAdapter(adapter);
                        }else {
                            linear_resource6.setVisibility(View.GONE);
                        }

                    }
                }, new NerghborEngine.CallBackForT<BaseInfo.BodyInfo.PageInfo>() {

                    @Override
                    public void finish(BaseInfo.BodyInfo.PageInfo pageInfo) {
                        // Keeps the total page count reported by the server in totalPage.
                        totalPage = pageInfo.getTotalPage();
                    }

                });
    }

    // 组装相同数据
    private void getSamePosition(BaseInfo<ArrayList<NearByResourceBean>> netData) {
        // Pages after the first are matched against titles already in groupTitleList before new
        // show times are added.
        if (currentPage != 1) {// 不是第一页，比较第一条数据是否显示了时间标题
            for (int i = groupTitleList.size() - 1; i < groupTitleList.size()
                    + netData.getBody().getData().size(); i++) {
                if (groupTitleList.get(i).equals(netData.getBody().getData().get(0))) {
                    groupSamePosition.add(i);
                }
                groupTitleList.add(netData.getBody().getData()
                        .get(i - groupTitleList.size() + 1).getShowTime());
            }
        } else {
            // On the first page the list is just filled with each item's show time, in the order
            // the server returned them.
            for (int i = 0; i < netData.getBody().getData().size(); i++) {
                groupTitleList.add(netData.getBody().getData().get(i).getShowTime());
            }
        }
    }

    /***
     * 停止刷新
     */
    private void stopLvRefresh() {
        // The refresh is finished 500 ms later on the view's message queue, so the indicator stays
        // visible for at least that long.
        pullToRefreshScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshScrollView.onRefreshComplete();

            }
        }, 500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's id picks the category list, and position indexes into that same list, which
        // was given to that grid's adapter. For example, tapping the third cell of gridView2 reads
        // getVideoList().get(2).
        switch (parent.getId()) {
            case R.id.gridView1:
                resourceId = newNearByResourceBean.getImgList().get(position).getResourceId();
                break;
            case R.id.gridView2:
                resourceId = newNearByResourceBean.getVideoList().get(position).getResourceId();
                break;
            case R.id.gridView3:
                resourceId = newNearByResourceBean.getMusicList().get(position).getResourceId();
                break;
            case R.id.gridView4:
                resourceId = newNearByResourceBean.getSoftwareList().get(position).getResourceId();
                break;
            case R.id.gridView5:
                resourceId = newNearByResourceBean.getFileList().get(position).getResourceId();
                break;
            case R.id.gridView6:
                resourceId = newNearByResourceBean.getOtherList().get(position).getResourceId();
                break;
            default:
                break;

        }
        // The detail screen gets the chosen item's id as the "resourceId" extra.
        Intent intent = new Intent(getActivity(), ResourceDetailsActivity.class);
        intent.putExtra("resourceId", resourceId);
        startActivity(intent);
    }
}
