/*
 * Takes a bank card number, checks its length, and posts it together with the logged-in user id to
 * the matchBank endpoint. A loading indicator is shown before the request and dismissed in the
 * error, cancel and finish callbacks. On result code "1000" the returned BankInfo and the number
 * are passed to BankCardCheckActivity, and this screen closes.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.BankInfo;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 添加银行卡页面
 */
public class BankCardAddActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_back)
    TextView mTvBack;
    @Bind(R.id.tv_title_name)
    TextView mTvTitleName;
    @Bind(R.id.et_card_num)
    EditText mEtCardNum;
    @Bind(R.id.btn_next_step)
    Button mBtnNextStep;

    /**
     * Trimmed number from the last Next tap; the success callback reads it again to forward it.
     */
    private String mCardNum;
    private String resultDesc;
    private String resultCode;

    @Override
    protected int setContentView() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {
        // Fills the @Bind fields through the ViewBinder; it must run before any bound field, such
        // as mTvTitleName, is read.
        ButterKnife.bind(this);

        mTvTitleName.setText("添加银行卡");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Both views share this activity's onClick, which tells them apart by view id.
        mTvBack.setOnClickListener(this);
        mBtnNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_next_step:
                mCardNum = mEtCardNum.getText().toString().trim();
                // Only lengths 14 to 19 pass: 13 characters is rejected, 16 is sent, and 20 is
                // rejected. The characters are not checked to be digits.
                if (mCardNum.length() <= 13 || mCardNum.length() >= 20) {
                    ToastUtil.show(this, "输入的银行卡号不正确");
                } else {
                    getBankName(mCardNum);
                }
                break;
            default:
                break;
        }
    }

    private void getBankName(String cardNum) {
        // showLoading is paired with the dismissLoading calls in the callback below.
        showLoading();

        Map<String, Object> bodyParmas = new HashMap<>();
        bodyParmas.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
        bodyParmas.put("bankCardNum", cardNum);
        ApiUtils mApiUtils = new ApiUtils(mContext);

        mApiUtils.httpRequestPost("matchBank", "http://portal.example/bank/matchBank", bodyParmas, null, bankNameCallBack);
    }

    private OnRequestTCallBack<BaseInfo<BankInfo>> bankNameCallBack = new OnRequestTCallBack<BaseInfo<BankInfo>>() {

        @Override
        public void onSuccess(BaseInfo<BankInfo> result) {
            Log.e("Http", "==========================result=" + result.toString());
            resultDesc = result.getBody().getResultDesc();
            resultCode = result.getBody().getResultCode();
            // A code other than "1000" shows the server's description and leaves the user on this
            // page to edit the number.
            if (!(resultCode.equals("1000"))) {

                showToast(resultDesc);

            } else {
                // putExtra with a BankInfo compiles only because BankInfo is Serializable or
                // Parcelable; the receiver reads it back under "bankinfo".
                BankInfo bankinfo = result.getBody().getData();
                Intent intent = new Intent(BankCardAddActivity.this, BankCardCheckActivity.class);
                intent.putExtra("bankinfo", bankinfo);
                intent.putExtra("cardnum", mCardNum);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from the check
                // screen skips it.
                finish();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e("Http", "==========================error=" + ex.getMessage());
            // The message comes from the res string table, not from the exception, which is only
            // logged.
            showToast(res.getString(R.string.str_network_trouble));
            dismissLoading();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            // Cancelling also clears the loading indicator, so it is not left on screen.
            dismissLoading();
        }

        @Override
        public void onFinished() {
            dismissLoading();
        }
    };
}
