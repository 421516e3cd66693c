/*
 * Shows the logged-in user's blacklist and reloads it whenever the EventBus string "friendList" is
 * posted. initView registers with EventBus and builds the list, initData makes the first fetch,
 * and onDestroy unregisters. Each fetch refills datas in place instead of replacing it, then
 * refreshes the adapter. Tapping a row opens that user's profile screen.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.BlackListAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseSdkInfo;
import com.v1.newlinephone.im.customview.TitleTextViewInfo;
import com.v1.newlinephone.im.customview.TitleView;
import com.v1.newlinephone.im.customview.city.SortModel;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity{
    /**
     * 数据集
     */
    private ArrayList<SortModel> datas = new ArrayList<>();

    private TitleView title;
    private ListView listView;
    private BlackListAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so reload events arrive for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        title = (TitleView) findViewById(R.id.black_list_title);
        title.setTitleName("我的黑名单");
        addTitleButton();

        listView = (ListView) findViewById(R.id.black_list_lv);
        adapter = new BlackListAdapter(mContext,datas);
        listView.setAdapter(adapter);
    }
    /**
     * eventbus消息处理
     */
    public void onEventMainThread(String msg){
        // This EventBus version delivers posted Strings to this method on the main thread because
        // of its name; any other string is ignored.
        if("friendList".equals(msg)) {
            //刷新数据
            getDatas();
        }
    }
    @Override
    protected void initData() {
        getDatas();
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes datas directly, so the list must stay in the same order
                // as the rows shown.
                Intent intent = PersonInformationActivity.getIntent(mContext, datas.get(position).getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
    private void addTitleButton() {
        //左边按钮
        title.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_back), R.drawable.icon_return_contact, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }), TitleView.Title_Gravity.LEFT);
    }

    /**
     * 获取黑名单
     */
    private void getDatas(){
        // Each call shows loading. Every callback path dismisses it, and onFinished dismisses it
        // once more.
        showLoading();
        Map<String, String> bodyParmas = new HashMap<>();
        bodyParmas.put("userId", UserUtil.getInstance(mContext).getUserId());
        bodyParmas.put("appId", "YOUR_APP_ID");
        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpRequestPost("http://login.example/friend/blacklist", bodyParmas, new OnRequestTCallBack<BaseSdkInfo<ArrayList<SortModel>>>() {
            @Override
            public void onSuccess(BaseSdkInfo<ArrayList<SortModel>> result) {
                dismissLoading();
                // "2000" is this service's success status. A null data payload counts as an empty
                // blacklist and clears the list instead of leaving the old entries.
                if ("2000".equals(result.getStatus())) {
                    if (result.getData() != null) {
                        datas.clear();
                        datas.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                    }else{
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    // Any other status shows the server's message and leaves the current list as
                    // it is.
                    ToastUtil.show(mContext,result.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors only dismiss loading; no message is shown and the list is unchanged.
                dismissLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissLoading();
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
