/*
 * Runs the SIP core for as long as the service lives. onCreate starts LinphoneManager and
 * registers a screen on/off receiver, onDestroy undoes both, and a static field exposes the
 * running instance to other code.
 */
package com.meldator.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.meldator.model.VPhoneResource;
import com.meldator.util.VPhonePreferenceUtil;
import com.meldator.vphone.LinphoneManager;
import com.v1.newlinephone.im.linphone.KeepAliveReceiver;

/**
 * SIP后台服务: IM登录成功后启动, 创建并运行 LinphoneManager(读取登录时保存的SIP账号并注册),
 * 停止时销毁内核. LinphoneManager.logout 通过 instance().stopSelf() 停止本服务.
 */
public class VICService extends Service {

    private static VICService instance;
    private KeepAliveReceiver mKeepAliveReceiver;

    public static boolean isReady() {
        return instance != null;
    }

    public static VICService instance() {
        // Throws before onCreate and after onDestroy; callers that may run at those times should
        // check isReady first.
        if (instance == null) {
            throw new RuntimeException("VICService not instantiated yet");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before LinphoneManager starts, so code reached during startup can already get this
        // service through instance().
        instance = this;
        LinphoneManager.createAndStart(this, VPhoneResource.app_name, VPhonePreferenceUtil.getUid(this));
        // 亮屏/灭屏广播只发给动态注册的接收者
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mKeepAliveReceiver = new KeepAliveReceiver();
        registerReceiver(mKeepAliveReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: if the system kills the process, it recreates the service, which reruns onCreate
        // and so restarts the core.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mKeepAliveReceiver);
        // Cleared before the core is destroyed, so isReady already reports false during teardown.
        instance = null;
        LinphoneManager.destroy();
        super.onDestroy();
    }
}
