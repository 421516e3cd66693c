/*
 * Drives the settings screen. It binds its views, reads two switch states from the default shared
 * preferences, shows the cache size, and routes clicks through one onClick switch. Each switch
 * writes its new state back under the key it was read from. Clearing chat history and clearing
 * cache both wait for a confirm dialog. Logout calls the server and tears down the session on the
 * reply, or, when no network is connected, wipes local login data and ends the process.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.database.DatabaseDAO;
import com.v1.newlinephone.im.dialog.CustomDialog;
import com.v1.newlinephone.im.linphone.MyVPhoneManager;
import com.v1.newlinephone.im.modeldata.NotifyMessageChanged;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.provider.DaoFactory;
import com.v1.newlinephone.im.utils.DataCleanUtils;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;
import com.zcw.togglebutton.ToggleButton;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.btn_toggle_news)
    ToggleButton btnToggle;
    @Bind(R.id.btn_toggle_push)
    ToggleButton btnTogglePush;
    @Bind(R.id.tv_clean_date)
    TextView tvCleanDate;
    @Bind(R.id.tv_clean_chche)
    TextView tvCleanChche;
    @Bind(R.id.tv_loginout)
    TextView tvLoginout;
    @Bind(R.id.tv_cache_size)
    TextView tv_cache_size;
    @Bind(R.id.ll_clean_cache)
    LinearLayout ll_clean_cache;
    @Bind(R.id.ll_change_pwd)
    LinearLayout llChangePwd;

    /**
     * This is assigned in initView. The toggle listeners write through it, so a toggle firing
     * before initView has run would hit a null reference.
     */
    private SharedPreferences pre;
    /**
     * Created in initView and used only by logout to send the server request.
     */
    private ApiUtils apiUtils;
    @Bind(R.id.btn_toggle_business)
    ToggleButton btnToggleBusiness;
    private ConnectivityManager connectivityManager;

    @Override
    protected int setContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        apiUtils = new ApiUtils(this);
        pre = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A missing key defaults to true, so a fresh install shows both switches on. NoDisturbing
        // backs btnToggle and IndentPush backs btnTogglePush.
        btnToggle.setToggleOn(pre.getBoolean("NoDisturbing", true));
        btnTogglePush.setToggleOn(pre.getBoolean("IndentPush", true));
    }

    @Override
    protected void initData() {
        tvTitleName.setText(R.string.str_act_setting_title_name);
        measureAppCache();


    }

    /*
        缓存
     */
    private void measureAppCache() {
        try {
            // Any exception from sizing the cache is swallowed, leaving the text view with
            // whatever text it already had.
            tv_cache_size.setText(DataCleanUtils.getTotalCacheSize(mContext));
        } catch (Exception e) {
        }
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        tvLoginout.setOnClickListener(this);
        ll_clean_cache.setOnClickListener(this);
        llChangePwd.setOnClickListener(this);
        tvCleanDate.setOnClickListener(this);
        btnToggle.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // commit writes synchronously, so the stored value matches the switch as soon as
                // onToggle returns.
                pre.edit().putBoolean("NoDisturbing", on).commit();
            }
        });
        btnTogglePush.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                pre.edit().putBoolean("IndentPush", on).commit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击修改密码
            case R.id.ll_change_pwd:
                Intent intent = new Intent(this, ChangePassWordActivity.class);
                startActivity(intent);
                break;
            //清除聊天记录
            case R.id.tv_clean_date:
                final CustomDialog cleanDataDialog = new CustomDialog(this, res.getString(R.string.str_if_clean_chat_history), "确定", "取消");
                cleanDataDialog.show();
                cleanDataDialog.setClicklistener(new CustomDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        cleanDataDialog.dismiss();
                        // Recent rows whose source is chat are deleted first. The chat table is
                        // then deleted with no where clause and no arguments.
                        int delete1 = DatabaseDAO.delete("recent", "source=?", new String[]{"chat"});
                        int delete2 = DatabaseDAO.delete("chat", null, null);
                        // The NotifyMessageChanged event with code 3 and the success toast happen
                        // only when neither delete returned -1. Otherwise the dialog just closes
                        // with no message.
                        if (delete2 != -1 && delete1 != -1) {
                            EventBus.getDefault().post(new NotifyMessageChanged(3));
                            ToastUtil.show(mContext, "清除成功");
                        }
                    }

                    @Override
                    public void doCancel() {
                        cleanDataDialog.dismiss();
                    }
                });
                break;
            //清除缓存
            case R.id.ll_clean_cache:
                final CustomDialog cleanCacheDialog = new CustomDialog(this, res.getString(R.string.str_if_clean_cache), "确定", "取消");
                cleanCacheDialog.show();
                cleanCacheDialog.setClicklistener(new CustomDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        DataCleanUtils.clearAllCache(mContext);
                        // The label is set to 0KB directly rather than recomputed through
                        // measureAppCache.
                        tv_cache_size.setText("0KB");
                        cleanCacheDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        cleanCacheDialog.dismiss();
                    }
                });
                break;
            //退出登录
            case R.id.tv_loginout:
                // The logout request is sent only when some network reports CONNECTED. Otherwise
                // local credentials and data are cleared, then the process is killed and the VM exited.
                if (isNetworkAvailable(this)) {
                    logout();
                } else {
                    // The offline wipe must finish before killProcess, because nothing after a
                    // successful kill runs. System.exit is reached only if the kill returns.
                    UserUtil.getInstance(mContext).savePassword("");
                    UserUtil.getInstance(mContext).cleanUserId();
                    mACache.clear();
                    DaoFactory.clearAllTableData(SettingActivity.this);
                    UserUtil.getInstance(mContext).saveIsClicked(false);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
                break;
            case R.id.tv_back:
                // Back finishes the activity without setting a result.
                finish();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The loader stays up until a reply arrives. onSuccess and onError both dismiss it, while
        // onCancelled and onFinished do nothing.
        showLoading();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("userId", UserUtil.getInstance(mContext).getUserId());
        // Only the current user id is sent, under the key userId, and the reply is read as
        // BaseInfo.
        apiUtils.httpRequestPost("goLogout", "http://api.example/user/goLogout", bodyParams, null, new OnRequestTCallBack<BaseInfo>() {
            @Override
            public void onSuccess(BaseInfo result) {
                // Teardown runs only when the body's result code is the string 1000. Any other
                // code just hides the loader, leaving credentials and the screen untouched.
                if (result.getBody().getResultCode().equals("1000")) {
                    UserUtil.getInstance(mContext).savePassword("");
                    UserUtil.getInstance(mContext).cleanUserId();
                    UserUtil.getInstance(mContext).saveUserId("");
                    UserUtil.getInstance(mContext).clearAccount();
                    Log.e("devtag", "Password------clear---->logout------> 111111");
                    mACache.clear();
                    DaoFactory.clearAllTableData(SettingActivity.this);
                    MyVPhoneManager.getInstance().logoutVphone();
                    Log.e("devtag", "MyVPhoneManager------退出sip服务器---->");
                    DatabaseDAO.clearDatas();
                    DatabaseDAO.closeDB();
                    MainActivity mainActivity = new MainActivity();
                    //结束离开时检测
                    mainActivity.stopTimer();
                    //停止服务
                    mainActivity.stopService();
                    //签到结束
                    UserUtil.getInstance(mContext).saveIsClicked(false);
                    dismissLoading();
                    // The success and error paths both set RESULT_OK before finish, so a caller
                    // reading this result cannot tell them apart.
                    setResult(RESULT_OK);
                    finish();

                } else {
                    dismissLoading();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request still logs out locally: it clears the password, user id, cache
                // and tables, logs out of MyVPhoneManager and closes the database. Unlike success,
                // it skips clearAccount, saveUserId, DatabaseDAO.clearDatas, stopTimer and
                // stopService.
                UserUtil.getInstance(mContext).savePassword("");
                UserUtil.getInstance(mContext).cleanUserId();
                mACache.clear();
                DaoFactory.clearAllTableData(SettingActivity.this);
                setResult(RESULT_OK);
                MyVPhoneManager.getInstance().logoutVphone();
                DatabaseDAO.closeDB();
                //签到结束
                UserUtil.getInstance(mContext).saveIsClicked(false);
                dismissLoading();
                finish();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields are filled here by the generated binder after super.onCreate returns,
        // and they stay null until then.
        ButterKnife.bind(this);
    }

    /**
     * 检测当的网络（WLAN、3G/2G）状态
     *
     * @param activity Activity
     * @return true 表示网络可用
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

            // The loop returns true at the first entry in CONNECTED state, printing each entry's
            // state and type until then. A null manager, a null or empty array, or no connected
            // entry all give false.
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
