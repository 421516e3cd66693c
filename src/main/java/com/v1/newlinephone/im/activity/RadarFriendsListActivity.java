/*
 * Hosts three fragments, for nearby resources, people and merchants, in one container and switches
 * between them through the bottom radio group. initView builds the fragment list and hands it,
 * with the container id, the fragment manager and the radio group, to FragmentManagerUtils.
 * initData sets the title, and the back button finishes the activity.
 */
package com.v1.newlinephone.im.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.fragment.VicinityMerchantFragment;
import com.v1.newlinephone.im.fragment.VicinityPersonFragment;
import com.v1.newlinephone.im.fragment.VicinityResourceFragment;
import com.v1.newlinephone.im.utils.FragmentManagerUtils;

import java.util.ArrayList;

/**
 * 附近 三个角色 资源、用户、商家 的地点
 */
public class RadarFriendsListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    /**
     * 黑色横线
     */
    @Bind(R.id.iv_line)
    ImageView ivLine;

    @Bind(R.id.maintab_rbtn_home)
    RadioButton maintabRbtnHome;

    @Bind(R.id.maintab_rbtn_show)
    RadioButton maintabRbtnShow;

    @Bind(R.id.maintab_rbtn_mine)
    RadioButton maintabRbtnMine;
    // 底部radiogroup
    @Bind(R.id.maintab_rgroup)
    RadioGroup radioGroup;

    /**
     * Ordered as resource, person, merchant; FragmentManagerUtils receives the fragments in this
     * order.
     */
    private ArrayList<Fragment> mDatas_frags = null;

    @Nullable
    @Override
    protected int setContentView() {
        return R.layout.layout_push_friends_list_second;
    }

    @Override
    protected void initView() {
        // initFrag reads radioGroup, so the view fields must already be bound when initView runs.
        initFrag();
    }

    @Override
    protected void initData() {
        tvTitleName.setText(R.string.str_act_radar_title_name);
    }

    @Override
    protected void setListener() {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields, including the radio group that initFrag passes on.
        ButterKnife.bind(this);
    }

    /**
     * Left empty; this class registers no checked-change listener, and the radio group is handed
     * to FragmentManagerUtils instead.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    private void initFrag() {
        // 初始化底部的frag 的数据源
        VicinityResourceFragment vicinityResourceFragment = new VicinityResourceFragment();
        VicinityPersonFragment vicinityPersonFragment = new VicinityPersonFragment();
        VicinityMerchantFragment vicinityMerchantFragment = new VicinityMerchantFragment();

        // A new list replaces any earlier one. The FragmentManagerUtils object built from it is
        // not stored, so nothing here can reach it afterwards.
        mDatas_frags = new ArrayList<>();
        mDatas_frags.add(vicinityResourceFragment);
        mDatas_frags.add(vicinityPersonFragment);
        mDatas_frags.add(vicinityMerchantFragment);

        // radiogroup 在此控制frag的切换显示
        new FragmentManagerUtils(mDatas_frags, R.id.fragement_container, getFragmentManager(), radioGroup);


    }
}
