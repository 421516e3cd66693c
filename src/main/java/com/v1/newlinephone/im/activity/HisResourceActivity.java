/*
 * Shows a resource page with a fixed title and a left title button that closes it. A click on the
 * view with id his_resource opens ResourceDetailsActivity, and any other id reaching onClick does
 * nothing.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.view.View;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.customview.TitleTextViewInfo;
import com.v1.newlinephone.im.customview.TitleView;

public class HisResourceActivity extends BaseActivity {
    private TitleView title;
    @Override
    protected int setContentView() {
        return R.layout.activity_his_resource;
    }

    @Override
    protected void initView() {
        title = (TitleView)findViewById(R.id.his_resource_title);
        title.setTitleName("他的资源");
        addTitleButton();
    }


    private void addTitleButton() {
        // The left button uses the back label from resources and the return icon, and its click
        // finishes this activity.
        title.addLeftButton(new TitleTextViewInfo("", res
                        .getString(R.string.str_title_tv_back),
                R.drawable.icon_return_contact, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }), TitleView.Title_Gravity.LEFT);
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        // Only his_resource is matched, and the screen it opens receives no extras.
        switch (v.getId()){
            case R.id.his_resource:
                Intent intent = new Intent(mContext,ResourceDetailsActivity.class);
                startActivity(intent);
                break;
        }
    }
}
