/*
 * Loads a skill list over the network, shows the skill names in a PickerUI wheel, and on finish
 * returns the chosen skill's id and name joined by a comma. selectPosition links the steps: it
 * starts at -1, showSkills sets it to 0 once items exist, and wheel clicks move it. The finish
 * handler checks it against skillsList. A press before the list arrives, or after an empty list,
 * therefore only shows a toast.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.customview.PickerUI.PickerUI;
import com.v1.newlinephone.im.customview.PickerUI.PickerUISettings;
import com.v1.newlinephone.im.modeldata.SkillsListData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 选择服务类型（技能）：滚轮列出技能列表，点完成以 RESULT_OK 回传 skill = "技能id,技能名"。
 */
public class PickerUiServiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBack;
    private TextView tvTitleName;
    private TextView tvFunction;
    private PickerUI mPickerUI;

    /**
     * On success this is replaced wholesale by the server's list, and selectPosition indexes into
     * it.
     */
    private List<SkillsListData> skillsList = new ArrayList<>();
    /** 当前选中的项，-1 表示列表还没加载 */
    private int selectPosition = -1;

    @Override
    protected int setContentView() {
        return R.layout.activity_picker_ui_service;
    }

    @Override
    protected void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        tvFunction = (TextView) findViewById(R.id.tv_function);
        mPickerUI = (PickerUI) findViewById(R.id.picker_ui_service);
    }

    @Override
    protected void initData() {
        tvTitleName.setText(R.string.str_service_type_title);
        tvFunction.setText(R.string.finish);
        tvFunction.setVisibility(View.VISIBLE);
        tvFunction.setTextColor(getResources().getColor(R.color.color_green_all));
        getSkillList();
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
        mPickerUI.setOnClickItemPickerUIListener(new PickerUI.PickerUIItemClickListener() {
            @Override
            public void onItemClickPickerUI(int which, int position, String valueResult) {
                // The wheel position is used directly as an index into skillsList, because
                // showSkills built the wheel items from that list in the same order.
                selectPosition = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_function:
                // This covers both the not-yet-loaded state (-1) and a position past the end of
                // the list.
                if (selectPosition < 0 || selectPosition >= skillsList.size()) {
                    ToastUtil.show(mContext, getString(R.string.str_service_type_none));
                    return;
                }
                SkillsListData skill = skillsList.get(selectPosition);
                Intent intent = new Intent();
                // For example, id 12 and name Cleaning give "12,Cleaning".
                intent.putExtra("skill", skill.getSkillsId() + "," + skill.getName());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 取技能列表（与技能选择页同一接口）。
     */
    private void getSkillList() {
        new ApiUtils(mContext).httpRequestPost("list", "http://portal.example/skills/list", null, null, new OnRequestTCallBack<BaseInfo<ArrayList<SkillsListData>>>() {
            @Override
            public void onSuccess(BaseInfo<ArrayList<SkillsListData>> result) {
                // Success means result code "1000" with non-null data. Any other body shows its
                // own description as a toast and leaves the old list in place.
                if ("1000".equals(result.getBody().getResultCode()) && result.getBody().getData() != null) {
                    skillsList = result.getBody().getData();
                    showSkills();
                } else {
                    ToastUtil.show(mContext, result.getBody().getResultDesc());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // While no list has loaded, selectPosition stays at -1, so finish keeps refusing.
                ToastUtil.show(mContext, res.getString(R.string.str_network_trouble));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Builds the wheel labels in list order so wheel position i maps to skillsList entry i. It
     * then styles the wheel and turns off item clicks and auto-dismiss.
     */
    private void showSkills() {
        List<String> names = new ArrayList<>();
        for (SkillsListData skill : skillsList) {
            names.add(skill.getName());
        }
        mPickerUI.setItems(this, names);
        mPickerUI.setColorTextCenter(R.color.background_picker);
        mPickerUI.setColorTextNoCenter(R.color.background_picker);
        mPickerUI.setBackgroundColorPanel(R.color.background_picker);
        mPickerUI.setLinesColor(R.color.background_picker);
        mPickerUI.setItemsClickables(false);
        mPickerUI.setAutoDismiss(false);
        mPickerUI.setSettings(new PickerUISettings.Builder().withAutoDismiss(false).build());
        // 默认选中第一项
        if (!names.isEmpty()) {
            // Preselects the first entry so finish works even if the wheel is never touched.
            selectPosition = 0;
            mPickerUI.slide(selectPosition);
        }
    }
}
