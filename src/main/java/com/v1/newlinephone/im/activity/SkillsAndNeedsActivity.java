/*
 * Lets the user pick skills from a grid the server supplies. Either one skill goes back to the
 * caller, or several are saved to the server. Launch extras choose the mode: type 1 means single
 * choice; whereFrom register or IWant runs the two-step sign-up; skillType with skillIds edits an
 * existing list with those ids preselected. The list request fills the grid and marks preselected
 * skills. Item clicks keep skillMap and the adapter in step, and the bottom button returns the
 * pick or posts the joined ids.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.GvSkillsListAdapter;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.base.MyActivityManager;
import com.v1.newlinephone.im.modeldata.SkillsListData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ACacheUtils;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * Skills list activity.
 * 1, activity 跳转过来
 * 2, 从注册点击技能邀请页面跳转过来
 * 3, 在修改页面跳转过来
 */
public class SkillsAndNeedsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.ll_top_back)
    LinearLayout llTopBack;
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
    @Bind(R.id.select_img_gridview)
    GridView selectImgGridview;
    @Bind(R.id.tv_bottom_next_finish)
    TextView tvBottomNextFinish;

    /**
     * This list is replaced as a whole by the server response. Grid positions index into it, so
     * skillMap keys only match the list currently shown.
     */
    private List<SkillsListData> skillsList = new ArrayList<>();
    private GvSkillsListAdapter mAdapter;

    /**
     * Holds the multi-choice selection: the key is the grid position and the value is that skill's
     * id. Item clicks toggle it, and it is seeded from skillIdSort when the list arrives.
     */
    private Map<Integer, String> skillMap = new HashMap<>();
    private String skillIds;//已选择的技能id
    /**
     * Holds skillIds split on commas, so "3,7" gives {"3","7"}; it stays null when no ids were
     * passed.
     */
    String[] skillIdSort;
    private String selectSkills;
    /**
     * 0 means multi-choice and 1 means single choice; only the type extra sets it.
     */
    private int selectType = 0;
    /**
     * In single-choice mode it holds "id,name" of the last clicked skill, such as "5,Cooking"; it
     * stays empty if nothing was clicked.
     */
    private String selectContent = "";

    private String whereFrom;
    private String skillType;

    @Override
    protected int setContentView() {
        return R.layout.activity_skills_and_needs;
    }

    @Override
    protected void initView() {
        tvFunction.setText(res.getString(R.string.jump_to));
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // The branches exclude each other and are tested in this order, so an intent carrying type
        // ignores whereFrom and skillType.
        if (intent.hasExtra("type")) {
            selectType = intent.getIntExtra("type", 0);
            if (selectType == 1) {
                tvFunction.setVisibility(View.GONE);
            }
        } else if (intent.hasExtra("whereFrom")) {
            whereFrom = intent.getStringExtra("whereFrom");
            // Register mode hides the back row and shows the skip button, which opens the main
            // screen.
            if (whereFrom.equals("register")) {
                llTopBack.setVisibility(View.GONE);
                tvFunction.setVisibility(View.VISIBLE);
                tvTitleName.setText(res.getString(R.string.str_skills_want));

                tvBottomNextFinish.setText(res.getString(R.string.next_step));
            } else if (whereFrom.equals("IWant")) {
                tvFunction.setVisibility(View.GONE);
                tvBottomNextFinish.setText(res.getString(R.string.finish));
                tvTitleName.setText(res.getString(R.string.str_skills_can));
            }
        } else if (intent.hasExtra("skillType") && intent.hasExtra("skillIds")) {
            skillType = intent.getStringExtra("skillType");
            skillIds = intent.getStringExtra("skillIds");
            tvFunction.setVisibility(View.GONE);
            // skillType "1" titles the screen as the can-provide list and any other value as the
            // want list, matching the type updateSkillInfo sends.
            if (skillType.equals("1")) {
                tvTitleName.setText(res.getString(R.string.str_skills_can));
            } else {
                tvTitleName.setText(res.getString(R.string.str_skills_want));
            }
        }

        // The success handler uses mAdapter and skillIdSort, which are both set by the lines below
        // this call.
        getSkillInfo();
        mAdapter = new GvSkillsListAdapter(this);
        selectImgGridview.setAdapter(mAdapter);

        Log.e("fromIntent", "=========================skillType=" + skillType + ";skillIds=" + skillIds);
        if (!StringUtil.checkNull(skillIds)) {
            skillIdSort = skillIds.split(",");
        }
    }

    @Override
    protected void setListener() {

        selectImgGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //单选
                if (selectType == 1) {
                    // Single choice overwrites the previous pick, and the adapter gets the
                    // position with its flag set to true.
                    selectContent = skillsList.get(position).getSkillsId() + "," + skillsList.get(position).getName();
                    mAdapter.setPosition(position, true);
                    mAdapter.notifyDataSetChanged();
                } else {
                    //多选
                    if (skillMap.containsKey(position)) {
                        // Clicking a selected position clears it; clicking an unselected one adds
                        // its id in the else branch.
                        skillMap.remove(position);
                        mAdapter.removePosition(position);
                    } else {
                        skillMap.put(position, skillsList.get(position).getSkillsId());
                        mAdapter.setPosition(position, false);
                    }
                    // The whole list is pushed to the adapter again so the changed marks redraw.
                    mAdapter.updataAllItem(skillsList);
                }
            }
        });

        tvBottomNextFinish.setOnClickListener(this);
        llTopBack.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bottom_next_finish:

                StringBuffer idsBuffer = new StringBuffer();
                // Joins the selected ids, each followed by a comma that the next step trims:
                // {0:"3",4:"7"} gives "3,7," and then "3,7". HashMap iteration order decides the
                // id order.
                for (int key : skillMap.keySet()) {
                    String mIds = skillMap.get(key);
                    idsBuffer.append(mIds).append(",");
                }

                // selectSkills is reassigned only when checkNull rejects the buffer. Otherwise it
                // keeps any earlier value, which is null on first use.
                if (!StringUtil.checkNull(idsBuffer)) {
                    selectSkills = idsBuffer.toString().substring(0, idsBuffer.toString().length() - 1);
                }

                Log.e("SKillMap", "=========================idsBuffer=" + idsBuffer.toString());
                Log.e("SKillMap", "=========================selectSkills=" + selectSkills);

                // Single choice returns selectContent to the caller without contacting the server.
                if (selectType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("skill", selectContent);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    //多选
                    if (!StringUtil.checkNull(whereFrom) && whereFrom.equals("register")) {
                        // The register step saves the want list (type 0) and the IWant step saves
                        // the can-provide list (type 1). Edit mode keeps the skillType from the
                        // intent.
                        skillType = "0";
                        updateSkillInfo();
                    } else if (!StringUtil.checkNull(whereFrom) && whereFrom.equals("IWant")) {
                        skillType = "1";
                        updateSkillInfo();
                    } else {
                        updateSkillInfo();
                    }
                }
                break;
            case R.id.tv_function:
                // Skipping sign-up leaves this screen for the main screen.
                startActivity(new Intent(this, MainActivity.class));

                finish();
                break;
            case R.id.ll_top_back:
                finish();
                break;
        }
    }

    public void getSkillInfo() {
        // Posts with no parameters. The reply's data replaces skillsList only when the result code
        // is 1000; otherwise the server's description is shown.
        new ApiUtils(mContext).httpRequestPost("list", "http://portal.example/skills/list", null, null, new OnRequestTCallBack<BaseInfo<ArrayList<SkillsListData>>>() {

            @Override
            public void onSuccess(BaseInfo<ArrayList<SkillsListData>> result) {
                Log.e("http", "=============onSuccess=====result==" + result.toString());
                if (result.getBody().getResultCode().equals("1000")) {
                    skillsList = result.getBody().getData();
                    mAdapter.updataAllItem(skillsList);

                    // The fetched list is also cached under key_skill_service_list.
                    ACacheUtils.getInstance().putObjectPush("key_skill_service_list", (ArrayList<SkillsListData>) skillsList);
                    /**
                     * skillIdSort
                     * 获取图片位置index
                     * 点亮图片
                     */
                    if (selectType != 1 && skillsList != null && skillIdSort != null) {
                        // Marks each listed skill whose id appears in skillIdSort by comparing
                        // every pair: ids [3,5,7] against {"7","3"} give skillMap {0:"3",2:"7"}.
                        // This is skipped in single-choice mode.
                        for (int i = 0; i < skillsList.size(); i++) {
                            for (int j = 0; j < skillIdSort.length; j++) {
                                if (skillsList.get(i).getSkillsId().equals(skillIdSort[j])) {
                                    skillMap.put(i, skillsList.get(i).getSkillsId());
                                    mAdapter.setPosition(i, false);
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.show(mContext, result.getBody().getResultDesc());
                }
                Log.e("http", "============onSuccess=======skillsList=" + skillsList.toString());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("http", "===================error=" + ex.toString());
                ToastUtil.show(mContext, "网络异常，请检查网络后重试");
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
     * updateMyList
     * 技能邀请 选择结束
     */
    public void updateSkillInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserUtil.getInstance(mContext).getUserId());
        // ids is the comma-joined selection built in onClick, for example "3,7".
        params.put("ids", selectSkills);
        params.put("type", skillType); //1能提供；0 我想要

        // The reply goes to callBack, which picks the next screen.
        new ApiUtils(mContext).httpRequestPost("updateMyList", "http://portal.example/skills/updateMyList", params, null, callBack);
    }

    private OnRequestTCallBack<BaseInfo> callBack = new OnRequestTCallBack<BaseInfo>() {
        @Override
        public void onSuccess(BaseInfo result) {

            // On code 1000, register opens a second instance of this screen in IWant mode without
            // finishing this one. IWant opens the main screen, calls killRegisProcess on
            // MyActivityManager and finishes. Other modes report RESULT_OK to the caller.
            if (result.getBody().getResultCode().equals("1000")) {
                if (!StringUtil.checkNull(whereFrom) && whereFrom.equals("register")) {
                    //类型 更新完跳转到IWant页面
                    Intent intent = new Intent(SkillsAndNeedsActivity.this, SkillsAndNeedsActivity.class);
                    intent.putExtra("whereFrom", "IWant");
                    startActivity(intent);
                } else if (!StringUtil.checkNull(whereFrom) && whereFrom.equals("IWant")) {
                    //跳转到首页
                    SkillsAndNeedsActivity.this.startActivity(new Intent(SkillsAndNeedsActivity.this, MainActivity.class));
                    MyActivityManager.getInstance().killRegisProcess();
                    SkillsAndNeedsActivity.this.finish();
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                ToastUtil.show(mContext, result.getBody().getResultDesc());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e("http", "===================error=" + ex.toString());
            ToastUtil.show(mContext, "网络异常，请检查网络后重试");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    //监听back键，注册流程中屏蔽返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In register mode the back key is consumed, so the first sign-up step cannot be left with
        // it; every other key and mode falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!StringUtil.checkNull(whereFrom) && whereFrom.equals("register")) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
