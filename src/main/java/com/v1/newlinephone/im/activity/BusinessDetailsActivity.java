/*
 * Displays a merchant detail screen that sets its title and a back button that finishes the
 * activity. Its click handler answers the business_details view with a toast built from a string
 * resource.
 */
package com.v1.newlinephone.im.activity;

import android.view.View;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.customview.TitleTextViewInfo;
import com.v1.newlinephone.im.customview.TitleView;
import com.v1.newlinephone.im.utils.ToastUtil;

/**
 *
 * 商户详情
 */
public class BusinessDetailsActivity extends BaseActivity {
    private TitleView title;

    @Override
    protected int setContentView() {
        return R.layout.activity_business_details;
    }

    @Override
    protected void initView() {
        title = (TitleView) findViewById(R.id.business_details_title);
        title.setTitleName("商户详情");
        //添加标题按钮
        addTitleButton();
    }

    /**
     * The back entry uses an empty tag, the back string and the return icon, and is placed at the
     * left of the title bar.
     */
    private void addTitleButton() {
        title.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_back),
                        R.drawable.icon_return_contact, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }),
                TitleView.Title_Gravity.LEFT);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        // Only the business_details id reacts; the toast text comes from a string resource, not
        // from loaded merchant data.
        switch (view.getId()) {
            case R.id.business_details:
                ToastUtil.show(mContext,getString(R.string.str_please_expects));
                break;
            default:
                break;
        }
    }
}
