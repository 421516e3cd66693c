/*
 * Shows, in a grid, the users who applied for one published resource, whose id arrives as the
 * infoId extra. Callers build the launching Intent with the static getIntent. initData reads the
 * id back and posts it to fetch the applicants. A successful non-empty reply fills the adapter and
 * puts the count into the title, and the back button closes the screen.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.GvPushListAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.ApplyUserInfo;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 发布资源 申请列表
 */
public class PushListActivity extends BaseActivity {
    private static final String TAG = "PushListActivity";
    private TextView tv_title_name;
    private TextView tv_back;
    private GridView gv_push_list;

    private GvPushListAdapter adapter;
    /**
     * Extra key shared by getIntent and initData, also used as the request parameter name.
     */
    private static final String KEY_INFOID = "infoId";
    private String mInfoId;

    @Override
    protected int setContentView() {
        return R.layout.activity_push_list;
    }

    @Override
    protected void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        gv_push_list = (GridView) findViewById(R.id.gv_push_list);
    }

    @Override
    protected void initData() {
        ViewUtil.initDisplayMetrics(getWindowManager());
        // Shows a count of 0 until the request returns a non-empty list.
        setTvApplyNum(0);
        adapter = new GvPushListAdapter<ApplyUserInfo>(mContext);
        gv_push_list.setAdapter(adapter);

        // This calls the activity's own no-argument getIntent; the static getIntent below has a
        // different signature.
        mInfoId = getIntent().getStringExtra(KEY_INFOID);
        getPushListData(mInfoId);
    }

    private void setTvApplyNum(int num) {
        // The title string is used as a format pattern with the applicant count as its argument.
        String str = res.getString(R.string.str_title_name_push_list) ;
        tv_title_name.setText(String.format(str, num));
    }

    @Override
    protected void setListener() {
        // Back uses the onClickListener field; the overridden onClick below does nothing.
        tv_back.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View v) {

    }

    //---------------------------------
    // Click Method
    //---------------------------------
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    //---------------------------------
    // Static Method
    //---------------------------------
    public static Intent getIntent(Context context, String infoId) {
        Intent intent = new Intent(context, PushListActivity.class);
        intent.putExtra(KEY_INFOID, infoId);
        return intent;
    }

    //---------------------------------
    // Network Method
    //---------------------------------

    /**
     * 资源申请列表
     * @param infoId 推送资源id
     */
    private void getPushListData(String infoId) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_INFOID, infoId);

        // 连接网络获取推送用户列表
        new ApiUtils(mContext).httpRequestPost("getPushUsersByInfoId", "http://portal.example/mutual/getPushUsersByInfoId", params, null, new OnRequestTCallBack<BaseInfo<ArrayList<ApplyUserInfo>>>() {
            @Override
            public void onSuccess(BaseInfo<ArrayList<ApplyUserInfo>> result) {
                // A null result, body or data, or an empty list, leaves the title at 0 and the
                // grid unchanged.
                if(result != null && (result.getBody() != null) && (result.getBody().getData() != null) && (result.getBody().getData().size() != 0)) {
                    ArrayList<ApplyUserInfo> datas = result.getBody().getData();
                    setTvApplyNum(datas.size());
                    adapter.setDatas(datas);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError", ex);
                // Failures are logged and shown as a short toast; the count and grid keep their
                // current values.
                Toast.makeText(mContext, "获取申请列表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished");
            }
        });
    }
}
