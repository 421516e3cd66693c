/*
 * Shows the user's group chats. The list is first filled from the cache under "key_group_list" so
 * it appears at once, then getGroupList refreshes it from the server. A successful response
 * replaces both the adapter data and the cache, and a failure leaves the cached list on screen.
 * Tapping a group only shows its name in a toast.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.ContactGroupAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.customview.TitleTextViewInfo;
import com.v1.newlinephone.im.customview.TitleView;
import com.v1.newlinephone.im.modeldata.GroupListData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ACacheUtils;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 *
 * 名片夹群组
 */
public class CardGroupActivity extends BaseActivity {

    private TitleView title;
    private ListView groupListView;
    private ContactGroupAdapter groupAdapter = null;

    /**
     * Replaced by the cached list and later by the server list; it may become null if either holds
     * nothing.
     */
    private ArrayList<GroupListData.Data> groupListData = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.activity_card_group;
    }

    @Override
    protected void initView() {
        title = (TitleView) findViewById(R.id.card_group_title);
        //添加标题按钮
        addTitleButton();
        groupListView = (ListView) findViewById(R.id.card_group_lv);
    }

    @Override
    protected void initData() {
        //获取适配器
        groupAdapter = new ContactGroupAdapter(mContext);
        groupListView.setAdapter(groupAdapter);
        //获取群聊列表
        groupListData = (ArrayList<GroupListData.Data>) ACacheUtils.getInstance().getObjectPush("key_group_list");
        // The cast above assumes the cache holds an ArrayList of group data under this key, as
        // getGroupList stores it. An empty or missing cache leaves the adapter empty until the
        // request returns.
        if(groupListData != null && groupListData.size() > 0){
            groupAdapter.setDatas(groupListData);
        }
        getGroupList();
    }

    @Override
    protected void setListener() {
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The raw ListView position is used directly because this list has no header, so
                // it matches the adapter index.
                GroupListData.Data groupList= groupAdapter. getItem(position);

                ToastUtil.show(mContext,groupList.getName());
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * 添加标题栏按钮
     */
    private void addTitleButton() {
        //添加左侧按钮：按钮名和tag，背景图片，点击交互事件，所在方向
        title.addLeftButton(new TitleTextViewInfo("",res.getString(R.string.str_title_tv_back),R.drawable.icon_return_contact,new View.OnClickListener(){
                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                }),
                TitleView.Title_Gravity.LEFT);
    }

    /***
     * 群聊列表
     * */
    public void getGroupList(){
        // Requests the groups for the current user id; a status other than "2000" shows the server
        // message and keeps the current list.
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserUtil.getInstance(mContext).getUserId());
        map.put("appId", "YOUR_APP_ID");
        new ApiUtils(mContext).httpRequestPost("http://vlogin.example/groupApi/getGroupListByUserId", map, new OnRequestTCallBack<GroupListData>() {
            @Override
            public void onSuccess(GroupListData data) {
                if(!data.getStatus().equals("2000")){
                    ToastUtil.show(mContext,data.getMessage());
                    return;
                }else{
                    groupListData = data.getData();
                    if (groupListData!=null){
                        // Only non-null data is cached, so a null response keeps the previous
                        // cached list for the next visit, while the adapter is still given null.
                        ACacheUtils.getInstance().putObjectPush("key_group_list", groupListData);
                    }
                    groupAdapter.setDatas(groupListData);
                    groupAdapter.notifyDataSetChanged();
                }
            }

            // Errors and cancellation do nothing, leaving the cached list displayed.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
