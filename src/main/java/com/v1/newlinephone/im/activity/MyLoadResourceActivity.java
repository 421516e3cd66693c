/*
 * Lists the resources a user has acquired, grouped in an expandable list inside a pull-to-refresh
 * scroll view, and lets the user select entries and delete them. Pages are fetched through
 * VicinityEngine: pulling down reloads page 1, and pulling up requests the next page until the
 * server's total page count is reached. Each successful response either replaces or extends mData.
 * The title-bar function button and child clicks drive a three-state selection mode kept in code,
 * with selected entries held in positionMap under "group+child" keys. Confirming deletion turns
 * those keys into a comma-separated order id list, sends it, and reloads from page 1 on success.
 */
package com.v1.newlinephone.im.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.MyLoadResourceAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.CustomExpandableListview;
import com.v1.newlinephone.im.customview.DetailDialog;
import com.v1.newlinephone.im.modeldata.DataEntity;
import com.v1.newlinephone.im.modeldata.NearByResourceBean;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyLoadResourceActivity extends BaseActivity implements View.OnClickListener

{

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

    // 刷新控件

    @Bind(R.id.pullto_vic_resouce_scroll)

    PullToRefreshScrollView pulltoVicResouceScroll;

    /**
     * Groups shown by the adapter. It is assigned only in initData and afterwards only cleared and
     * appended to, so the adapter keeps working on the same list.
     */
    private List<NearByResourceBean> mData;

    private MyLoadResourceAdapter adapter;

    /**
     * One-based index of the last requested page; the error callback steps it back after a failed
     * next-page request.
     */
    private int currentPage = 1;

    /**
     * Sent as text alongside the page number, so each request asks for 20 entries.
     */
    private String pageSize = "20";

    /**
     * Paging data from the latest successful response. It is null until the first response
     * arrives, and in that case a pull-up simply requests the next page.
     */
    private BaseInfo.BodyInfo.PageInfo pageInfo;
    private VicinityEngine engine;
    private int width;
    /**
     * Holds one of the three CODE_TYPE values below: EDIT is normal browsing, CANCLE is selection
     * mode with nothing selected, and FINISH is selection mode with at least one entry selected.
     */
    private int code = 0;
    private static final int CODE_TYPE_EDIT = 0;
    private static final int CODE_TYPE_CANCLE = 1;
    private static final int CODE_TYPE_FINISH = 2;

    /**
     * Selected children keyed by "group+child", for example "1+3" for group 1, child 3. Only the
     * keys are read back, in getKeyFromMap. It is assigned once in initData and then only mutated
     * in place.
     */
    private Map<String,String> positionMap;

    private List<String> resourceIdList;

    private DetailDialog dialog;

    @Override
    protected int setContentView() {

        return R.layout.activity_my_resource;
    }

    @Override
    protected void initView() {


        DisplayMetrics mDisplayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

        // Screen width in pixels, later handed to the adapter in initData.
        width = mDisplayMetrics.widthPixels;

        tvFunction.setTextColor(getResources().getColor(R.color.color_green_all));

        tvTitleName.setText("未下载");

        tvTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null, res.getDrawable(R.drawable.location_icon_arrow), null);

        setFunctionText();

        pulltoVicResouceScroll.setMode(PullToRefreshBase.Mode.BOTH);

        pulltoVicResouceScroll
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    // 下拉刷新
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                        // A refresh reloads from page 1 and also leaves selection mode, since
                        // stored positions would no longer match a reloaded list.
                        currentPage = 1;

                        positionMap.clear();
                        adapter.setAdapterType("normal");
                        code = CODE_TYPE_EDIT;
                        setFunctionText();
                        adapter.notifyDataSetChanged();

                        getDataList();

                        // The indicator is closed on a 500 ms timer, not when the request
                        // finishes, so it can disappear before the data arrives.
                        stopLvRefresh();
                    }

                    // 上拉加载更多
                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                        // With totalPage 3 and currentPage 3 only the toast shows; with
                        // currentPage 2 the page becomes 3 and is fetched.
                        if(pageInfo !=null&&currentPage>=pageInfo.getTotalPage()){
                            ToastUtil.show(mContext, R.string.str_toast_not_more_data);
                        }else {
                            currentPage++;

                            getDataList();
                        }

                        stopLvRefresh();
                    }
                });

    }



    // 停止刷新
    private void stopLvRefresh() {

        pulltoVicResouceScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulltoVicResouceScroll.onRefreshComplete();
            }
        }, 500);
    }



    /**
     * Keeps the button label in step with code; a value outside the three constants leaves the
     * label unchanged.
     */
    private void setFunctionText(){
        switch (code){
            case CODE_TYPE_EDIT:
                tvFunction.setText(R.string.str_my_loadrecource_edit);
                break;
            case CODE_TYPE_CANCLE:
                tvFunction.setText(R.string.cancel);
                break;
            case CODE_TYPE_FINISH:
                tvFunction.setText(R.string.finish);
                break;
        }
    }

    @Override
    protected void initData() {

        engine = new VicinityEngine(this);
        mData = new ArrayList<>();

        positionMap = new HashMap<>();

        dialog = new DetailDialog(this);

        resourceIdList = new ArrayList<>();

        // The adapter receives the user id, the starting "normal" type, the screen width and the
        // selection map that this activity keeps mutating.
        adapter = new MyLoadResourceAdapter(mData,mContext, UserUtil.getInstance(mContext).getUserId(),"normal",width,positionMap);

        mainExpandablelistview.setAdapter(adapter);
        getDataList();
        // Passing null removes the default expand/collapse arrow; groups are expanded in code
        // after each load instead.
        mainExpandablelistview.setGroupIndicator(null);

    }

    @Override
    protected void setListener() {

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFunction.setOnClickListener(this);

        mainExpandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

                // In selection mode a tap toggles the child's key, and the button then becomes
                // Cancel if nothing remains selected, or Finish otherwise. In normal mode a tap
                // opens the details for that child's resource.
                if(!adapter.getAdapterType().equals("normal")) {
                    if (positionMap.containsKey(groupPosition+"+"+childPosition)) {
                        positionMap.remove(groupPosition+"+"+childPosition);
                    } else {
                        positionMap.put(groupPosition+"+"+childPosition,""+childPosition);

                    }

                    if(positionMap.size()==0){
                        code = CODE_TYPE_CANCLE;
                        tvFunction.setText(R.string.cancel);
                    }else{
                        code = CODE_TYPE_FINISH;
                        tvFunction.setText(R.string.finish);
                    }

                    adapter.notifyDataSetChanged();
                }else{
                    startActivity(ResourceDetailsActivity.getIntent(mContext,mData.get(groupPosition).getData().get(childPosition).getResourceId()));

                }
                // Returning true marks the click as handled in both modes.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_function:
                // Edit enters selection mode, and Cancel clears selections and returns to normal
                // mode. Finish only opens the confirmation dialog, leaving code and selections
                // unchanged until the user confirms.
                switch (code){
                    case CODE_TYPE_EDIT:
                        adapter.setAdapterType("unnormal");
                        code = CODE_TYPE_CANCLE;
                        break;
                    case CODE_TYPE_CANCLE:
                        positionMap.clear();
                        adapter.setAdapterType("normal");
                        code = CODE_TYPE_EDIT;
                        break;
                    case CODE_TYPE_FINISH:
                        showFinishDialog();
                        break;
                }

                adapter.notifyDataSetChanged();
                 setFunctionText();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the matching view binder after the base class has handled
        // onCreate.
        ButterKnife.bind(this);
    }


    public void getDataList() {
        showLoading();
        engine.getBuyListUserId(UserUtil.getInstance(mContext).getUserId(),  currentPage+"",pageSize,new NerghborEngine.CallBackForT<BaseInfo<ArrayList<NearByResourceBean>>>() {
            @Override
            public void finish(BaseInfo<ArrayList<NearByResourceBean>> arrayListBaseInfo) {
                // Page 1 replaces the list, so a pull-down refresh or a reload after deletion does
                // not duplicate entries; later pages are appended.
                if(currentPage==1){
                    mData.clear();
                }
                pageInfo = arrayListBaseInfo.getBody().getPage();

                mData.addAll(arrayListBaseInfo.getBody().getData());

                // Every group, old and new, is expanded after each load, because the group
                // indicator is hidden and groups start collapsed.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    mainExpandablelistview.expandGroup(i);
                }
                adapter.notifyDataSetChanged();

                dismissLoading();
            }
        },new NerghborEngine.CallBackForT<String>() {
            // The error callback steps back the page counter, hides the loading indicator and
            // leaves mData as it was.
            @Override
            public void finish(String s) {
                if(currentPage>1){
                    currentPage--;
                }
                dismissLoading();
            }
        });
    }


    private void showFinishDialog() {
        dialog.getTv_dialog_content().setText("确定删除该资源吗");
        dialog.getLeftTv().setText("确定");
        dialog.getRightTv().setText("取消");
        // The first TextView handed to the callback dismisses the dialog and then deletes; the
        // second only dismisses.
        dialog.setButtonOnClick(dialog.getLeftTv(), dialog.getRightTv(), new DetailDialog.CallBack() {
            @Override
            public void finish(TextView tv_cancle, TextView tv_sure) {
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        delete();
                    }
                });
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });
        dialog.show();
    }


    /**
     * Built by getKeyFromMap and reset to empty at the end of delete, because each call appends to
     * it with +=.
     */
    private String orderId="";
    private void getKeyFromMap(){
        Iterator<Map.Entry<String,String>> entries = positionMap.entrySet().iterator();

        while (entries.hasNext()){
            Map.Entry<String,String> entry = entries.next();
            // The key is split on a literal plus sign (escaped because split takes a regex), so
            // "1+3" gives group 1 and child 3.
            int groupPosition = Integer.parseInt(entry.getKey().split("\\+")[0]);
            int childPosition = Integer.parseInt(entry.getKey().split("\\+")[1]);
            // Ids are joined in HashMap iteration order, which need not match list order; two
            // selections give, for example, "a,b," before the trailing comma is cut.
            orderId += mData.get(groupPosition).getData().get(childPosition).getOrderId()+",";

        }

        // Drops the trailing comma; with no selections orderId stays empty.
        if(orderId.length()>1){
            orderId = orderId.substring(0,orderId.length()-1);
        }
    }

    private void delete() {
        getKeyFromMap();

        // Selection mode ends before the request is sent, so the screen returns to normal whether
        // or not deletion succeeds.
        positionMap.clear();
        adapter.setAdapterType("normal");
        code = CODE_TYPE_EDIT;
        setFunctionText();
        // The list is reloaded only in the success callback, starting again from page 1.
        engine.deleteBuyResource(orderId, new NerghborEngine.CallBackForT<String>() {
            @Override
            public void finish(String s) {
                currentPage = 1;
                getDataList();
            }
        });
        adapter.notifyDataSetChanged();
        // The engine already holds the joined string, which is immutable, so clearing the field
        // here does not alter the request.
        orderId = "";
    }
}
