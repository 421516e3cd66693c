/*
 * Lists push messages read from the local cache, sized to the screen width, and opens the detail
 * screen for the tapped message. initData measures the display, creates the adapter, then loads
 * the cached list under a fixed key; nothing is fetched from the network here. Tapping a row
 * passes the item's publisher and info id to NerghborMessageDetailActivity.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.PushMsgAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.modeldata.PushPushInfo;
import com.v1.newlinephone.im.utils.ACacheUtils;

import java.util.ArrayList;

public class PushMsgActivity extends BaseActivity {
    private ListView lv_push_msg;//消息列表
    private TextView tv_back;//退出
    private TextView tv_title_name;//标题
    private PushMsgAdapter mAdapter = null;
    private ArrayList<PushPushInfo> mDatas = new ArrayList<>();
    private int screenWidth = 0;

    @Override
    protected int setContentView() {
        return R.layout.activity_push_msg;
    }

    @Override
    protected void initView() {
        lv_push_msg = (ListView) findViewById(R.id.lv_push_message);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
    }

    @Override
    protected void initData() {
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in pixels of the default display, handed to the adapter before the adapter is
        // attached.
        screenWidth = dm.widthPixels;

        /*设置标题*/
        tv_title_name.setText(R.string.title_activity_push_msg);
        mAdapter = new PushMsgAdapter(mContext);
        mAdapter.setScreenWidth(screenWidth);
        lv_push_msg.setAdapter(mAdapter);

        /*从缓存中获取数据*/
        ACacheUtils.initialize(this);
        // The unchecked cast assumes the cached object is a list of PushPushInfo. When nothing is
        // cached, mDatas becomes null and setDatas is skipped.
        mDatas = (ArrayList<PushPushInfo>) ACacheUtils.getInstance().getObjectPush("key_push_type_push");

        if (mDatas != null) {
            mAdapter.setDatas(mDatas);
        }
    }

    @Override
    protected void setListener() {
        lv_push_msg.setOnItemClickListener(onItemClickListener);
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

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // No header view is added to this list, so the click position maps straight to an
            // adapter item.
            PushPushInfo item = mAdapter.getItem(position);

            Intent intent = NerghborMessageDetailActivity.getIntent(mContext, item.getInfoPublisher(), item.getInfoId());
            startActivity(intent);

        }
    };

    //---------------------------------
    // Static Method
    //---------------------------------
    public static Intent getIntent(Context context) {
        // A plain Intent with no extras, since this screen reads none.
        Intent intent = new Intent(context, PushMsgActivity.class);
        return intent;
    }
}
