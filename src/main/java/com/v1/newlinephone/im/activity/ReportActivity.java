/*
 * A report screen where the user picks one or more reasons and submits them against an item.
 * Callers build the launch intent with getIntent, and initData reads the same three extras back.
 * Each checkbox click refreshes its own reason slot, and tapping the top-bar function label joins
 * the slots, refuses an empty result, and posts through doSubmit. The shared callback toasts the
 * server outcome and closes the screen. doResourceReport posts the same reasons to a resource
 * endpoint, sending infoId as resourceId.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * @描述 信息、资源、技能我要举报界面
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These keys are shared by getIntent and initData, so renaming one requires changing both.
     */
    private static final String KEY_INFOID = "infoId";
    private static final String KEY_ORDERID = "orderId";
    private static final String KEY_DEFENDANTUSERID = "defendantUserId";
    /**
     * Refreshed from UserUtil at each submit tap, not at startup.
     */
    private String userId = "";
    private String infoId;
    private String orderId;
    private String defendantUserId;
    /**
     * Each slot holds either its reason text or an empty string. Joining them in this fixed order
     * means the content follows checkbox order, not click order. For example, checking harassment
     * and ads gives content1 + content4, that is "骚扰信息,垃圾广告,". The fifth reason carries no
     * trailing comma.
     */
    private String content1 = "";
    private String content2 = "";
    private String content3 = "";
    private String content4 = "";
    private String content5 = "";
    private String allcontent;


    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.cb_harassment_msg)
    CheckBox cbHarassmentMsg;
    @Bind(R.id.cb_porn_related)
    CheckBox cbPornRelated;
    @Bind(R.id.cb_political_sensitivity)
    CheckBox cbPoliticalSensitivity;
    @Bind(R.id.cb_rubbish_ads)
    CheckBox cbRubbishAds;
    @Bind(R.id.cb_illegal)
    CheckBox cbIllegal;

    /**
     * The static factory keeps the extra keys private. Any argument may be passed as null, and
     * initData then reads null for it.
     */
    public static Intent getIntent(Context context, String infoId, String orderId, String defendantUserId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_INFOID, infoId);
        intent.putExtra(KEY_ORDERID, orderId);
        intent.putExtra(KEY_DEFENDANTUSERID, defendantUserId);
        return intent;

    }

    @OnClick(R.id.tv_back)
    void goback() {
        finish();
    }


    @Override
    protected void initView() {
        // The top bar's function label acts as the submit button.
        tvFunction.setText("提交");
        tvFunction.setTextColor(getResources().getColor(R.color.color_green_all));
        tvTitleName.setText("举报");
    }

    @Override
    protected void initData() {
        infoId = getIntent().getStringExtra(KEY_INFOID);
        orderId = getIntent().getStringExtra(KEY_ORDERID);
        defendantUserId = getIntent().getStringExtra(KEY_DEFENDANTUSERID);
        Log.e("TAG", "=============================infoId=" + infoId);
        Log.e("TAG", "=============================orderId=" + orderId);
        Log.e("TAG", "=============================defendantUserId=" + defendantUserId);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_report;
    }

    @Override
    protected void setListener() {
        // A CheckBox toggles before its click listener runs, so onClick reads the new checked
        // state.
        cbHarassmentMsg.setOnClickListener(this);
        cbPornRelated.setOnClickListener(this);
        cbPoliticalSensitivity.setOnClickListener(this);
        cbRubbishAds.setOnClickListener(this);
        cbIllegal.setOnClickListener(this);
        tvFunction.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_harassment_msg:
                content1 = cbHarassmentMsg.isChecked() ? "骚扰信息," : "";
                break;
            case R.id.cb_porn_related:
                content2 = cbPornRelated.isChecked() ? "色情相关," : "";
                break;
            case R.id.cb_political_sensitivity:
                content3 = cbPoliticalSensitivity.isChecked() ? "政治敏感," : "";
                break;
            case R.id.cb_rubbish_ads:
                content4 = cbRubbishAds.isChecked() ? "垃圾广告," : "";
                break;
            case R.id.cb_illegal:
                content5 = cbIllegal.isChecked() ? "违法（暴力恐怖、违禁品）" : "";
                break;
            case R.id.tv_function:
                // The current user and the joined reasons are captured at tap time and then read
                // by doSubmit.
                userId = UserUtil.getInstance(mContext).getUserId();
                allcontent = content1 + content2 + content3 + content4 + content5;
                // With nothing checked, all five slots are empty, so allcontent is empty and the
                // request is not sent.
                if (StringUtil.checkNull(allcontent)) {
                    ToastUtil.show(mContext, "请选择举报原因");
                } else {
                    doSubmit();
                }
                break;
        }
    }

    /**
     * 提交举报回调，失败时提示
     */
    private OnRequestTCallBack<BaseInfo> callback = new OnRequestTCallBack<BaseInfo>() {
        @Override
        public void onSuccess(BaseInfo baseInfo) {
            Log.e("Http", "==========================result=" + baseInfo.toString());
            String resultDesc = baseInfo.getBody().getResultDesc();
            // A result code other than "1000" shows the server's description, otherwise a
            // confirmation. The screen closes in both cases.
            if (!baseInfo.getBody().getResultCode().equals("1000")) {
                showToast(resultDesc);
            } else {
                showToast("已提交");
            }
            finish();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e("Http", "==========================error=" + ex.toString());
            showToast("举报失败");
        }

        @Override
        public void onFinished() {

        }
    };


    /**
     * Posts the three intent ids plus the userId and allcontent captured in onClick, under the tag
     * "reportOrderInfo".
     */
    public void doSubmit() {
        Map<String, Object> params = new HashMap<>();
        params.put("infoId", infoId);
        params.put("userId", userId);
        params.put("defendantUserId", defendantUserId);
        params.put("orderId", orderId);
        params.put("content", allcontent);
        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpRequestPost("reportOrderInfo", "http://portal.example/mutual/reportOrderInfo", params, null, callback);
    }

    // 资源举报功能
    public void doResourceReport() {
        Map<String, Object> params = new HashMap<>();
        params.put("resourceId", infoId);
        params.put("userId", userId);
        params.put("defendantUserId", defendantUserId);
        params.put("content", allcontent);

        ApiUtils httpUtils = new ApiUtils(mContext);
        httpUtils.httpRequestPost("addResourceReport",
                "http://portal.example/resource/addResourceReport", params, null, new OnRequestTCallBack<BaseInfo>() {
                    @Override
                    public void onSuccess(BaseInfo baseInfo) {
                        Log.e("Http", "==========================result=" + baseInfo.toString());
                        String resultDesc = baseInfo.getBody().getResultDesc();
                        if (!baseInfo.getBody().getResultCode().equals("1000")) {
                            showToast(resultDesc);
                        } else {
                            showToast("已提交");
                        }
                        finish();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("Http", "==========================error=" + ex.toString());
                        showToast("举报失败");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}
