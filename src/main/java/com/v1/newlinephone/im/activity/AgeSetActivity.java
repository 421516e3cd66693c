/*
 * Lets the user pick an age on a scrolling picker during registration, then posts gender, nickname
 * and age to the updateUser endpoint. initData loads the age list, selects index 6 by default, and
 * reads the gender and nickname that the previous page passed in. Tapping the age text saves the
 * current choice and shows the picker panel. Picker clicks update the chosen age and its text,
 * finish hides the panel and keeps the choice, and cancel restores the saved values. On result
 * code "1000" MainActivity is opened and the registration screens are closed.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.base.MyActivityManager;
import com.v1.newlinephone.im.customview.PickerUI.PickerUI;
import com.v1.newlinephone.im.customview.PickerUI.PickerUISettings;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 文件描述：年龄的设置
 */
public class AgeSetActivity extends BaseActivity {


    @Bind(R.id.gender_info_iv)
    ImageView genderInfoIv;
    @Bind(R.id.age_tv_set)
    TextView ageTvSet;
    @Bind(R.id.picker_ui_view)
    PickerUI mPickerUI;
    @Bind(R.id.age_set_rl)
    RelativeLayout ageSetRl;

    /**
     * Age strings from R.array.ages; picker positions index into this list.
     */
    private List<String> options;
    /**
     * Currently chosen age, sent as "age" by confirm; it starts as options.get(6) and is replaced
     * by each picker click.
     */
    private String firstColum;
    /**
     * previousColum and previousAgeText are a snapshot taken by getAgeSet, so cancleAge can roll
     * back both the value and the shown text.
     */
    private String previousColum;
    private CharSequence previousAgeText;

    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_line)
    ImageView ivTopLine;

    /**
     * Gender code from the "gender" extra; "1" and "2" choose an icon, other codes leave the icon
     * as it is but are still sent as "sex".
     */
    private String slectGender;

    private String nickname;

    @OnClick(R.id.tv_back)
    public void back() {
        finish();
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.tv_function)
    public void confirm() {

        // The user id comes from the UserInfoData cached under "key_userinfo"; getUserId is called
        // on it directly, so that entry must be present before confirm runs.
        UserInfoData mUserINfo = (UserInfoData) mACache.getAsObject("key_userinfo");
        Log.e("ACache", "==========================userId="+mUserINfo.getUserId());

        Map<String, Object> mMapParams = new HashMap();

        // slectGender and nickname stay null when the previous page sent no such extra, and they
        // are put into the map as they are.
        mMapParams.put("isJump","0");
        mMapParams.put("userId", mUserINfo.getUserId());
        mMapParams.put("sex", slectGender);
        mMapParams.put("nickName", nickname);
        mMapParams.put("age", firstColum);

        // The response is handled by CallBack below.
        new ApiUtils(mContext).httpRequestPost("updateUser", "http://portal.example/user/updateUser", mMapParams, null,CallBack);
    }

    private OnRequestTCallBack<BaseInfo> CallBack = new OnRequestTCallBack<BaseInfo>() {
        @Override
        public void onSuccess(BaseInfo result) {

            Log.e("Http", result.toString() + "  \r\n" + result.getBody().getData());

            String resultDesc = result.getBody().getResultDesc();
            // Any code other than "1000" only shows the server's description and keeps the user on
            // this page.
            if (!(result.getBody().getResultCode().equals("1000"))) {
                showToast(resultDesc);
            } else {

                // On success MainActivity is started first, and then MyActivityManager is asked to
                // close the registration flow that initView added this screen to.
                Intent mIntent = new Intent(AgeSetActivity.this,MainActivity.class);
                startActivity(mIntent);
                //关闭注册流程页
                MyActivityManager.getInstance().killRegisProcess();

            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

            // Errors are only logged; the user sees no message.
            Log.e("Http", "onError", ex);
            Log.e("Http", "onFinished");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            Log.e("Http", "onFinished");
        }

        @Override
        public void onFinished() {
            Log.e("Http", "onFinished");
        }
    };


    @Override
    protected int setContentView() {
        return R.layout.activity_age_set;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        // The shared top-bar function text becomes a green "finish" action, which confirm handles.
        tvFunction.setText(R.string.finish);
        tvFunction.setTextColor(getResources().getColor(R.color.color_green_all));

        ivTopLine.setVisibility(View.GONE);

        // Registers this screen so that killRegisProcess in the success path can close it along
        // with the other registration screens.
        MyActivityManager.getInstance().addRegisAct(this);
    }

    @Override
    protected void initData() {

         /*创建一个数据源*/
        options = Arrays.asList(getResources().getStringArray(R.array.ages));

        /*绑定数据*/
        mPickerUI.setItems(this, options);

        /*一些自定义设置*/
        mPickerUI.setColorTextCenter(R.color.background_picker);
        mPickerUI.setColorTextNoCenter(R.color.background_picker);
        mPickerUI.setBackgroundColorPanel(R.color.background_picker);
        mPickerUI.setLinesColor(R.color.background_picker);
        // Clicks on items and auto-dismiss are turned off, so the panel stays open until finish or
        // cancel hides it.
        mPickerUI.setItemsClickables(false);
        mPickerUI.setAutoDismiss(false);


         /*创建一个配置器，或new PickerUISettings.Builder()一样*/
        PickerUISettings pickerUISettings = new PickerUISettings.Builder()
                .withAutoDismiss(false).build();

        // slide(6) and options.get(6) must point at the same entry so the default age matches the
        // picker even if the user never scrolls; the ages array needs at least 7 entries, or get
        // throws IndexOutOfBoundsException.
        mPickerUI.slide(6);
        /*设置要选中的item*/
        firstColum = options.get(6);
        Log.e("数据","=====================================年龄firstColum="+firstColum);

         /*设置配置器*/
        mPickerUI.setSettings(pickerUISettings);

        // Only valueResult is used; which and position are ignored, so the stored age is the
        // displayed string itself.
        mPickerUI.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
            @Override
            public void onItemClickPickerUI(int which, int position, String valueResult) {
                firstColum = valueResult;
                ageTvSet.setText(firstColum);
            }
        });

        /*获取上个页面传来的性别和昵称*/
        Intent mIntent = getIntent();
        // Each extra is read only when present, so a missing extra leaves its field null.
        if (mIntent.hasExtra("gender")) {
            slectGender = mIntent.getStringExtra("gender");
            if (slectGender.equals("1")) {
                genderInfoIv.setBackgroundResource(R.drawable.gender_men_selected);
            } else if (slectGender.equals("2")) {
                genderInfoIv.setBackgroundResource(R.drawable.gender_woman_selected);
            }
        }

        if (mIntent.hasExtra("NickName")){
            nickname = mIntent.getStringExtra("NickName");
        }

    }

    @OnClick(R.id.tv_finish)
    void setAge() {
        // Hides the panel and keeps whatever the picker listener last stored.
        ageSetRl.setVisibility(View.GONE);
        mPickerUI.setVisibility(View.GONE);

    }

    @OnClick(R.id.tv_cancel)
    void cancleAge() {
        // Restores the snapshot from getAgeSet, which undoes every picker change made while the
        // panel was open.
        firstColum = previousColum;
        ageTvSet.setText(previousAgeText);
        ageSetRl.setVisibility(View.GONE);
        mPickerUI.setVisibility(View.GONE);

    }

    @OnClick(R.id.age_tv_set)
    void getAgeSet() {

        // The snapshot must be taken before the panel is shown, because picker clicks overwrite
        // firstColum and the text right away.
        previousColum = firstColum;
        previousAgeText = ageTvSet.getText();
        ageSetRl.setVisibility(View.VISIBLE);
        mPickerUI.setVisibility(View.VISIBLE);

    }


}
