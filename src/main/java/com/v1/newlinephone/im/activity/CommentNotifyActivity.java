/*
 * Shows the comment notifications kept in the app cache and opens the detail page of the commented
 * post when a row is tapped. initData creates and attaches the adapter, then fills it from the
 * cache entry. The row click listener in setListener looks items up in that same adapter.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.CommentNotifyAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.modeldata.PushPushInfo;
import com.v1.newlinephone.im.utils.ACacheUtils;

import java.util.ArrayList;

/**
 * 评论通知：显示缓存里收到的评论推送（最新的在前），点一条进入被评论的信息详情。
 */
public class CommentNotifyActivity extends BaseActivity {
    private ListView lvCommentNotify;
    private TextView tvBack;
    private TextView tvTitleName;
    private CommentNotifyAdapter<PushPushInfo> mAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_comment_notify;
    }

    @Override
    protected void initView() {
        lvCommentNotify = (ListView) findViewById(R.id.lv_comment_notify);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
    }

    @Override
    protected void initData() {
        tvTitleName.setText(R.string.str_comment_notify_title);
        // The adapter is attached before any data arrives, so the list is simply empty until
        // setDatas is called.
        mAdapter = new CommentNotifyAdapter<>(mContext);
        lvCommentNotify.setAdapter(mAdapter);

        // 评论推送由 ACacheUtils.putObjectPush 存在这个键下，没有时列表为空
        ACacheUtils.initialize(this);
        // This is an unchecked cast: a cached object that is not an ArrayList would throw
        // ClassCastException here.
        ArrayList<PushPushInfo> datas = (ArrayList<PushPushInfo>) ACacheUtils.getInstance().getObjectPush("key_push_type_evaluate");
        if (datas != null) {
            mAdapter.setDatas(datas);
        }
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvCommentNotify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's publisher and info id are passed on, and together they identify the
                // post for the detail page.
                PushPushInfo item = mAdapter.getItem(position);
                startActivity(NerghborMessageDetailActivity.getIntent(mContext, item.getInfoPublisher(), item.getInfoId()));
            }
        });
    }

    /**
     * All clicks are handled by the anonymous listeners in setListener, so this method stays
     * empty.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Needs no extras, because the list comes entirely from the cache.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, CommentNotifyActivity.class);
    }
}
