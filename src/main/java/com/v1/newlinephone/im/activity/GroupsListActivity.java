/*
 * Shows the groups the current user belongs to, loaded from a server call and also saved to local
 * storage. getGroupList posts the user id and an app id. On a "2000" status it hands the returned
 * list to GroupsDao and to the ContactGroupAdapter, then shows or hides the empty-state panel. The
 * request runs from initData and again from every onStart, so the list reloads each time the
 * screen becomes visible. Tapping a row opens GroupChatActivity with that group's id and name, and
 * the back text closes the screen.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.adapter.ContactGroupAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.modeldata.GroupListData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.provider.GroupsDao;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 群组列表页面
 */
public class GroupsListActivity extends BaseActivity {

    private ListView             groupListView;
    private TextView             tvBack;
    private TextView             tvTitle;

    //检验联系人是否报空
    private LinearLayout         llSpaceNull;

    /**
     * Created in initData and read by both the row click listener and the request callback, so
     * initData must run before either of them can fire.
     */
    private ContactGroupAdapter groupAdapter        = null;
    /**
     * Holds the list from the most recent successful response; each reply replaces it rather than
     * adding to it.
     */
    private ArrayList<GroupListData.Data> groupListData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_groups_list;
    }

    @Override
    protected void initView() {
        groupListView = (ListView) findViewById(R.id.contact_group_lv);
        llSpaceNull = (LinearLayout) findViewById(R.id.ll_null_space_status);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title_name);
        tvTitle.setText(R.string.str_contactList_group);
    }

    @Override
    protected void initData() {
        groupAdapter = new ContactGroupAdapter(GroupsListActivity.this);
        groupListView.setAdapter(groupAdapter);
        getGroupList();
    }

    @Override
    protected void setListener() {
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the adapter's own data, so the clicked position indexes straight
                // into the group that was tapped.
                GroupListData.Data data = groupAdapter.getItem(
                        position);
                Intent intent = GroupChatActivity.getIntent(mContext,data.getGroupId(),data.getName());
                startActivity(intent);
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetches again each time the screen comes back into view, in addition to the call made
        // from initData.
        getGroupList();
    }

    public void getGroupList() {
        Map<String,String> params = new HashMap<String,String>();
        params.put("userId",UserUtil.getInstance(mContext).getUserId());
        params.put("appId","YOUR_APP_ID");
        new ApiUtils(this).httpRequestPost("http://login.messenger.example/groupApi/getGroupListByUserId", params, new OnRequestTCallBack<GroupListData>() {
            @Override
            public void onSuccess(GroupListData result) {
                // Any status other than "2000" only shows the server's message, and the adapter
                // and empty panel keep their previous state.
                if(!result.getStatus().equals("2000")){
                    ToastUtil.show(mContext,result.getMessage());
                }else {
                    groupListData = result.getData();
                    // The fetched groups are written to the local groups store through the DAO
                    // before the list on screen is updated.
                    GroupsDao groupsDao = (GroupsDao)DaoFactory.createInstance(VphoneApp
                            .getContext(), DaoFactory.DaoType.GROUPS_DAO);
                    groupsDao.inSertOrUpdateGroupsData(groupListData);
                    Log.e("HttpGroup2","==========================groupListData="+groupListData);
                    // A null list leaves the previous rows on screen; only a non-null list
                    // replaces them.
                    if (groupListData != null) {
                        groupAdapter.setDatas(groupListData);
                    }
                    // Size 0 shows the empty panel, a size of 3 hides it, and a null list leaves
                    // its visibility unchanged.
                    if (groupListData != null && groupListData.size() == 0) {
                        llSpaceNull.setVisibility(View.VISIBLE);
                    } else if (groupListData != null) {
                        llSpaceNull.setVisibility(View.GONE);
                    }
                }
            }

            // Failures, cancellations and completion are not handled here, so the list keeps
            // whatever it last showed.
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
