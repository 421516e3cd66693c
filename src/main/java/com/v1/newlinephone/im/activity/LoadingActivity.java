/*
 * Splash screen that starts and binds the location service, then after a fixed two-second delay
 * sends the user to the guide, login or main screen and finishes itself. Binding the service
 * triggers onBindResult, which starts a location request; its result lands in onLocationResult and
 * is saved for the user. For a returning logged-in user, the IM login starts at the same moment as
 * navigation. Its success callback starts the IM service, stores the chat file-server address,
 * opens the account database and syncs messages.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.BraveNia.UserInfoUtil;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.base.BaseLocActivity;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.interfaces.OnBindServiceResultListener;
import com.v1.newlinephone.im.linphone.MyVPhoneManager;
import com.v1.newlinephone.im.modeldata.VphoneData;
import com.v1.newlinephone.im.service.BDLocationService;
import com.v1.newlinephone.im.utils.SPUtils;
import com.v1.newlinephone.im.utils.StringUtil;
import com.v1.newlinephone.im.utils.UserUtil;
import com.meldator.callback.LoginVphoneListener;
import com.meldator.service.VICService;
import com.meldator.util.VPhoneRequestUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingActivity extends BaseLocActivity implements BDLocationService.OnLocationResultListener, OnBindServiceResultListener {

    private ImageView loadingImg;
    private String userId;
    /**
     * Holds the delayed navigation task so onDestroy can cancel it.
     */
    private Timer timer;

    private static final String TAG = "LoadingActivity";

    @Override
    protected int setContentView() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initView() {
        loadingImg = (ImageView) findViewById(R.id.loading_img);
    }

    @Override
    protected void initData() {
        startService();
        // This activity is passed as both listeners, so the bind result and the later location
        // result both come back here.
        bindService(this, this);
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                startIntent();
            }
        };
        // startIntent runs once, 2000 ms later, on the Timer's own background thread rather than
        // the main thread.
        timer.schedule(task, 2000);

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    private void startIntent() {
        Intent intent;
        // Routing order: a first run goes to the guide regardless of login state. Otherwise, a
        // user id that StringUtil.checkNull flags leads to login, and any other id leads to the
        // main screen.
        boolean isFirstRun = SPUtils.isFirstRun(this);
        if (isFirstRun) {
            intent = new Intent(this, GuideActivity.class);
        } else {
            userId = UserUtil.getInstance(mContext).getUserId();
            if (StringUtil.checkNull(userId)) {
                intent = new Intent(this, LoginActivity.class);
            } else {
                // The IM login is only started here; its callbacks arrive later and do not hold up
                // the navigation below.
                intent = new Intent(this, MainActivity.class);
                //登录IM
                MyVPhoneManager.getInstance().loginVphone(VphoneApp.getContext(), "YOUR_APP_KEY", userId, new LoginVphoneListener() {
                    @Override
                    public void success(String s) {
                        // On success the IM service starts first, then the JSON reply is parsed
                        // for the chat file-server address, which is cached under
                        // "key_chat_file_addr".
                        startService(new Intent(Intent.ACTION_MAIN).setClass(mContext, VICService.class));

                        Gson gson = new Gson();
                        VphoneData vphoneData = gson.fromJson(s, VphoneData.class);
                        mACache.put("key_chat_file_addr", vphoneData.getServerAddress().getChatFsAddr());
                        // Opens the account's database, then requests group-message sync followed
                        // by message sync, both with an empty first argument and false.
                        DatabaseDAO.openDB(LoadingActivity.this, UserUtil.getInstance(mContext).getAccount());
                        VPhoneRequestUtil vPhoneRequestUtil = new VPhoneRequestUtil();
                        vPhoneRequestUtil.synGroupMessage("", false);
                        vPhoneRequestUtil.synchronizeMessage("", false);
                        Log.e("hauye", "startIntent----success---->" + vphoneData.toString());

                    }

                    @Override
                    public void failed(String s) {
                        Log.e("hauye", "startIntent----failed---->" + s);
                    }

                    @Override
                    public void onLogining(String s) {
                        Log.e("hauye", "startIntent----onLogining---->" + s);
                    }
                });
            }
        }

        // finish removes the splash from the back stack, so Back on the next screen does not
        // return here.
        startActivity(intent);
        finish();
    }

    private void doLoginLX(String userId) {
        UserInfoUtil.loginIn(userId, this, new UserInfoUtil.LoginListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinds the location service and cancels the timer, so a task still pending when the
        // splash is destroyed early never navigates.
        unBindService();
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The paired onResume and onPause calls let the analytics SDK time this page's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onBindResult() {
        // Starts a location request once the bound service is available.
        getServiceBaidu().startLocation();
    }

    @Override
    public void onLocationResult(BDLocation location, int resultCode) {
        // Logs the result code, coordinates, building name and POI count, or a note when the POI
        // list is null.
        Log.e(TAG, "resultCode: " + resultCode + "     " + location.getLatitude() + "      " + location.getLongitude() + "        " + location.getBuildingName() + "  --  " +
                (location.getPoiList() != null ? location.getPoiList().size() : "poi list is " +
                        "null."));
        //定位成功后保存定位信息
        if (resultCode == BDLocationService.RESULT_SUCCESS) {

            // Only successful fixes are stored: latitude, longitude, the building name (or "" when
            // it is empty), and the city.
            String addr = location.getBuildingName();
            UserUtil.getInstance(mContext).saveLocInfo(location.getLatitude(), location.getLongitude(), TextUtils.isEmpty(addr) ? "" : addr);
            UserUtil.getInstance(mContext).saveCurCity(location.getCity());
        }
    }
}
