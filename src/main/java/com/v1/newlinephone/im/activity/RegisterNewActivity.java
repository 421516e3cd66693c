/*
 * A registration or PIN-request screen that takes a phone number, checks it locally and asks the
 * server to send a PIN, then opens GetPinCodeActivity. The smsType read from the launching intent
 * in initData decides whether the terms link is shown and is sent with the request. goToNext
 * stores the trimmed number in phoneNumber, and getVerrificationCode and the success callback read
 * that same field. The text watcher only toggles the button and label, while the real validation
 * happens on tap. Back navigation, whether by icon or key, opens LoginActivity and finishes this
 * screen.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.base.MyActivityManager;
import com.v1.newlinephone.im.customview.MyOtherAutoCompleteTextView;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * @描述 注册
 */
public class RegisterNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Overwritten on every next-step tap, so the number posted and forwarded to the next screen is
     * the one validated at that tap.
     */
    String phoneNumber;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_loginlable)
    TextView tvLoginlable;
    @Bind(R.id.et_input_phone)
    MyOtherAutoCompleteTextView etInputPhone;
    @Bind(R.id.btn_next_step)
    Button btnNextStep;
    @Bind(R.id.tv_label_terms)
    TextView tvLabelTerms;
    private String resultDesc;
    private String resultCode;
    private String smsType;
    private String veritifyCode;

    @OnClick(R.id.iv_back)
    void goBack() {
        startActivity(new Intent(RegisterNewActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and LoginActivity is then started explicitly, so
        // back always leads to the login screen rather than to whatever was below in the stack.
        super.onBackPressed();
        startActivity(new Intent(RegisterNewActivity.this, LoginActivity.class));
        finish();
    }

    @OnClick(R.id.btn_next_step)
    public void goToNext() {
        // Only the length and the first character are tested after trimming. For example, an
        // 11-character entry starting with "1" passes, while " 12345 " trims to 5 characters and
        // gets the "enter a correct number" toast.
        phoneNumber = etInputPhone.getText().toString().trim();
        if (StringUtil.checkNull(phoneNumber)) {
            showToast("请输入手机号");
        } else if (phoneNumber.length() == 11 && phoneNumber.startsWith("1")) {
            getVerrificationCode();
        } else {
            showToast("请输入正确的手机号");
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_register_new;
    }

    @Override
    protected void initView() {
        MyActivityManager.getInstance().addRegisAct(RegisterNewActivity.this);
        // This initial read is replaced in goToNext before any request uses phoneNumber.
        phoneNumber = etInputPhone.getText().toString().trim();
        //（一）添加文本改变事件
        etInputPhone.addTextChangedListener(new TextWatcher() {
            //        TextView数据改变前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                btnNextStep.setBackgroundResource(R.drawable.btn_unclic);
                btnNextStep.setEnabled(false);
                tvLoginlable.setVisibility(View.GONE);

            }

            //            TextView数据改变中时调用
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                btnNextStep.setBackgroundResource(R.drawable.btn_unclic);
                btnNextStep.setEnabled(true);
                tvLoginlable.setVisibility(View.VISIBLE);
            }

            //            TextView数据改变后调用
            @Override
            public void afterTextChanged(Editable s) {
                btnNextStep.setEnabled(true);
                btnNextStep.setBackgroundResource(R.drawable.login_btn_selector);
                tvLoginlable.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    protected void initData() {
        // The launching intent is expected to carry smsType. The value "2" hides the terms link,
        // and any other value shows it.
        smsType = getIntent().getStringExtra("smsType");
        if (smsType.equals("2")) {
            tvLabelTerms.setVisibility(View.GONE);
        } else {
            tvLabelTerms.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        // The terms label is the only view routed to onClick, which opens UserTermsActivity.
        tvLabelTerms.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_label_terms) {
            startActivity(new Intent(this, UserTermsActivity.class));
        }
    }

    //    获取手机验证码回调
    private OnRequestTCallBack<BaseInfo> getPinCallBack = new OnRequestTCallBack<BaseInfo>() {
        @Override
        public void onSuccess(BaseInfo baseInfo) {
            // A missing response or body is treated like a network failure and stops here, before
            // any field is touched.
            if (baseInfo == null || baseInfo.getBody() == null) {
                ToastUtil.show(mContext, res.getString(R.string.str_network_trouble));
                return;
            }
            Log.e("GetPinCode", "========================json=" + baseInfo.toString());
            resultDesc = baseInfo.getBody().getResultDesc();
            resultCode = baseInfo.getBody().getResultCode();
            // Any result code other than "1000" shows the server's description and stays on this
            // screen.
            if (!"1000".equals(resultCode)) {
                showToast(resultDesc);
            } else {
                if (baseInfo != null) {
                    if (baseInfo.getBody() != null) {
                        // If the body has no data, the success path ends silently and no next
                        // screen opens.
                        if (baseInfo.getBody().getData() != null) {
                            try {
                                // The data object is read through its toString output as JSON. A
                                // parse failure shows the network toast and returns without
                                // navigating.
                                JSONObject json = new JSONObject(baseInfo.getBody().getData().toString());
                                // If "code" is absent, veritifyCode keeps whatever an earlier
                                // response stored, which is null the first time.
                                if (json.has("code")) {
                                    veritifyCode = json.getString("code");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.show(mContext, res.getString(R.string.str_network_trouble));
                                return;
                            }
                            Log.e("GetPinCode", "========================json=" + baseInfo.getBody().getData().toString());
                            Log.e("GetPinCode", "========================veritifyCode=" + veritifyCode);
                            // This activity is not finished, so going back from GetPinCodeActivity
                            // returns here with the number still entered.
                            Intent intent = new Intent(RegisterNewActivity.this, GetPinCodeActivity.class);
                            intent.putExtra("phoneNumber", phoneNumber);
                            intent.putExtra("smsType", smsType);
                            intent.putExtra("veritifyCode", veritifyCode);
                            startActivity(intent);
                        }
                    }
                }
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            ToastUtil.show(mContext, res.getString(R.string.str_network_trouble));
            Log.e("Http", String.valueOf(ex.getMessage()), ex);
        }

        @Override
        public void onFinished() {

        }
    };

    //    获取验证码
    public void getVerrificationCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("tel", phoneNumber);
        params.put("smsType", smsType);
        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpRequestPost("goReg", "https://portal.example/user/getPin", params, null, getPinCallBack);
    }
}
