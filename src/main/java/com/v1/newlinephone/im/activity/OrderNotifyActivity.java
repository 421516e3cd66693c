/*
 * Shows order notifications in two fragments switched by a radio group. initData puts
 * MessageOrderLeft into the container. onCheckedChanged hides the other fragment, shows the chosen
 * one (adding it on first use) and moves the green highlight between two indicator views.
 * setListener hooks the radio group and the back text to this class, and getIntent builds the
 * launch intent.
 */
package com.v1.newlinephone.im.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.fragment.MessageOrderLeft;
import com.v1.newlinephone.im.fragment.MessageOrderRight;

import java.util.ArrayList;
import java.util.List;

public class OrderNotifyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    /**
     * In mList and views, index 0 belongs to the left tab and index 1 to the right tab.
     * onCheckedChanged depends on that order.
     */
    private RadioGroup mRg;
    private FragmentTransaction ft;
    private FragmentManager fm;
    private List<Fragment> mList;
    private List<View> views;
    private MessageOrderLeft left;
    private MessageOrderRight right;
    private TextView tv_btn_act_personal_return;

    @Override
    protected int setContentView() {
        return R.layout.activity_order_notify;
    }

    @Override
    protected void initView() {
        mRg = (RadioGroup) findViewById(R.id.rg);
    }

    @Override
    protected void initData() {
        tvTitleName.setText(R.string.title_activity_order_notify);
        fm = getFragmentManager();
        ft = fm.beginTransaction();
        views = new ArrayList<>();
        views.add(findViewById(R.id.order_select_buttom_left));
        views.add(findViewById(R.id.order_select_buttom_right));
        mList = new ArrayList<>();
        left = new MessageOrderLeft();
        right = new MessageOrderRight();
        mList.add(left);
        mList.add(right);
        // Only the left fragment is added at start. The right one stays unadded until rb_right is
        // first checked.
        ft.replace(R.id.fragement_container, left).commit();
    }

    @Override
    protected void setListener() {
        mRg.setOnCheckedChangeListener(this);
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_left:
                if (views != null) {
                    views.get(0).setBackgroundColor(res.getColor(R.color.color_green_all));
                    views.get(1).setBackgroundColor(res.getColor(R.color.color_transparent));
                }
                // Each switch uses a new transaction, because the one from initData has already
                // been committed.
                FragmentTransaction ft2 = fm.beginTransaction();
                // The fragment being hidden gets onStop called directly, and the one shown again
                // gets onStart, in addition to the hide and show in the transaction.
                mList.get(1).onStop();
                ft2.hide(mList.get(1));
                Fragment fragment = mList.get(0);
                if (fragment.isAdded()) {
                    fragment.onStart();
                    ft2.show(fragment);
                } else {
                    // A fragment that is not yet added is added instead of shown. A later switch
                    // back finds isAdded true and only shows it.
                    ft2.add(R.id.fragement_container, fragment);
                }
                ft2.commit();
                break;
            case R.id.rb_right:

                if (views != null) {
                    views.get(0).setBackgroundColor(res.getColor(R.color.color_transparent));
                    views.get(1).setBackgroundColor(res.getColor(R.color.color_green_all));
                }
                FragmentTransaction ft = fm.beginTransaction();
                mList.get(0).onStop();
                ft.hide(mList.get(0));
                Fragment fragment1 = mList.get(1);
                if (fragment1.isAdded()) {
                    fragment1.onStart();
                    ft.show(fragment1);
                } else {
                    ft.add(R.id.fragement_container, fragment1);
                }
                ft.commit();
                break;
        }
    }

    /**
     * Callers start this screen with the returned intent, which carries no extras.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context,OrderNotifyActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
