/*
 * Lists the group notices kept in the local database, under a title bar whose back button closes
 * the screen. initData builds the adapter, attaches it to the list and loads the stored notices
 * once through updateData. Nothing reloads them while the screen stays open.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;
import android.widget.ListView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.GroupNoticeAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.customview.TitleTextViewInfo;
import com.v1.newlinephone.im.customview.TitleView;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.modeldata.PushGroupInfo;

import java.util.List;

public class GroupNoticesActivity extends BaseActivity {
    /**
     * Package-private, and unset until initView looks it up by id.
     */
    TitleView title;
    private ListView lv_group_notices;
    private GroupNoticeAdapter adapter;
    @Override
    protected int setContentView() {
        return R.layout.activity_group_notices;
    }

    @Override
    protected void initView() {
        title = (TitleView) findViewById(R.id.title);
        lv_group_notices = (ListView) findViewById(R.id.lv_group_notices);
    }

    @Override
    protected void initData() {
        title.setTitleName(R.string.message);
        title.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_back), R.drawable.icon_return_contact,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }), TitleView.Title_Gravity.LEFT);
        adapter=new GroupNoticeAdapter(this);
        lv_group_notices.setAdapter(adapter);
      updateData();
    }

    /**
     * Reads all stored group notices from DatabaseDAO and hands the whole result to the adapter in
     * one call.
     */
    private void updateData() {
        List<PushGroupInfo> groupNotices = DatabaseDAO.getAllGroupNotices();
        adapter.updataAllItem(groupNotices);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {

    }
}
