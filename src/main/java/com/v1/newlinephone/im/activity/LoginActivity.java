/*
 * Drives the phone-number login screen: it prefills saved credentials, checks the number and
 * password on tap, and posts them with the device id and last saved location to the login
 * endpoint. On the success code it stores the user, signs in to the messaging service and opens
 * MainActivity. Location comes from a bound BDLocationService: initData binds with this activity
 * as both listeners, the connection callback fetches the service and calls onBindResult, which
 * starts location, and each good fix is saved through UserUtil for the next getLogin to read.
 * onDestroy stops location and unbinds, and a double back press clears the stored password and
 * user id and ends the process.
 */
package com.v1.newlinephone.im.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.base.MyActivityManager;
import com.v1.newlinephone.im.customview.MyOtherAutoCompleteTextView;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.interfaces.OnBindServiceResultListener;
import com.v1.newlinephone.im.linphone.MyVPhoneManager;
import com.v1.newlinephone.im.modeldata.UserInfoData;
import com.v1.newlinephone.im.modeldata.VphoneData;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.service.BDLocationService;
import com.v1.newlinephone.im.utils.LogUtil;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;
import com.meldator.callback.LoginVphoneListener;
import com.meldator.service.VICService;
import com.meldator.util.VPhoneRequestUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * Implements both service callbacks itself so that initData can pass this activity for each of
 * them.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, BDLocationService.OnLocationResultListener,OnBindServiceResultListener{
    private static final String TAG = "LoginActivity";
    @Bind(R.id.button_login_getnum)
    TextView buttonLoginGetnum;
    @Bind(R.id.button_login_register)
    TextView buttonLoginRegister;
    @Bind(R.id.forget_password_text)
    TextView forgetPasswordText;
    @Bind(R.id.login_et_username)
    MyOtherAutoCompleteTextView loginEtUsername;
    @Bind(R.id.login_et_password)
    MyOtherAutoCompleteTextView loginEtPassword;
    @Bind(R.id.password_if_show)
    CheckBox isChecked;
    @Bind(R.id.tv_loginlable)
    TextView tvLoginlable;//登陆·
    @Bind(R.id.tv_loginpwd)
    TextView tvLoginpwd;//输入框的  密碼 提示 顯示隱藏
    private String mac;

    /**
     * Filled from the latest login response body; resultDesc is shown as the toast whenever
     * resultCode is not the success code.
     */
    private String resultDesc;
    private String resultCode;
    private String UserId;
    private String AppId;

    private String mPhoneNumber;
    private String mPassword;
    //双击返回键退出程序
    private static long DOUBLE_CLICK_TIME = 0l;
    /**
     * Set just before RegisterNewActivity is launched: "1" from the register button, "2" from the
     * forgotten-password link, and passed on as the smsType extra.
     */
    private String smsType;
    private BDLocationService locBdService;
    /**
     * Both listeners are stored by bindService before binding and read by conn when the service
     * connects; unBindService clears only the location listener.
     */
    private BDLocationService.OnLocationResultListener onLocationResultListener = null;
    private OnBindServiceResultListener onBindServiceResultListener = null;
    /**
     * Result of the last bindService call; it guards unbindService so that it runs only after a
     * bind that returned true.
     */
    private boolean isBind;

    private int status = 0;

    @Override
    protected int setContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void setListener() {
        buttonLoginGetnum.setOnClickListener(this);
        buttonLoginRegister.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        isChecked.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        // During each edit the button is disabled and grayed, then afterTextChanged enables it
        // again, so once any edit ends the button is enabled whatever the field now holds.
        loginEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tvLoginlable.setVisibility(View.GONE);
                buttonLoginGetnum.setEnabled(false);
                buttonLoginGetnum.setBackgroundResource(R.drawable.btn_login_unclick_corner);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvLoginlable.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLoginlable.setVisibility(View.VISIBLE);
                buttonLoginGetnum.setEnabled(true);
                buttonLoginGetnum.setBackgroundResource(R.drawable.login_btn_selector);
            }
        });
        // Unlike the username watcher, every phase here keeps the login button enabled; the
        // password hint is hidden while the text changes and shown again, with the username hint,
        // when the edit ends.
        loginEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tvLoginpwd.setVisibility(View.GONE);
                buttonLoginGetnum.setEnabled(true);
                buttonLoginGetnum.setBackgroundResource(R.drawable.login_btn_selector);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvLoginlable.setVisibility(View.VISIBLE);
                tvLoginpwd.setVisibility(View.GONE);
                buttonLoginGetnum.setEnabled(true);
                buttonLoginGetnum.setBackgroundResource(R.drawable.login_btn_selector);
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLoginpwd.setVisibility(View.VISIBLE);
                tvLoginlable.setVisibility(View.VISIBLE);
                buttonLoginGetnum.setEnabled(true);
                buttonLoginGetnum.setBackgroundResource(R.drawable.login_btn_selector);
            }
        });
    }

    @Override
    protected void initView() {
        MyActivityManager.getInstance().addRegisAct(this);
        // The box starts unchecked and the field starts masked, which matches the onClick rule
        // that unchecked means masked.
        isChecked.setChecked(false);
        loginEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Binds the location service first so a fix can be saved before the user taps login, then
     * loads the device id and the saved account and password into the fields.
     */
    @Override
    protected void initData() {
        //绑定百度服务
        bindService(this,this);

        mac = VphoneApp.getInstance().getImei();
        loginEtUsername.setText(UserUtil.getInstance(mContext).getAccount());
        loginEtPassword.setText(UserUtil.getInstance(mContext).getPassword());
        boolean b = false;
        // The single & evaluates both checks; the button is enabled here only when checkNull is
        // false for both prefilled fields, and otherwise it is left as the layout sets it.
        b = !StringUtil.checkNull(loginEtUsername) & !StringUtil.checkNull(loginEtPassword);
        if (b) {
            buttonLoginGetnum.setBackgroundResource(R.drawable.login_btn_selector);
            buttonLoginGetnum.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // stopLocation runs only once the service has connected, because locBdService stays null
        // until onServiceConnected; unbinding follows before super.onDestroy.
        if (getServiceBaidu() != null) {
            getServiceBaidu().stopLocation();
        }
        unBindService();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A checked box shows the password as plain text; an unchecked box restores the
            // masking.
            case R.id.password_if_show:
                if (isChecked.isChecked()) {
                    loginEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    loginEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.button_login_register:
                smsType = "1";
                Intent mIntent = new Intent(this, RegisterNewActivity.class);
                mIntent.putExtra("smsType", smsType);
                startActivity(mIntent);
                break;
            case R.id.button_login_getnum:
                getLogin();
                break;
            case R.id.forget_password_text:
                smsType = "2";
                Intent intent = new Intent(this, RegisterNewActivity.class);
                intent.putExtra("smsType", smsType);
                startActivity(intent);
                break;
        }
    }

    //发起登录请求
    public void getLogin() {
        // The spinner is shown before any check, so every early return below pairs its toast with
        // dismissLoading.
        showLoading();
        mPhoneNumber = loginEtUsername.getText().toString().trim();
        // Only the MD5 hash of the trimmed password goes into the request; the typed text stays in
        // the field and is saved after a successful login.
        mPassword = StringUtil.md5Encod(loginEtPassword.getText().toString().trim());
        if (StringUtil.checkNull(mPhoneNumber )) {
            showToast("请输入手机号");
            dismissLoading();
            return;
        } else {
            // A number passes only with exactly 11 characters and a leading 1: "13800000000" goes
            // on, while "23800000000" or a 10-digit number gets the correct-number toast.
            if (mPhoneNumber.length() == 11 && mPhoneNumber.startsWith("1")) {
                if (StringUtil.checkNull(mPassword)) {
                    showToast("请输入密码");
                    dismissLoading();
                    return;
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("tel", mPhoneNumber);
                    params.put("pass", mPassword);
                    // os is always the string "0", and macNo carries the value that initData read
                    // from VphoneApp.getImei.
                    params.put("os", "0");
                    params.put("macNo", mac);
                    // Coordinates come from the last fix that onLocationResult saved; the fixed
                    // fallback coordinates and the "邻里" community name are chosen by the
                    // TextUtils.isEmpty tests.
                    params.put("longitude",TextUtils.isEmpty(UserUtil.getInstance(mContext).getLongitude()+"")?"116.4927348362845":Double.valueOf(UserUtil.getInstance(mContext).getLongitude()));
                    params.put("latitude",TextUtils.isEmpty(UserUtil.getInstance(mContext).getLatitude()+"")?"40.01461667653867":Double.valueOf(UserUtil.getInstance(mContext).getLatitude()));
                    params.put("communityName",TextUtils.isEmpty(UserUtil.getInstance(mContext).getAddrLast())?"邻里":UserUtil.getInstance(mContext).getAddrLast());
                    // The response, or any failure, is delivered to loginCallBack.
                    new ApiUtils(mContext).httpRequestPost("goLogin", "https://api.example/user/goLogin", params,
                                    null, loginCallBack);
                }
            } else {
                showToast("请输入正确的手机号");
                dismissLoading();
                return;
            }
        }
    }

    /**
     * Only resultCode "1000" with a data body counts as success; any other code shows resultDesc.
     * Errors, cancellation and completion each call dismissLoading, so it can run more than once
     * for one request.
     */
    private OnRequestTCallBack<BaseInfo<UserInfoData>> loginCallBack = new
            OnRequestTCallBack<BaseInfo<UserInfoData>>() {

                @Override
                public void onSuccess(BaseInfo<UserInfoData> result) {
                    // A missing result or body ends the request without a toast.
                    if (result == null || result.getBody() == null) {
                        dismissLoading();
                        return;
                    }
                    resultDesc = result.getBody().getResultDesc();
                    resultCode = result.getBody().getResultCode();
                    if ("1000".equals(resultCode)) {
                        if (result != null && result.getBody() != null && result.getBody().getData() != null) {

                            // The cache and every database table are wiped before the new user is
                            // stored, so nothing from an earlier account remains when MainActivity
                            // opens.
                            mACache.clear();
                            DaoFactory.clearAllTableData(LoginActivity.this);

                            mACache.put("key_userinfo", (Serializable)
                                    result.getBody().getData());

                            UserInfoData userInfoData = result.getBody().getData();
                            AppId = userInfoData.getAppId();
                            UserId = userInfoData.getUserId();

                            // Saves the field text as typed and trimmed, not the hash; initData
                            // later loads it back into both fields.
                            UserUtil.getInstance(mContext).saveAccount(loginEtUsername.getText()
                                    .toString().trim(), loginEtPassword.getText().toString().trim());
                            UserUtil.getInstance(mContext).saveUserId(UserId);
                            UserUtil.getInstance(mContext).saveCertFlag(userInfoData.getCertFlag());
                            // Starts the messaging sign-in with the new user id; the code below
                            // does not wait for its listener before it opens MainActivity and
                            // finishes.
                            doLoginLX(UserId);

                            // The office count becomes a string flag: 3 gives "1", while 0 or a
                            // negative count gives "0".
                            int officeCount = userInfoData.getOffice();
                            String hasOffice;
                            if (officeCount > 0) {
                                hasOffice = "1";
                            } else {
                                hasOffice = "0";
                            }
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("office", hasOffice);
                            startActivity(intent);
                            dismissLoading();
                            finish();
                        }
                    } else {
                        showToast(resultDesc);
                        dismissLoading();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                    Log.e("Http", "==========================error=" + ex.toString());
                    showToast(res.getString(R.string.str_network_trouble));
                    dismissLoading();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    dismissLoading();

                }

                @Override
                public void onFinished() {
                    dismissLoading();
                }
            };

    /**
     * 登录微邻
     * @param userId
     */
    private void doLoginLX(final String userId) {
        // On success the listener gets a JSON string, parsed into VphoneData; it starts
        // VICService, opens the database named by the saved account, caches the chat file server
        // address and calls both message syncs with empty arguments. Failure and in-progress
        // states are only logged.
        MyVPhoneManager.getInstance().loginVphone(VphoneApp.getContext(), "APP_ID_PLACEHOLDER", userId, new LoginVphoneListener() {
            @Override
            public void success(String s) {
                startService(new Intent(Intent.ACTION_MAIN).setClass(mContext, VICService.class));

                Gson gson = new Gson();
                VphoneData vphoneData = gson.fromJson(s, VphoneData.class);
                // The database is keyed by the account that saveAccount stored just before
                // doLoginLX was called, so that save must stay first.
                DatabaseDAO.openDB(LoginActivity.this, UserUtil.getInstance(mContext).getAccount());
                LogUtil.ys_tag("userId ---> " + userId);
                mACache.put("key_chat_file_addr", vphoneData.getServerAddress().getChatFsAddr());
                VPhoneRequestUtil vPhoneRequestUtil = new VPhoneRequestUtil();
                vPhoneRequestUtil.synGroupMessage("", false);
                vPhoneRequestUtil.synchronizeMessage("", false);

                Log.e("devlog", "doLoginLX----success---->" + vphoneData.toString());
            }

            @Override
            public void failed(String s) {

                Log.e("devlog", "doLoginLX----failed---->" + s);

            }

            @Override
            public void onLogining(String s) {
                Log.e("devlog", "doLoginLX----onLogining---->" + s);

            }
        });
    }

    /**
     * Called from onServiceConnected only after locBdService has been set, so getServiceBaidu
     * returns the service here.
     */
    @Override
    public void onBindResult() {
        getServiceBaidu().startLocation();
    }

    @Override
    public void onLocationResult(BDLocation location, int resultCode) {
        Log.e(TAG,"resultCode: "+resultCode + "     "+location.getLatitude() + "      "+location.getLongitude() + "        "+location.getBuildingName());
        if (resultCode == BDLocationService.RESULT_SUCCESS) {
            String addr = location.getBuildingName();
            UserUtil.getInstance(mContext).saveLocInfo(location.getLatitude(), location.getLongitude(),
                    TextUtils.isEmpty(addr) ? "邻里" : addr);
        }
    }

    /**
     * -双击退出-
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // DOUBLE_CLICK_TIME is static and starts at 0, so the first press always shows the
            // toast. A press 1500 ms after the last one exits, while one 2500 ms later shows the
            // toast again and restarts the window.
            if (System.currentTimeMillis() - DOUBLE_CLICK_TIME > 2000) {
                ToastUtil.show(this, "再按一次退出");
                DOUBLE_CLICK_TIME = System.currentTimeMillis();
            } else {
                //双击退出的时候要清空密码
                UserUtil.getInstance(mContext).savePassword("");
                UserUtil.getInstance(mContext).cleanUserId();
                mACache.clear();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
        // Returns true for every key, so no key event, back or any other, reaches the default
        // handling.
        return true;
    }

    /**
     * Returns the connected service, or null before onServiceConnected has run, so each caller has
     * to check the result.
     */
    private BDLocationService getServiceBaidu(){
        if(locBdService != null){
            return locBdService;
        }
        return null;
    }

    /**
     * Starts or stops the location service as a started service, apart from the binding that
     * bindService keeps.
     */
    private void startService(){
        startService(new Intent(mActivity, BDLocationService.class));
    }

    private void stopService(){
        stopService(new Intent(mActivity, BDLocationService.class));
    }

    /**
     * Works like the two-listener overload but leaves onBindServiceResultListener unchanged, so
     * onBindResult is called only if a listener was set earlier.
     */
    private void bindService(BDLocationService.OnLocationResultListener onLocationResultListener){
        this.onLocationResultListener = onLocationResultListener;
        isBind = bindService(new Intent(mActivity, BDLocationService.class), conn, BIND_AUTO_CREATE);
    }

    /**
     * The listeners must be stored before binding, because conn reads both fields when the
     * connection arrives.
     */
    private void bindService(BDLocationService.OnLocationResultListener onLocationResultListener,OnBindServiceResultListener onBindServiceResultListener){
        this.onLocationResultListener = onLocationResultListener;
        this.onBindServiceResultListener = onBindServiceResultListener;
        isBind = bindService(new Intent(mActivity, BDLocationService.class), conn, BIND_AUTO_CREATE);
    }

    /**
     * Clears the location listener field; unbindService runs only if the bind returned true, and
     * resetting isBind keeps a second call from unbinding again.
     */
    private void unBindService(){
        onLocationResultListener = null ;
        if(isBind){
            unbindService(conn);
            isBind = false;
        }
    }

    private static int  count = 0;
    /**
     * Casts the binder to BDLocationService.BdBinder and passes the current location listener into
     * getService, then reports the bind; a disconnect leaves locBdService as it was.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            locBdService = ((BDLocationService.BdBinder)service).getService(onLocationResultListener);
            if(locBdService != null && onBindServiceResultListener != null){
                onBindServiceResultListener.onBindResult();

            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

}
