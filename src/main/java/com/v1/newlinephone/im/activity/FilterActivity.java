/*
 * Lets the user pick filter criteria and returns them to the caller as a result Intent. Sex and
 * distance share one picker panel. Tapping a row fills the picker, the picker's select callback
 * stores the scrolled value in mSex or mDis, and the confirm button copies it into that row's
 * label. Four checkboxes choose types and a toggle sets a flag. The title bar's finish button
 * turns all of this into string codes, calls setResult with RESULT_OK and closes; the back button
 * closes without setting a result.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.customview.PickerView;
import com.v1.newlinephone.im.customview.TitleTextViewInfo;
import com.v1.newlinephone.im.customview.TitleView;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选圈子
 */
public class FilterActivity extends Activity implements View.OnClickListener{
    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.ll_choose_order)
    LinearLayout ll_choose_order;

    private TextView tv_btn_act_personal_return,tv_btn_finish;

    private TextView tv_picker_name;
    private TextView tv_cancel,tv_sure;
    @Bind(R.id.ll_sex)
    LinearLayout ll_sex;
    @Bind(R.id.ll_distance)
    LinearLayout ll_distance;
    @Bind(R.id.tv_sex_right)
    TextView tv_sex_right;
    @Bind(R.id.tv_dis_right)
    TextView tv_dis_right;
    @Bind(R.id.cb_fliter_help)
    CheckBox mCb_fliter_help;
    @Bind(R.id.cb_fliter_dynamic)
    CheckBox mCb_fliter_dynamic;
    @Bind(R.id.cb_fliter_together)
    CheckBox mCb_fliter_together;
    @Bind(R.id.cb_fliter_unused)
    CheckBox mCb_fliter_unused;


    @Bind(R.id.btn_toggle)
    ToggleButton btn_toggle;
    private PickerView pickerView;
    private RelativeLayout chooseView;
    /**
     * Records which picker is open, true for sex and false for distance, so the confirm click
     * knows which label to update.
     */
    private boolean type = true;
    /**
     * Holds the last value the picker reported for sex or distance; it stays empty until the user
     * scrolls that picker.
     */
    private String mSex ="";
    private String mDis ="";
    private List<String> sexList = new ArrayList<>();
    private List<String> distanceList = new ArrayList<>();
    /**
     * These are the codes sent back by the finish button. Each is rebuilt on every finish click
     * except sex, which keeps its previous value when mSex matches none of the three literals it
     * is compared with.
     */
    private String ifValid  = "0",sex="0",infoType="1,2,3,4",distance="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // initView must run before setListener, which registers tv_sure and tv_cancel.
        // ButterKnife.bind must run before addTitileData and setListener, because both use fields
        // it assigns and would otherwise hit null fields.
        initView();
        ButterKnife.bind(this);
        addTitileData();
        setListener();
        initData();
    }
    private void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancle_mine);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        pickerView = (PickerView) findViewById(R.id.pv_left);
        tv_picker_name = (TextView) findViewById(R.id.tv_picker_name);
        chooseView = (RelativeLayout) findViewById(R.id.include_timer);
    }
    private void initData() {
        addPickerData();
    }
    /**
     * The picker shows entries in list order, so the str_fliter_no_limit entry comes first in both
     * lists; sexList has three entries and distanceList has two.
     */
    private void addPickerData(){
        sexList.add(getResources().getString(R.string.str_fliter_no_limit));
        sexList.add(getResources().getString(R.string.str_fliter_sex_man));
        sexList.add(getResources().getString(R.string.str_fliter_sex_women));

        distanceList.add(getResources().getString(R.string.str_fliter_no_limit));
        distanceList.add(getResources().getString(R.string.str_fliter_dis_now));

    }
    private void setListener() {
        ll_choose_order.setOnClickListener(this);
        ll_distance.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

    }

    /**
     * 添加Title数据
     */
    private void addTitileData() {
        title.setTitleName(R.string.str_fliter_title_name);
        title.addLeftButton(new TitleTextViewInfo("btn_act_personal_return", getResources().getString(R.string.str_title_tv_back), R.drawable.icon_return, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        })
                , TitleView.Title_Gravity.LEFT);
        // The TextView is looked up by the same key string given to TitleTextViewInfo above, so
        // the two must match.
        tv_btn_act_personal_return = title.getTitleTextView("btn_act_personal_return");
        tv_btn_act_personal_return.setTextColor(getResources().getColor(R.color.color_tv_title));
        addTitleRightView();
    }

    private void addTitleRightView() {
        title.addRightButton(new TitleTextViewInfo("finish", getResources().getString(R.string.finish), new View.OnClickListener() {
            public void onClick(View v) {
                // A toggle that is on gives ifValid "0", and one that is off gives "1".
                ifValid = btn_toggle.getToggleOn()?"0":"1";
                // Maps the picked sex text to a code by comparing it with literal strings. If mSex
                // is empty or matches none of them, sex keeps its last value, which is "0" at
                // first.
                switch (mSex){
                    case "不限":
                        sex="0";
                        break;
                    case "男":
                        sex="1";
                        break;
                    case "女":
                        sex="2";
                        break;
                }
                // An empty value or the no-limit literal gives "0"; any other picked distance
                // gives "1".
                distance = (TextUtils.isEmpty(mDis) || mDis.equals("不限"))?"0":"1";
                // Builds a comma-separated list of the checked types in ascending order: 1 for
                // mCb_fliter_help, 2 for mCb_fliter_together, 3 for mCb_fliter_dynamic and 4 for
                // mCb_fliter_unused. For example, with help, dynamic and unused checked but not
                // together, it goes "1", then ",3", then ",4", giving "1,3,4". With none checked
                // the result is the empty string.
                if (mCb_fliter_help.isChecked()) {
                    infoType = "1";  //求助圈子
                    if (mCb_fliter_together.isChecked()) {
                        infoType += ",2";//同行圈子
                        if (mCb_fliter_dynamic.isChecked()) {
                            infoType += ",3";//动态圈子
                            if (mCb_fliter_unused.isChecked()) {
                                infoType += ",4";
                            }
                        }else {
                            if (mCb_fliter_unused.isChecked()) {
                                infoType += ",4";
                            }
                        }
                    }else if (mCb_fliter_dynamic.isChecked()){
                        infoType += ",3";  //动态圈子
                        if (mCb_fliter_unused.isChecked()) {
                            infoType += ",4";
                        }
                    }else {
                        if (mCb_fliter_unused.isChecked()) {
                            infoType += ",4";
                        }
                    }

                }else if (mCb_fliter_together.isChecked()){
                    infoType = "2";  //同行圈子
                    if (mCb_fliter_dynamic.isChecked()) {
                        infoType += ",3";//动态圈子
                        if (mCb_fliter_unused.isChecked()) {
                            infoType += ",4";
                        }
                    }else {
                        if (mCb_fliter_unused.isChecked()) {
                            infoType += ",4";
                        }
                    }
                }else if (mCb_fliter_dynamic.isChecked()){
                    infoType = "3";  //动态圈子
                    if (mCb_fliter_unused.isChecked()) {
                        infoType += ",4";
                    }
                }else if (mCb_fliter_unused.isChecked()){
                    infoType = "4";
                }else {
                    infoType = "";
                }
                // The caller reads the four string codes under the keys infoType, sex, distance
                // and ifV.
                Intent intent = new Intent();
                intent.putExtra("infoType",infoType);
                intent.putExtra("sex",sex);
                intent.putExtra("distance",distance);
                intent.putExtra("ifV",ifValid);
                setResult(RESULT_OK,intent);
                finish();
            }
        })
                , TitleView.Title_Gravity.RIGHT);
        tv_btn_finish = title.getTitleTextView("finish");
        tv_btn_finish.setTextColor(getResources().getColor(R.color.color_green_all));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        // Shared handler for the row, cancel and confirm clicks registered in setListener.
        switch (view.getId()){
            case R.id.ll_sex:
                type = true;
                setPickView(getResources().getString(R.string.str_fliter_pick_name_sex),sexList,true);
                break;
            case R.id.ll_distance:
                type = false;
                setPickView(getResources().getString(R.string.str_fliter_pick_name_dis),distanceList,false);
                break;
            case R.id.tv_cancle_mine:
                // Cancel only hides the panel. A value already chosen by scrolling stays in mSex
                // or mDis and is still used by the finish button.
                chooseView.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                // Copies the stored pick into the label of the picker opened last, showing the
                // no-limit string while nothing has been picked.
                if(type){
                    tv_sex_right.setText(TextUtils.isEmpty(mSex)?
                            getResources().getString(R.string.str_fliter_no_limit):mSex);
                }else {
                    tv_dis_right.setText(TextUtils.isEmpty(mDis)?
                            getResources().getString(R.string.str_fliter_no_limit):mDis);
                }
                chooseView.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Each call reuses the single picker panel, replacing its data and its select listener. The
     * parameter type shadows the field and decides, inside the callback, whether picks go to mSex
     * or mDis.
     */
    private void setPickView(String name,List<String > list,final boolean type){
        chooseView.setVisibility(View.VISIBLE);
        tv_picker_name.setText(name);
        pickerView.setData(list);
        pickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (type){
                    mSex = text;
                } else {
                    mDis = text ;
                }
            }
        });
    }
}
