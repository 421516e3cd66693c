/*
 * Runs a four-box SMS verification step. The phone number, SMS type and expected code come from
 * intent extras, and a 60-second countdown starts at once. After the countdown, tapping its text
 * clears the boxes and asks the server for a new code, whose reply can replace the expected one.
 * Each box's TextWatcher moves focus forward after one character, tracks filled boxes in a
 * four-bit flag and posts a check to the handler. The handler opens PasswordSetActivity when all
 * four characters match the expected code. A delete key on boxes two to four moves focus back.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.base.MyActivityManager;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 验证码输入界面
 */
public class GetPinCodeActivity  extends BaseActivity{
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @Bind(R.id.EditText01)
    EditText editText1;
    @Bind(R.id.EditText02)
    EditText editText2;
    @Bind(R.id.EditText03)
    EditText editText3;
    @Bind(R.id.EditText04)
    EditText editText4;
    @Bind(R.id.time_count_number)
    TextView timeCountVer;
    @Bind(R.id.tv_pincode_lable)
    TextView tvPincodeLable;

    @Bind(R.id.tv_pin_input_label)
    TextView tvPinInputLabel;


    /**
     * Single countdown shared by initView, getVerrificationCode, goBack and onDestroy;
     * setCountDownStatus creates it on first use.
     */
    private TimeCount time;
    /**
     * Sent as tel when re-requesting a code and forwarded to PasswordSetActivity. It stays null
     * when the extra is missing or StringUtil.checkNull returns true for it.
     */
    private String userPhone;
    /** 标识位，判断4个EditText是否都有值的,初始为0  */
    private byte flag = 0x00;
    /** 参数 */
    private String resultDesc, resultCode;
    private String smsType;//短信验证类型
    /** 验证码 */
    private String veritifyCode;

    public  void onClick(View v){

    }

    @OnClick(R.id.iv_back)
    void goBack() {
        // Cancelling first keeps the timer from updating this screen's views after it closes.
        time.cancel();//停止计时器
        finish();//关闭当前界面
    }


    @OnClick(R.id.time_count_number)
    void getPinCodeAgain() {
        //清空editText值
        editText1.setText("");
        editText2.setText("");
        editText3.setText("");
        editText4.setText("");
        // Each setText("") above ran that box's watcher with empty text, clearing its flag bit.
        // Focus then returns to the first box so entry restarts from the left.
        editText1.requestFocus();
        //重新获取验证码
        getVerrificationCode();
    }




    @Override
    protected int setContentView() {
        return R.layout.activity_get_pin_code;
    }

    @Override
    protected void initView() {
        /** 获取intent中的号码 */
        if (getIntent().hasExtra("phoneNumber") & !StringUtil.checkNull(getIntent().getStringExtra("phoneNumber")))
            userPhone = getIntent().getStringExtra("phoneNumber");
        /** 获取Intent中的短信验证类型 */
        if (getIntent().hasExtra("smsType") & !StringUtil.checkNull(getIntent().getStringExtra("smsType"))){
            // Each extra is kept only when present and not rejected by StringUtil.checkNull;
            // otherwise the field keeps its null default.
            smsType=getIntent().getStringExtra("smsType") ;
            Log.e("GetPinCode","======================smsType="+smsType);
        }
        /** 获取验证码*/
        if (getIntent().hasExtra("veritifyCode") & !StringUtil.checkNull(getIntent().getStringExtra("veritifyCode"))){
            veritifyCode=getIntent().getStringExtra("veritifyCode") ;
            Log.e("GetPinCode","======================smsType="+smsType);
        }
        // Shows the number, then starts the countdown at once, so the resend text stays
        // unclickable for the first 60 seconds.
        tvPhoneNumber.setText(userPhone);
        /** 点击按钮后，直接设置显示为读秒中 */
        setCountDownStatus();
    }

    @Override
    protected void initData() {
        MyActivityManager.getInstance().addRegisAct(this);
    }

    @Override
    protected void setListener() {
        // Tags 1 to 4 are read back by keyListener to find the previous box. The watcher indices
        // use the same numbering for focus moves and flag bits.
        editText1.setTag(1);
        editText2.setTag(2);
        editText3.setTag(3);
        editText4.setTag(4);

        editText1.addTextChangedListener(new MyTextChangeWatcher(1));
        editText2.addTextChangedListener(new MyTextChangeWatcher(2));
        editText3.addTextChangedListener(new MyTextChangeWatcher(3));
        editText4.addTextChangedListener(new MyTextChangeWatcher(4));
        /** 设置回退键的监听器，回退时光标切换到前一个EditText控件  */
        editText2.setOnKeyListener(keyListener);
        // Box 1 gets no key listener, since no box comes before it and getEditTextFromIndex(0)
        // would return null.
        editText3.setOnKeyListener(keyListener);
        editText4.setOnKeyListener(keyListener);
    }

