/*
 * Collects a gender choice from a radio group and keeps the nickname received in the launching
 * Intent. When next is tapped, both are sent as extras to AgeSetActivity; back only finishes the
 * activity.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.MyActivityManager;

public class GenderSetActivity extends Activity {
    @Bind(R.id.men_checked)
    RadioButton menChecked;
    @Bind(R.id.female_checked)
    RadioButton femaleChecked;
    @Bind(R.id.gender_radio_group)
    RadioGroup GenderRedioGroup;
    @Bind(R.id.iv_line)
    ImageView ivTopLine;
    private String nickname;
    /**
     * Gender code sent onward: "1" for the men button and "2" for the female button. It starts at
     * "2", so leaving the group untouched sends "2".
     */
    private String gender = "2";

    @OnClick(R.id.btn_next_step)
    public void jumpToNext() {
        Log.e("NickName","==========================nickname="+nickname);
        Intent mIntent = new Intent(GenderSetActivity.this, AgeSetActivity.class);
        mIntent.putExtra("gender", gender);
        // nickname stays null when the launching Intent had no "NickName" extra, and is then
        // passed on as null.
        mIntent.putExtra("NickName", nickname);
        startActivity(mIntent);
    }

    @OnClick(R.id.tv_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_set);
        ButterKnife.bind(this);
        ivTopLine.setVisibility(View.GONE);
        Intent intent=getIntent();
        if (intent.hasExtra("NickName")){
            nickname=intent.getStringExtra("NickName");
        }
        GenderRedioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The test compares against the buttons' own ids, so the codes follow the
                        // layout. A checkedId matching neither button keeps the previous code.
                        if (checkedId == menChecked.getId()) {
                            gender = "1";
                            // 选中了男子
                        } else if (checkedId == femaleChecked.getId()) {
                            // 选中了女生
                            gender = "2";
                        }
                    }

                });
        MyActivityManager.getInstance().addRegisAct(this);
    }

}
