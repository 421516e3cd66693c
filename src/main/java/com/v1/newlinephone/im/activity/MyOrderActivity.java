/*
 * Shows a user's orders in two tabs, each a fragment in one container, switched by a radio group.
 * initData reads the user id and a type flag from the launching intent and titles the screen and
 * tabs for type "0" or "1". It then gives both fragments the user id and places the left one. Each
 * tab change hides the other fragment and shows, or first adds, the chosen one in a new
 * transaction, recoloring two indicator views to mark the active tab. The static getIntent builds
 * the intent with exactly the extras initData reads.
 */
package com.v1.newlinephone.im.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.fragment.MyOrderLeftFragment;
import com.v1.newlinephone.im.fragment.MyOrderRightFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.tv_back)
    TextView tvBack;

    @Bind(R.id.tv_title_name)
    TextView tvTitleName;

    @Bind(R.id.tv_function)
    TextView tvFunction;

    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;

    @Bind(R.id.iv_line)
    ImageView ivLine;

    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;

    @Bind(R.id.rb_left)
    RadioButton rbLeft;
    @Bind(R.id.rb_right)
    RadioButton rbRight;

    @Bind(R.id.rg)
    RadioGroup rg;

    @Bind(R.id.order_select_buttom_left)
    View orderSelectButtomLeft;

    @Bind(R.id.order_select_buttom_right)
    View orderSelectButtomRight;

    @Bind(R.id.line_below)
    LinearLayout lineBelow;

    @Bind(R.id.fragement_container)
    FrameLayout fragementContainer;

    /**
     * The two indicator views, index 0 for the left tab and 1 for the right, matching the order of
     * mList.
     */
    private List<View> views;

    /**
     * Index 0 is the left fragment and index 1 the right; onCheckedChanged relies on this order.
     */
    private List<Fragment> mList;

    private String userId;
    private String type;

    private MyOrderLeftFragment myOrderLeftFragment ;

    private MyOrderRightFragment myOrderRightFragment;

    @Override
    protected int setContentView() {

        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {


    }

    private FragmentManager fm ;
    /**
     * Used only for the initial commit; each tab switch opens its own transaction from fm.
     */
    private FragmentTransaction ft ;
    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getStringExtra("type");

        // Any other type, or none, leaves the title and tab labels as the layout sets them.
        if ("0".equals(type)) {
            tvTitleName.setText(R.string.str_act_his_order_name);
            rbLeft.setText(R.string.str_act_his_order_released);
            rbRight.setText(R.string.str_act_his_order_my_join);
        } else if ("1".equals(type)) {
            tvTitleName.setText(R.string.str_act_my_order_name);
            rbLeft.setText(R.string.str_act_my_order_released);
            rbRight.setText(R.string.str_act_my_order_my_join);
        }

        fm = getFragmentManager();
        ft = fm.beginTransaction();

        views = new ArrayList<>();
        views.add(findViewById(R.id.order_select_buttom_left));
        views.add(findViewById(R.id.order_select_buttom_right));


        mList = new ArrayList<>();
        myOrderLeftFragment= new MyOrderLeftFragment();
        myOrderRightFragment = new MyOrderRightFragment();
        // One Bundle instance serves as the arguments of both fragments, so both see the same
        // userId.
        Bundle bundle=new Bundle();
        bundle.putString("userId",userId);
        myOrderLeftFragment.setArguments(bundle);
        myOrderRightFragment.setArguments(bundle);

        mList.add(myOrderLeftFragment);
        mList.add(myOrderRightFragment);

        // Replace leaves the left fragment added, so switching back to it later shows it rather
        // than adding it again; the right fragment is added on its first selection.
        ft.replace(R.id.fragement_container,myOrderLeftFragment).commit();

    }

    /**
     * These keys must match the getStringExtra calls in initData; only the types "0" and "1"
     * change the titles.
     */
    public static Intent getIntent(Context context, String userId, String type) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        rg.setOnCheckedChangeListener(this);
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
        ButterKnife.bind(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Needs initData to have run first, since fm and mList are set there; the null check on
        // views guards only the recoloring.
        FragmentTransaction fr;
        switch (checkedId) {

            // Left tab: highlight indicator 0, call onStop on the right fragment and hide it, then
            // show the left one with an onStart call if it is already added, or add it to the
            // container. The rb_right case mirrors this.
            case R.id.rb_left:
                if (views != null) {
                    views.get(0).setBackgroundColor(res.getColor(R.color.color_green_all));
                    views.get(1).setBackgroundColor(res.getColor(R.color.color_transparent));
                }
                fr = fm.beginTransaction();
                mList.get(1).onStop();
                fr.hide(mList.get(1));
                Fragment fragment = mList.get(0);
                if (fragment.isAdded()){
                    fragment.onStart();
                    fr.show(fragment);
                }else {
                    fr.add(R.id.fragement_container,fragment);
                }
                fr.commit();
                break;
            case R.id.rb_right:
                if (views != null) {
                    views.get(0).setBackgroundColor(res.getColor(R.color.color_transparent));
                    views.get(1).setBackgroundColor(res.getColor(R.color.color_green_all));
                }

                fr = fm.beginTransaction();
                mList.get(0).onStop();
                fr.hide(mList.get(0));
                Fragment fragment1 = mList.get(1);
                if (fragment1.isAdded()){
                    fragment1.onStart();
                    fr.show(fragment1);
                }else {
                    fr.add(R.id.fragement_container,fragment1);
                }
                fr.commit();
                break;
            // Any other checked id changes nothing.
            default:

                break;

        }


    }
}
