/*
 * Second step of adding a bank card. It reads the card and holder details from the starting
 * intent, asks the server to text a code to the phone, and, once the user types that code, posts
 * the full card record. The code returned by the validate request is kept in yzmcode, and the
 * typed text is checked against it locally before addBankCard runs, so a send must succeed before
 * next step can pass. resultCode and resultDesc are shared by both callbacks and hold only the
 * latest response. A 60-second timer locks the send button between requests.
 */
package com.v1.newlinephone.im.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.YzmCode;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 添加银行卡二：短信验证
 */

public class BankCardCheckSMSActivity extends BaseActivity {


    @Bind(R.id.tv_back)
    TextView mTvBack;
    @Bind(R.id.tv_title_name)
    TextView mTvTitleName;

    @Bind(R.id.et_yzm_num)
    EditText mEtYzmNum;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.btn_next_step)
    Button mBtnNextStep;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;


    private String resultCode;
    private String resultDesc;
    /**
     * Code from the latest successful validate response. It stays null until one arrives, so every
     * next-step attempt before that fails the equality check.
     */
    private String yzmcode;
    private String phone;
    private String cardNum;
    private String bankId;
    private String bankName;
    private String userName;
    private String userCardNum;
    private String province;
    private String city;
    private String createdBank;

    @Override
    protected int setContentView() {
        return R.layout.activity_check_sms;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {

        mTvTitleName.setText("短信验证");
        // Each extra is read as a String; a missing key yields null, which is then sent unchanged
        // in the create request.
        Bundle bundle = getIntent().getExtras();
        phone = (String) bundle.get("phone");
        cardNum = (String) bundle.get("cardNum");
        bankId = (String) bundle.get("bankId");
        bankName = (String) bundle.get("bankName");
        userName = (String) bundle.get("userName");
        userCardNum = (String) bundle.get("userCardNum");
        province = (String) bundle.get("province");
        city = (String) bundle.get("city");
        createdBank = (String) bundle.get("createdBank");


        mTvPhone.setText(getResources().getText(R.string.str_messageinform) + phone);

    }

    @Override
    protected void setListener() {

    }


    @Override
    @OnClick({R.id.tv_back, R.id.btn_send, R.id.btn_next_step})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // The button is disabled and the countdown started right after the request is fired,
            // without waiting for its result; the timer's onFinish re-enables it.
            case R.id.btn_send:
                getYZM();
                mBtnSend.setEnabled(false);
                timer.start();
                break;
            case R.id.btn_next_step:
                // Input is trimmed before the comparison, so " 1234 " matches a stored "1234";
                // empty input is caught first, so no request is made.
                String yzm = mEtYzmNum.getText().toString().trim();

                if (TextUtils.isEmpty(yzm)) {
                    showToast("验证码不能为空");
                } else if (!yzm.equals(yzmcode)) {
                    showToast("验证码不正确");
                } else {
                    addBankCard();
                }
                break;
            default:
                break;
        }
    }


    private void addBankCard() {
        showLoading();
        Map<String, Object> bodyParmas = new HashMap<>();
        bodyParmas.put("phone", phone);
        bodyParmas.put("cardNum", cardNum);
        bodyParmas.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        bodyParmas.put("bankId", bankId);
        bodyParmas.put("bankName", bankName);
        // Sends the server-issued code, which the check in onClick has already matched to the
        // typed one.
        bodyParmas.put("verifyCode", yzmcode);
        bodyParmas.put("userName", userName);
        bodyParmas.put("userCardNum", userCardNum);
        bodyParmas.put("province", province);
        bodyParmas.put("city", city);
        bodyParmas.put("createdBank", createdBank);
        String order;

        // The new card's order is one past the stored card count. For a count of 3, 3 + 1 is added
        // as ints before the string concatenation, giving "4"; a count of zero or less gives "1".
        int bankCardCount = UserUtil.getInstance(mContext).getBankCardList();
        if (bankCardCount > 0) {
            order = bankCardCount + 1 + "";
        } else {
            order = "1";
        }
        bodyParmas.put("order", order);
        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpRequestPost("create", "http://portal.example/bank/create", bodyParmas, null, new OnRequestTCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                Log.e("Http", "==========================result=" + result.toString());
                dismissLoading();
                resultDesc = result.getBody().getResultDesc();
                resultCode = result.getBody().getResultCode();
                // Only "1000" counts as success, and on it the screen closes. Otherwise the
                // server's description is shown and the user stays on the screen to retry.
                if (!resultCode.equals("1000")) {
                    //如果结果不为1000，则显示后台返回的错误信息
                    showToast(resultDesc);
                } else {
                    finish();
                }

            }

            // Loading is dismissed here and in onSuccess because onCancelled and onFinished are
            // empty in this callback.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoading();
                showToast(res.getString(R.string.str_network_trouble));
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
     * Requests a code for this phone and card. The reply goes to yzmCallBack, which stores the
     * code for the check in onClick.
     */
    private void getYZM() {
        Map<String, Object> bodyParmas = new HashMap<>();
        bodyParmas.put("tel", phone);
        bodyParmas.put("bankCardNum", cardNum);
        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpRequestPost("validate", "http://portal.example/bank/validate", bodyParmas, null, yzmCallBack);
    }


    /**
     * 获取验证码的回调
     */
    private OnRequestTCallBack<BaseInfo<YzmCode>> yzmCallBack = new OnRequestTCallBack<BaseInfo<YzmCode>>() {
        @Override
        public void onSuccess(BaseInfo<YzmCode> result) {
            Log.e("Http", "==========================result=" + result.toString());

            resultDesc = result.getBody().getResultDesc();
            resultCode = result.getBody().getResultCode();
            if (!resultCode.equals("1000")) {
                //如果结果不为1000，则显示后台返回的错误信息
                showToast(resultDesc);
            } else {
                // The returned code is kept so that onClick can compare the user's input with it.
                YzmCode yzmCode = result.getBody().getData();
                yzmcode = yzmCode.getCode();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e("Http", "==========================error=" + ex.getMessage());
            showToast(res.getString(R.string.str_network_trouble));
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            dismissLoading();
        }

        // Loading is dismissed on every outcome, including cancellation.
        @Override
        public void onFinished() {
            dismissLoading();
        }
    };


    /**
     * 验证码计时器
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        // Fires once per second for 60 seconds. The remaining milliseconds are cut down to whole
        // seconds, so 45300 ms shows "45秒重新发送".
        @Override
        public void onTick(long millisUntilFinished) {
            mBtnSend.setText(millisUntilFinished / 1000 + "秒重新发送");
        }

        // Restores the button after the full minute so a new code can be requested.
        @Override
        public void onFinish() {
            mBtnSend.setEnabled(true);
            mBtnSend.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {

        // Cancelled before teardown so that no later tick or finish writes to the button of a
        // destroyed screen.
        timer.cancel();//销毁计时器

        super.onDestroy();
    }
}
