/*
 * Sets up the process once in onCreate and exposes helpers usable from anywhere. These are a
 * static accessor to the application, a stable device identifier with fallbacks, the version name,
 * one background worker thread and a main-thread poster.
 */
package com.v1.newlinephone.im;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.meldator.call.CallListener;
import com.meldator.util.VPhoneManagerUtil;
import com.v1.newlinephone.im.linphone.MyVPhoneManager;
import com.v1.newlinephone.im.utils.ACacheUtils;

import org.xutils.x;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用入口: 保存全局 Context, 启动时初始化各SDK与IM管理器
 */
public class VphoneApp extends Application {

    /** VPhone SDK 的应用id(会话同步、消息保存、sip id 查询都带上它) */
    private static final String VPHONE_APP_ID = "LXAPPA";

    /**
     * Null until onCreate runs; getContext and getInstance return it as is, so they give null if
     * called earlier.
     */
    private static VphoneApp instance;

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread: tasks passed to runInBackground run one at a time in the order submitted,
     * so a slow task delays all later ones.
     */
    private final ExecutorService mBackground = Executors.newSingleThreadExecutor();

    public static Context getContext() {
        return instance;
    }

    public static VphoneApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 必须最先设置: MyVPhoneManager 的构造方法就要用 getContext()
        instance = this;
        // 所有 ApiUtils 请求都经过 x.http()
        x.Ext.init(this);
        // 定位服务启动时就要创建 GeoCoder
        SDKInitializer.initialize(this);
        // 收到推送时(可能早于 MainActivity)要用 ACacheUtils.getInstance()
        ACacheUtils.initialize(this);
        // 构造时把自己登记为唯一的SIP消息监听者
        MyVPhoneManager.getInstance().setAppId(this, VPHONE_APP_ID);
        // 通话状态回调不判空, 在通话界面登记自己之前先放一个空监听
        VPhoneManagerUtil.registerListener(new CallListener() {
            @Override
            public void connected() {
            }

            @Override
            public void endConnect() {
            }

            @Override
            public void endCall() {
            }

            @Override
            public void rejectCall(String number) {
            }
        });
    }

    /**
     * 设备标识(作为 macNo 上传): 设备id, 取不到时用 ANDROID_ID, 再取不到时用本机生成并保存的随机id
     */
    public String getImei() {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Needs the phone-state permission; without it a SecurityException is thrown and
                // caught, and the fallbacks below take over.
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // 没有读取手机状态的权限
        }
        // isEmpty covers both null and an empty result, so either one moves on to the next source.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(imei)) {
            SharedPreferences sp = getSharedPreferences("device", Context.MODE_PRIVATE);
            imei = sp.getString("device_id", null);
            if (TextUtils.isEmpty(imei)) {
                // A random UUID is 36 characters; dropping its four hyphens leaves 32 hex
                // characters.
                imei = UUID.randomUUID().toString().replace("-", "");
                // commit writes synchronously, so the id is stored before returning, and later
                // calls read the same value back until app data is cleared.
                sp.edit().putString("device_id", imei).commit();
            }
        }
        return imei;
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty string instead of an exception.
            return "";
        }
    }

    public void runInBackground(Runnable runnable) {
        mBackground.execute(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs later rather than inline.
        mUiHandler.post(runnable);
    }
}
