/*
 * Second step of adding a bank card. It expects a BankInfo under the extra "bankinfo" and the card
 * number under "cardnum", and shows both. On the next button it checks the six fields in a fixed
 * order and stops at the first failure with a toast. When all checks pass, it forwards the inputs
 * plus the bank and card data to the SMS step and closes itself.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.modeldata.BankInfo;
import com.v1.newlinephone.im.utils.ToastUtil;

/**
 * 添加银行卡二：填写持卡人信息（姓名、身份证号、预留手机号、开户省市和开户行），再去短信验证
 */
public class BankCardCheckActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvBack;
    private TextView mTvTitleName;
    private TextView mTvBankName;
    private TextView mTvCardNum;
    private EditText mEtUserName;
    private EditText mEtUserCardNum;
    private EditText mEtPhone;
    private EditText mEtProvince;
    private EditText mEtCity;
    private EditText mEtCreatedBank;
    private Button mBtnNextStep;

    private BankInfo mBankInfo;
    private String mCardNum;

    @Override
    protected int setContentView() {
        return R.layout.activity_bank_card_check;
    }

    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvTitleName = (TextView) findViewById(R.id.tv_title_name);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mTvCardNum = (TextView) findViewById(R.id.tv_card_num);
        mEtUserName = (EditText) findViewById(R.id.et_user_name);
        mEtUserCardNum = (EditText) findViewById(R.id.et_user_card_num);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtProvince = (EditText) findViewById(R.id.et_province);
        mEtCity = (EditText) findViewById(R.id.et_city);
        mEtCreatedBank = (EditText) findViewById(R.id.et_created_bank);
        mBtnNextStep = (Button) findViewById(R.id.btn_next_step);
    }

    @Override
    protected void initData() {
        mTvTitleName.setText(R.string.str_bank_card_check_title);
        // initData reads views bound in initView, so initView must run before it; both extras must
        // be present when the screen opens.
        mBankInfo = (BankInfo) getIntent().getSerializableExtra("bankinfo");
        mCardNum = getIntent().getStringExtra("cardnum");
        mTvBankName.setText(mBankInfo.getBankName());
        mTvCardNum.setText(mCardNum);
    }

    @Override
    protected void setListener() {
        mTvBack.setOnClickListener(this);
        mBtnNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_next_step:
                nextStep();
                break;
            default:
                break;
        }
    }

    private void nextStep() {
        // Every value is trimmed, so surrounding spaces neither fail the checks nor reach the next
        // screen.
        String userName = mEtUserName.getText().toString().trim();
        String userCardNum = mEtUserCardNum.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String province = mEtProvince.getText().toString().trim();
        String city = mEtCity.getText().toString().trim();
        String createdBank = mEtCreatedBank.getText().toString().trim();
        // Only the first failing check shows; with an empty name and a bad phone, just the name
        // message appears.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show(this, "请输入持卡人姓名");
        } else if (!userCardNum.matches("\\d{15}|\\d{17}[\\dXx]")) {
            ToastUtil.show(this, "输入的身份证号不正确");
        } else if (!phone.matches("1\\d{10}")) {
            ToastUtil.show(this, "输入的手机号不正确");
        } else if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            ToastUtil.show(this, "请输入开户省市");
        } else if (TextUtils.isEmpty(createdBank)) {
            ToastUtil.show(this, "请输入开户行");
        } else {
            Intent intent = new Intent(this, BankCardCheckSMSActivity.class);
            intent.putExtra("phone", phone);
            // The outgoing key is "cardNum", not the incoming "cardnum"; the receiving screen must
            // read these exact keys.
            intent.putExtra("cardNum", mCardNum);
            intent.putExtra("bankId", mBankInfo.getBankId());
            intent.putExtra("bankName", mBankInfo.getBankName());
            intent.putExtra("userName", userName);
            intent.putExtra("userCardNum", userCardNum);
            intent.putExtra("province", province);
            intent.putExtra("city", city);
            intent.putExtra("createdBank", createdBank);
            startActivity(intent);
            // Closing this form means that pressing back on the SMS screen skips it and returns to
            // the screen before.
            finish();
        }
    }
}
