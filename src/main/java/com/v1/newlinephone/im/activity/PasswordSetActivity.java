/*
 * Lets a user choose a password after SMS verification, either to register a new account when
 * smsType is "1" or to reset a forgotten one when it is "2". initData reads the phone number,
 * smsType and verification code from the Intent, and the IMEI from VphoneApp. The next button
 * calls doRegister or getNewPass. Each checks the length, hashes the text with MD5 and posts it
 * through ApiUtils with its own callback. When registration succeeds, the callback caches and
 * saves the user, calls doLoginLX, opens MainActivity and calls killRegisProcess. When the reset
 * succeeds, the callback opens LoginActivity. A checkbox switches masking on and off, and a text
 * watcher enables the button after edits.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.BraveNia.UserInfoUtil;
import com.umeng.analytics.MobclickAgent;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.base.MyActivityManager;
import com.v1.newlinephone.im.customview.MyOtherAutoCompleteTextView;
import com.v1.newlinephone.im.linphone.MyVPhoneManager;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class PasswordSetActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_loginlable)
    TextView tvLoginlable;
    @Bind(R.id.et_input_password)
    MyOtherAutoCompleteTextView etInputPassword;
    @Bind(R.id.btn_next_step)
    Button btnNextStep;
    @Bind(R.id.password_if_show)
    CheckBox ifChecked;
    @Bind(R.id.iv_back)
    ImageView ivBack;

    /**
     * Bound to iv_back by the generated ViewBinder. It finishes only this activity.
     */
    @OnClick(R.id.iv_back) // 返回键
    void goBack() {
        finish ();
    }
    /**
     * onClick reads this value to choose the flow: "1" registers and "2" resets. Any other value
     * makes the next button do nothing.
     */
    private String smsType;
    private String userPhone;
    /**
     * Sent as "pin" in both the register request and the reset request.
     */
    private String veritifyCode; // 验证码
    /**
     * Holds the MD5 hash of the typed text, not the plain text. It is assigned before the length
     * check, so it changes even when no request is sent.
     */
    private String password;
    private String mac;
    /**
     * resultDesc and resultCode are shared by both callbacks and are overwritten by each response.
     */
    private String resultDesc;
    private String resultCode;
    /**
     * UserId and AppId are filled only from a successful register response. UserId is then saved
     * and passed to doLoginLX.
     */
    private String UserId;
    private String AppId;

    @Override
    protected int setContentView() {
        return R.layout.activity_password_set;
    }

    @Override
    protected void initView() {
        //默认密码是以密文的形式显示
        etInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Added through addRegisAct. Both success callbacks later call killRegisProcess on the
        // same manager.
        MyActivityManager.getInstance ().addRegisAct (this);
    }

    @Override
    protected void initData() {
        // Analytics debug mode is switched on each time this screen loads its data.
        MobclickAgent.setDebugMode(true);
        // These extra keys must match the ones used by the activity that starts this screen. An
        // absent extra leaves the field null.
        userPhone = getIntent().getStringExtra("phoneNumber");
        smsType = getIntent().getStringExtra("smsType");
        veritifyCode = getIntent().getStringExtra("veritifyCode");
        // The IMEI is sent as "macNo" in the register request only.
        mac = VphoneApp.getInstance().getImei();
        Log.e("Http", "==========================imei=" + mac);
        Log.e("getIntent", "==============" + "userPhone=" + userPhone + ";" + "smsType=" + smsType);

    }

    @Override
    protected void setListener() {
        btnNextStep.setOnClickListener(this);
        ifChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads ifChecked.isChecked(), which holds the same value as the isChecked
                // parameter. Checked shows the text plainly through
                // HideReturnsTransformationMethod; unchecked masks it again.
                if (ifChecked.isChecked()) {
                    etInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // beforeTextChanged disables the button, then onTextChanged and afterTextChanged enable it
        // again. So after any edit the button ends up enabled with the login_btn_selector
        // background, even if the field is now empty. The minimum length is checked only when the
        // button is clicked.
        etInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                btnNextStep.setEnabled(false);
                btnNextStep.setBackgroundResource(R.drawable.btn_unclic);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnNextStep.setEnabled(true);
                btnNextStep.setBackgroundResource(R.drawable.login_btn_selector);
            }
            @Override
            public void afterTextChanged(Editable s) {
                btnNextStep.setEnabled(true);
                btnNextStep.setBackgroundResource(R.drawable.login_btn_selector);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                // smsType "1" leads to registration and "2" leads to a password reset.
                if(smsType.equals("1")){
                    doRegister();
                }else if(smsType.equals("2")){
                    getNewPass();
                }
                break;
            default:
                break;
        }
    }

    //注册的回调
    private OnRequestTCallBack<BaseInfo<UserInfoData>> getRegisterCallBack = new OnRequestTCallBack<BaseInfo<UserInfoData>>() {
        @Override
        public void onSuccess(BaseInfo<UserInfoData> result) {
            // A null result or null body returns silently, with no toast and no navigation.
            if (result == null || result.getBody() == null) {
                return;
            }
            Log.e("Http", "==========================result=" + result.toString());
            resultDesc = result.getBody().getResultDesc();
            resultCode = result.getBody().getResultCode();
            // "1000" is the success code. Writing the literal first means a null resultCode counts
            // as a failure and shows resultDesc.
            if (!"1000".equals(resultCode)) {
                showToast(resultDesc);
            } else if (result.getBody().getData() != null) {
                MobclickAgent.onEvent(mContext, "register");
                // The cast to Serializable fails at runtime unless UserInfoData implements it. The
                // data is cached under "key_userinfo".
                mACache.put("key_userinfo", (Serializable) result.getBody().getData());
                UserInfoData data = result.getBody().getData();
                AppId = data.getAppId();
                UserId = data.getUserId();
                // Stores the phone number and the trimmed typed text, not the MD5 hash that was
                // sent to the server.
                UserUtil.getInstance(mContext).saveAccount(userPhone, etInputPassword.getText().toString().trim());
                UserUtil.getInstance(mContext).saveUserId(UserId);
                // doLoginLX finishes through a listener, so MainActivity is started without
                // waiting for that login to succeed or fail.
                doLoginLX(UserId);
                Intent mIntent = new Intent(PasswordSetActivity.this, MainActivity.class);
                mIntent.putExtra("office", "0");
                startActivity(mIntent);
                //结束
                MyActivityManager.getInstance ().killRegisProcess();
                finish();
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e("Http", "==========================error=" + ex.getMessage());
            ToastUtil.show(mContext,res.getString(R.string.str_network_trouble));
            // 接口请求失败，由用户再次点击重试
        }
        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }
        @Override
        public void onFinished() {
        }
    };
    //在线忘记密码的回调
    private OnRequestTCallBack<BaseInfo> getNewPassCallBack = new OnRequestTCallBack<BaseInfo>() {
        // On "1000" this callback opens LoginActivity and calls killRegisProcess. Any other code
        // shows the server's description.
        @Override
        public void onSuccess(BaseInfo result) {
            Log.e("Http1", "==========================result=" + result.toString());
            resultDesc = result.getBody().getResultDesc();
            resultCode = result.getBody().getResultCode();
            if (!resultCode.equals("1000")) {
                showToast(resultDesc);
            } else {
                Log.e("Http2", "==========================result=" + result.toString());
                resultDesc = result.getBody().getResultDesc();
                Intent mIntent = new Intent(PasswordSetActivity.this, LoginActivity.class);
                startActivity(mIntent);
                //结束
                MyActivityManager.getInstance ().killRegisProcess();
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            ToastUtil.show(mContext,res.getString(R.string.str_network_trouble));
        }
        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }
        @Override
        public void onFinished() {
        }
    };

    /**
     * The length test uses the raw field length, spaces included. For example, "abc12" has length
     * 5 and only shows the toast, while "abc123" has length 6 and sends the request. The hash is
     * computed before the test in both cases.
     */
    public void doRegister() {
        password = StringUtil.md5Encod(etInputPassword.getText().toString());
        if(etInputPassword.length() < 6){
            showToast("密码至少6位");
        }else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pin", veritifyCode);
            params.put("tel", userPhone);
            params.put("pass", password);
            params.put("userType", "0");
            params.put("os", "0");
            params.put("macNo", mac);
            // "c" comes from the str_all_code_number string resource.
            params.put("c", res.getString(R.string.str_all_code_number));
            // A longitude of 0 is treated as unknown and replaced by a fixed default given as a
            // String. Otherwise the numeric value is put into the map, which is why its values are
            // typed as Object. The latitude on the next line works the same way.
            params.put("longitude", UserUtil.getInstance(mContext).getLongitude() == 0 ? "116.4927348362845" : UserUtil.getInstance(mContext).getLongitude());// 设置经度
            params.put("latitude", UserUtil.getInstance(mContext).getLatitude() == 0 ? "40.01461667653867" : UserUtil.getInstance(mContext).getLatitude());// 设置维度
            // An empty last address falls back to the community name "邻里".
            params.put("communityName", TextUtils.isEmpty(UserUtil.getInstance(mContext).getAddrLast()) ? "邻里" : UserUtil.getInstance(mContext).getAddrLast());// 设置用户定位的小区名称
            // The first argument "goReg" is a request tag; the response arrives in
            // getRegisterCallBack.
            new ApiUtils(mContext).httpRequestPost("goReg", "https://portal.example/user/goReg", params, null, getRegisterCallBack);
        }
    }

    /**
     * Runs the same length check as doRegister, but sends only pin, tel and the hashed new
     * password as "pwdNew".
     */
    public void getNewPass() {
        password = StringUtil.md5Encod(etInputPassword.getText().toString());
        if(etInputPassword.length() < 6){
            showToast("密码至少6位");
        }else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pin", veritifyCode);
            params.put("tel", userPhone);
            params.put("pwdNew", password);
            new ApiUtils(mContext).httpRequestPost("resetPwd", "https://portal.example/user/resetPwd", params, null, getNewPassCallBack);
        }
    }

    /**
     * Logs the new user in through UserInfoUtil. Only on success is the MyVPhoneManager SDK
     * initialized with this activity. On failure it only logs, and the registration flow has
     * already moved on.
     */
    private void doLoginLX(String userId) {
        UserInfoUtil.loginIn(userId, PasswordSetActivity.this, new UserInfoUtil.LoginListener() {
            @Override
            public void onSuccess() {
                Log.e("Http", "==========================LX=LoginSuccess");
                MyVPhoneManager.SDKInit(PasswordSetActivity.this);
            }

            @Override
            public void onFail() {
                Log.e("Http", "==========================LX=LoginFail");
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onResume here pair with onPageEnd and onPause below, and the page name
        // must be the same string in both places.
        MobclickAgent.onPageStart("PasswordSetActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PasswordSetActivity");
        MobclickAgent.onPause(this);
    }
}
