/*
 * Reacts to connectivity broadcasts by checking the Wi-Fi and mobile network states. When either
 * network is connected it logs the stored user back in, and when both are down it shows a toast.
 * Re-login happens only for instances created with golbe set to true. A successful login starts
 * VICService, caches the chat file server address and triggers message synchronization.
 */
package com.v1.newlinephone.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;

import com.google.gson.Gson;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.linphone.MyVPhoneManager;
import com.v1.newlinephone.im.modeldata.VphoneData;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;
import com.meldator.callback.LoginVphoneListener;
import com.meldator.service.VICService;
import com.meldator.util.VPhoneRequestUtil;

import org.afinal.simplecache.ACache;

/**
 * 网络状态变化的广播接收
 * */
public class NetworkInfoChangeReceiver extends BroadcastReceiver {

    /**
     * When false, a connection change can at most show the disconnect toast; it never triggers a
     * re-login.
     */
    private boolean golbeReceiver = false;

    public NetworkInfoChangeReceiver(boolean golbe){
        this.golbeReceiver = golbe;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null for a network type the device lacks, so either state may be
        // null. A null mobile state skips the first two branches, and a null Wi-Fi state skips all
        // three.
        State wifi = wifiInfo != null ? wifiInfo.getState() : null;// 获取网络连接状态
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        State GPRS = mobileInfo != null ? mobileInfo.getState() : null;
        // Example: Wi-Fi DISCONNECTED with mobile CONNECTED takes this branch. Wi-Fi CONNECTING
        // with mobile DISCONNECTED takes the toast branch. Connected Wi-Fi takes the last branch,
        // whatever the mobile state.
        if (wifi != null && GPRS != null && State.CONNECTED != wifi &&
                State.CONNECTED == GPRS) {
            if(golbeReceiver)
            getLogin(context);
        } else if (wifi != null && GPRS != null && State.CONNECTED != wifi &&
                State.CONNECTED != GPRS) {
            ToastUtil.show(context, "网络断开.....");
        } else if (wifi != null && State.CONNECTED == wifi) {
            if(golbeReceiver)
            getLogin(context);
        }
    }

    //重新连接
    public void getLogin(final Context mContext){

        final String name = UserUtil.getInstance(mContext).getUserId();
        String password = UserUtil.getInstance(mContext).getPassword();
        // Login is attempted only when the stored password is neither empty nor null, and only the
        // user id is passed to loginVphone.
        if (!"".equals(password) && UserUtil.getInstance(
                mContext).getPassword() != null) {
            MyVPhoneManager.getInstance().loginVphone(VphoneApp.getContext(), "LXAPPA", name, new LoginVphoneListener() {
                @Override
                public void success(String s) {
                    // On success the steps are: start VICService, parse the reply into VphoneData,
                    // cache its chat file server address under key_chat_file_addr, then sync group
                    // messages and then individual messages.
                    mContext.startService(new Intent(Intent.ACTION_MAIN).setClass(mContext,VICService.class));
                    Gson gson = new Gson();
                    final VphoneData vphoneData = gson.fromJson(s, VphoneData.class);
                    ACache.get(mContext).put("key_chat_file_addr", vphoneData.getServerAddress().getChatFsAddr());
                    VPhoneRequestUtil vPhoneRequestUtil = new VPhoneRequestUtil();
                    vPhoneRequestUtil.synGroupMessage("",false);
                    vPhoneRequestUtil.synchronizeMessage("",false);
                    Log.e("relogin","restart--NetworkInfoChangeReceiver----success---->"+vphoneData.toString());
                }

                @Override
                public void onLogining(String s) {
                    Log.e("relogin","restart--NetworkInfoChangeReceiver--onLogining---->"+s);
                }

                @Override
                public void failed(String s) {
                    Log.e("relogin","restart--NetworkInfoChangeReceiver---failed---->"+s);
                }
            });
        }
    }

}