    /**
     * Desc:输入监听器，当4个EditText都输入后，进入下一步
     */
    private Handler handler = new Handler() {

        // The message content is ignored. Posting from afterTextChanged defers this check until
        // the current text-change callbacks finish. The checkHasNull and first judgePassWord calls
        // only log.
        public void handleMessage(Message msg) {

            if(checkHasNull()){
                DEBUG("有输入框未输入值");
            }else{
                if(judgePassWord()){
                    DEBUG("密码正确");
                    }else{
                    DEBUG("密码错误");
                }
            }
        // Navigation needs every box to hold exactly one character and the joined text to equal
        // veritifyCode. Every single-character entry posts a check, so re-filling any box while
        // all four are full runs this again.
        if (!scanEditTextHasNull())
            if (judgePassWord()){
                Intent it = new Intent(GetPinCodeActivity.this, PasswordSetActivity.class);
                it.putExtra("phoneNumber", userPhone);
                it.putExtra("veritifyCode", veritifyCode);
                it.putExtra("smsType",smsType);
                startActivity(it);
            }else{
                ToastUtil.show(mContext, "验证码有误");
            }
        };
    };

    /**
     * Desc:输入监听器，故意设计为监听back的按键，使用afterTextChanged时，当EditText作用清空操作时，无法捕获
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View keyView, int keyCode, KeyEvent event) {

            /**
             * onKey会被调用多次,按键Down和Up时各会调用一次,所以此处需要判断event.getAction()，否则delete一次相当于删除两个字符
             */
            if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                // The tag holds the box number, so index names the box before it: tag 3 gives
                // index 2, which is editText2. Focus moves back on every delete press, whether or
                // not the current box still had a character.
                int index = Integer.parseInt(String.valueOf(keyView.getTag())) - 1;
                keyView.clearFocus();
                EditText editText = getEditTextFromIndex(index);
                editText.requestFocusFromTouch();
            }
            // Returning false leaves the event unconsumed, so the EditText's own delete handling
            // still runs.
            return false;
        }
    };

    /**
     * Desc:获取验证码
     */
    public void getVerrificationCode() {
        // Restarts the 60-second countdown before sending, so the resend text is unclickable while
        // the request is in flight.
        setCountDownStatus();
        Map<String, Object> params = new HashMap<String, Object>();
        // The request posts tel and smsType, and the reply goes to getPinCallBack.
        params.put("tel", userPhone);
        params.put("smsType", smsType);
        new ApiUtils(mContext).httpRequestPost("goReg",
                "https://api.example/user/getPin", params, null, getPinCallBack);
    }

    /**
     * Desc:请求后台获取验证码的回调方法
     */
    private OnRequestTCallBack<BaseInfo> getPinCallBack = new OnRequestTCallBack<BaseInfo>() {

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(BaseInfo result) {
            Log.e("GetPinCode","========================json="+result);
            // A missing result or body ends here silently, keeping the current expected code.
            if (result == null || result.getBody() == null) {
                return;
            }
            resultDesc = result.getBody().getResultDesc();
            resultCode = result.getBody().getResultCode();
            // Only resultCode "1000" updates the code. The data object is reparsed as JSON, and
            // its "code" value replaces veritifyCode, which judgePassWord compares against.
            if ("1000".equals(resultCode)) {
                if (result != null && result.getBody() != null
                        && result.getBody().getData() != null) {
                    try {
                        JSONObject json = new JSONObject(result.getBody().getData().toString());
                        if (json.has("code")) {
                            veritifyCode = json.getString("code");
                        }
                    } catch (JSONException e) {
                        // A malformed data string is only logged, leaving veritifyCode unchanged.
                        e.printStackTrace();
                    }
                }
            } else {
                // Any other result code shows the server's resultDesc.
                showToast(resultDesc);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Network failures show a generic message while the countdown keeps running.
            ToastUtil.show(mContext, res.getString(R.string.str_network_trouble));
            Log.e("Http", "ex.getMessage()");
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }
    };

    /**
     * Desc:销毁时候停止计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer updates views of a destroyed activity.
        time.cancel();
    }

    /*
     *
     * 倒计时内部类
     */
    class TimeCount extends CountDownTimer {
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the text becomes a green, clickable resend prompt, which
            // re-enables getPinCodeAgain.
            tvPincodeLable.setText(res.getString(R.string.get_pincode_label));
            timeCountVer.setText(getResources().getString(R.string.get_pincode_again));
            timeCountVer.setTextColor(getResources().getColor(R.color.color_green_all));
            timeCountVer.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvPincodeLable.setText(getResources().getString(R.string.register_get_verification_code));
            // Shows whole seconds left in parentheses, truncated: 45800 ms left gives "(45)".
            // Clicks are blocked again on every tick.
            timeCountVer.setText(String.valueOf("(" + millisUntilFinished / 1000) + ")");
            timeCountVer.setTextColor(getResources().getColor(R.color.color_white));
            timeCountVer.setClickable(false);
        }
    }
    /**
     * Desc:获取验证码控件的显示状态-点击控件进入读秒状态前
     */
    private void setCountDownStatus() {
        // One TimeCount of 60000 ms with 1000 ms ticks is created once and reused, and each call
        // starts it again.
        if (time == null) {
            time = new TimeCount(60000, 1000);
        }
        time.start();
    }

    /**
     * 设置EditText编辑变化监听器
     */
    class MyTextChangeWatcher implements TextWatcher {

        private int index;

        /**
         * Desc: EditText监听器，传入其序数
         * 
         */
        public MyTextChangeWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            DEBUG("beforeTextChanged --s=" + s.toString());
            // The input hint label is shown here but hidden again in onTextChanged and
            // afterTextChanged, so it ends invisible after any edit.
            tvPinInputLabel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            DEBUG("onTextChanged --s=" + s.toString());
            tvPinInputLabel.setVisibility(View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            DEBUG("afterTextChanged --s=" + s.toString());
            /** 字符长度为1时,切换到下一输入框 */
            if ((s != null) && (s.length() == 1)) {
                // Exactly one character moves focus to the next box, except from box 4; the box's
                // bit is then set and a check is posted. Any other length, including empty after a
                // clear, clears the bit instead.
                if (index < 4) {
                    getEditTextFromIndex(index).clearFocus();
                    EditText editText = getEditTextFromIndex(index + 1);
                    editText.requestFocusFromTouch();
                }
                setFlag(false, index);
                handler.sendEmptyMessage(1);
            } else {
                setFlag(true, index);
            }
            tvPinInputLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Desc:通过序数返回对应的EditText控件实例
     * 
     * @param index int类型定制值
     * @return EditText EditText类实例
     */
    private EditText getEditTextFromIndex(int index) {

        EditText editText = null;
        // Indexes 1 to 4 map to the boxes; any other value returns null, so callers must stay in
        // that range.
        switch (index) {
            case 1:
                editText = editText1;
                break;
            case 2:
                editText = editText2;
                break;
            case 3:
                editText = editText3;
                break;
            case 4:
                editText = editText4;
                break;
        }
        return editText;
    }

    /**
     * Desc: 设置编辑框输入值状态标记，mode为true时清除对应位，否则置位
     * 
     * @param mode boolean值
     * @param index int值
     */
    private void setFlag(boolean mode, int index) {
        // bitIndex holds the box's bit: box 3 gives 1 << 2 = 0x04.
        byte bitIndex = (byte) (1 << (index - 1));
        if (mode) {
            byte tmpFlag = (byte) 0xFF;
            // XOR with 0xFF inverts the mask, turning 0x04 into 0xFB, so the AND clears only that
            // bit: 0x0F & 0xFB = 0x0B.
            bitIndex ^= tmpFlag;
            flag &= bitIndex;
        } else {
            flag |= bitIndex;
        }
    }

    /**
     * 检查编辑框输入值状态标记，查看是否有未输入的数字
     * 
     * @return boolean值
     */
    private boolean checkHasNull() {
        // True unless the low four bits are all set, that is, unless every box last changed to
        // exactly one character.
        return (flag == 0x0F) ? false : true;
    }

    /**
     * 验证输入值是否存在空值
     * 
     * @return boolean值
     */
    private boolean scanEditTextHasNull() {
        boolean hasNullFlag = true;
        for (int i = 0; i < 4; i++) {
            EditText editText = getEditTextFromIndex(i + 1);
            // Returns true at the first box whose text is not exactly one character long, and
            // false only when all four hold one each.
            if ((editText.getText() == null) || (editText.getText().length() != 1)) {
                return hasNullFlag;
            }
        }
        hasNullFlag = false;
        return hasNullFlag;
    }

    /**
     * 验证输入值是否正确
     * 
     * @return  布尔值 ： true---正确
     *                   false---错误
     */
    private boolean judgePassWord() {

        String inputedCode = "";
        for (int i = 0; i < 4; i++) {
            EditText editText = getEditTextFromIndex(i + 1);
           // Boxes are joined in order 1 to 4, so entries 1, 2, 3, 4 give "1234".
           inputedCode +=  editText.getText().toString();
        }

        // equals returns false when veritifyCode is null, so no input passes before a code is
        // known.
        return inputedCode.equals(veritifyCode);
    }

    /**
     * Desc:调试所用函数
     * 
     * @param msgString 要显示的String值
     */
    private void DEBUG(String msgString) {
        // Logs at info level under this class's name.
        Log.i(getClass().getName(), msgString);
    }
}
