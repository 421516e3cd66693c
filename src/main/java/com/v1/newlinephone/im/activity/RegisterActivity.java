/*
 * Registration screen where the user enters a phone number, a verification code and a password.
 * Requesting a code validates the phone, starts a 60-second countdown on the code label and posts
 * the phone to getPin. Registering validates all fields, sends an MD5 digest of the password with
 * the device id, location and community name, and on result code "1000" caches the returned user
 * data, starts a UserInfoUtil login and opens NicknameSetActivity. State is shared across calls:
 * mac is set in initData and read in doRegister, and time is shared by the countdown, the pin
 * error path and onDestroy.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.BraveNia.UserInfoUtil;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.base.MyActivityManager;
import com.v1.newlinephone.im.customview.MyOtherAutoCompleteTextView;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class RegisterActivity extends BaseActivity {
    /**
     * These hold the values last read from the inputs; doRegister re-reads them before each
     * request, so earlier assignments do not reach the server.
     */
    String userPhone = "";
    String password = "";
    String veritifyCode = "";

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.iv_line)
    ImageView ivTopLine;

    @Bind(R.id.et_register_phone)
    MyOtherAutoCompleteTextView etRegisterPhone;
    @Bind(R.id.et_register_verification_code)
    MyOtherAutoCompleteTextView etRegisterVerificationCode;
    @Bind(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @Bind(R.id.et_register_password)
    MyOtherAutoCompleteTextView etRegisterPassword;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.password_if_show)
    CheckBox ifChecked;

    @Bind(R.id.sv)
    ScrollView sv;
    /**
     * Created on the first code request and reused afterwards; cancelled on a pin request error
     * and in onDestroy.
     */
    private TimeCount time;
    /**
     * Device id read in initData and sent as macNo in the registration request.
     */
    private String mac;

    /**
     * Checks run in a fixed order: empty phone, phone format, empty password, password shorter
     * than 6, empty code. The first failure shows a toast and returns. Example: a valid phone with
     * password "12345" stops at the length check, even if the code is also empty.
     */
    @OnClick(R.id.btn_register)
    void doRegister() {
        userPhone = etRegisterPhone.getText().toString();
        password = etRegisterPassword.getText().toString();
        veritifyCode = etRegisterVerificationCode.getText().toString();
        if (StringUtil.checkNull(userPhone)) {
            showToast("请输入手机号");
            return;
        } else if (!StringUtil.verifyPhone(userPhone)) {
            showToast("请输入正确的手机号");
            return;
        } else if (StringUtil.checkNull(password)) {
            showToast("请输入密码");
            return;
        } else if (password.length() < 6) {
            showToast("密码至少6位");
            return;
        } else if (StringUtil.checkNull(veritifyCode)) {
            showToast("请输入验证码");
            return;
        }
        // The password field is overwritten with its MD5 digest, so only the digest goes into the
        // request map.
        password = StringUtil.md5Encod(password);
        Log.e("MD5","===MD5=======================password computed");
        Map<String, Object> param = new HashMap<>();
        param.put("pin", veritifyCode);
        param.put("tel", userPhone);
        param.put("pass", password);
        param.put("userType", "0");
        param.put("os", "0");
        param.put("macNo", mac);
        param.put("longitude", UserUtil.getInstance(mContext).getLongitude());
        param.put("latitude", UserUtil.getInstance(mContext).getLatitude());
        param.put("communityName", UserUtil.getInstance(mContext).getAddrLast());
        // The reply is handled asynchronously by getRegisterCallBack.
        new ApiUtils(mContext).httpRequestPost("goReg", "https://portal.example/user/goReg", param, null, getRegisterCallBack);
    }

    @OnClick(R.id.tv_back)
    public void back() {
        finish();
    }

    /**
     * Countdown that locks the code label while a code request is pending.
     */
    class TimeCount extends CountDownTimer {
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the label text, green colour and clickability so a new code can be
            // requested. getPinCallBack also calls this directly on error.
            tvVerificationCode.setText(getResources().getString(R.string.register_get_verification_code));
            tvVerificationCode.setTextColor(getResources().getColor(R.color.color_green_all));
            tvVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division floors the value: 59,500 ms left shows "59S". Keeping the label
            // unclickable on every tick stops repeated taps from restarting the timer.
            tvVerificationCode.setText(millisUntilFinished / 1000 + "S");
            tvVerificationCode.setTextColor(getResources().getColor(R.color.login_textcolor_gray));
            tvVerificationCode.setClickable(false);
        }
    }

    @Override
    protected void setListener() {
        // Checked shows the password as plain text and unchecked masks it. This matches initView,
        // which starts with the box checked and the text visible.
        ifChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ifChecked.isChecked()) {
                    etRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        mac = VphoneApp.getInstance().getImei();
        Log.e("Http","==========================imei="+mac);
    }

    @Override
    protected void initView() {

        // Checkbox state and transformation are set together so the initial display matches the
        // listener's rule.
        ifChecked.setChecked(true);
        etRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        userPhone = etRegisterPhone.getText().toString();
        password = StringUtil.md5Encod(etRegisterPassword.getText().toString());
        Log.e("MD5","===MD5=======================password computed");
        veritifyCode = etRegisterVerificationCode.getText().toString();
        ivTopLine.setVisibility(View.GONE);
        // Registers this activity with MyActivityManager.
        MyActivityManager.getInstance().addRegisAct(this);
        // Every edit disables the register button in beforeTextChanged and onTextChanged.
        // afterTextChanged re-enables it only when phone, code and password are all non-empty.
        // Example: phone and code filled with password empty keeps it disabled. The
        // non-short-circuit & evaluates all three checks but gives the same result as &&.
        TextWatcher registerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                btnRegister.setBackgroundResource(R.drawable.register_btn_unclick);
                btnRegister.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnRegister.setBackgroundResource(R.drawable.register_btn_unclick);
                btnRegister.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

                boolean isEnable = !StringUtil.checkNull(etRegisterPhone.getText().toString())
                        & !StringUtil.checkNull(etRegisterVerificationCode.getText().toString())
                        & !StringUtil.checkNull(etRegisterPassword.getText().toString());
                if (isEnable) {
                    btnRegister.setBackgroundResource(R.drawable.login_btn_selector);
                    btnRegister.setEnabled(true);
                }
            }
        };
        // The same watcher is attached to all three fields, so editing any one re-evaluates the
        // button from all three.
        etRegisterPassword.addTextChangedListener(registerWatcher);
        etRegisterPhone.addTextChangedListener(registerWatcher);
        etRegisterVerificationCode.addTextChangedListener(registerWatcher);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating views after the activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void setCountDownStatus() {
        if (time == null) {
            // 60,000 ms total in 1,000 ms steps gives about 60 ticks. CountDownTimer.start()
            // restarts from the full duration each time it is called.
            time = new TimeCount(60000, 1000);
        }
        time.start();
    }

    @OnClick(R.id.tv_verification_code)
    public void getVerrificationCode() {
        // The phone is trimmed here, while doRegister uses the raw text.
        userPhone = etRegisterPhone.getText().toString().trim();
        if (StringUtil.checkNull(userPhone)) {
            showToast("请输入手机号");
            return;
        } else if (!StringUtil.verifyPhone(userPhone)) {
            showToast("请输入正确的手机号");
            return;
        } else {
            // The countdown starts before the request is sent, so the label is locked at once. If
            // the request fails, getPinCallBack.onError unlocks it.
            setCountDownStatus();
            Map<String, Object> param = new HashMap<>();
            param.put("tel", userPhone);
            new ApiUtils(mContext).httpRequestPost("goReg", "https://portal.example/user/getPin", param, null, getPinCallBack);
        }
    }

    @OnClick(R.id.terms_and_privacy_tv)
    void jumpToUserTerms() {
        Intent intent = new Intent(this, UserTermsActivity.class);
        intent.putExtra("","");
        startActivity(intent);
    }

    private String resultDesc;
    private String resultCode;

    /**
     * On success, the description is shown only for result code "1001"; other codes produce no
     * message. resultDesc and resultCode are shared with the registration callback.
     */
    private OnRequestTCallBack<BaseInfo> getPinCallBack = new OnRequestTCallBack<BaseInfo>() {
        @Override
        public void onSuccess(BaseInfo result) {
            resultDesc = result.getBody().getResultDesc();
            resultCode = result.getBody().getResultCode();
            if (resultCode.equals("1001")) {
                showToast(resultDesc);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // cancel() alone would leave the label showing the last tick; calling onFinish()
            // restores it immediately.
            if (time != null) {
                time.cancel();
                time.onFinish();
            }
            Log.e("Http","==========================error="+ex.getMessage());
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * Filled from the registration response; UserId is passed to doLoginLX.
     */
    private String UserId,AppId;
    //注册成功后跳转到昵称设置界面
    private OnRequestTCallBack<BaseInfo<UserInfoData>> getRegisterCallBack = new OnRequestTCallBack<BaseInfo<UserInfoData>>() {
        // Any result code other than "1000" shows the server's description. With "1000" and
        // non-null data, the data is cached under "key_userinfo", the ids are kept and a login is
        // started. The nickname screen then opens, and finish() removes this screen from the back
        // stack. With "1000" but no data, nothing happens.
        @Override
        public void onSuccess(BaseInfo<UserInfoData> result) {
            Log.e("Http","==========================result="+result.toString());
            resultDesc = result.getBody().getResultDesc();
            resultCode = result.getBody().getResultCode();
            if (!resultCode.equals("1000")) {
                showToast(resultDesc);
            } else {
                if (result != null && result.getBody() != null && result.getBody().getData() != null) {
                    mACache.put("key_userinfo", result.getBody().getData());
                    UserInfoData userInfoData = result.getBody().getData();
                    AppId = userInfoData.getAppId();
                    UserId = userInfoData.getUserId();
                    // The login outcome is only logged, and navigation continues without waiting
                    // for it.
                    doLoginLX(UserId);
                    Intent intent = new Intent(RegisterActivity.this, NicknameSetActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e("Http","==========================error="+ex.getMessage());
            // Any transport failure shows the same network-error toast, and the inputs stay as
            // entered for a retry.
            showToast("注册失败，请检查网络");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * Passes the user id and this activity to UserInfoUtil.loginIn. Success and failure are only
     * logged, so registration proceeds either way.
     */
    private void doLoginLX(String userId) {

        UserInfoUtil.loginIn(userId, RegisterActivity.this, new UserInfoUtil.LoginListener() {
            @Override
            public void onSuccess() {
                Log.e("Http","==========================LX=LoginSuccess");
            }

            @Override
            public void onFail() {
                Log.e("Http","==========================LX=LoginFail");
            }
        });
    }

}
