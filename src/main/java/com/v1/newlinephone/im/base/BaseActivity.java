/*
 * Base class for the app's activities: it fixes the startup order, shared helpers and the teardown
 * that subclasses rely on. onCreate sets the window, inflates the layout from the subclass,
 * registers a connectivity receiver, binds views, fills the shared fields, registers for global
 * call-state events and adds the activity to the manager, and only then calls the subclass hooks
 * initView, initData and setListener in that order. onDestroy undoes the receiver registration,
 * the manager entry and the view binding. An "isActive" preference flag is set to true on resume
 * and set to false on stop when the app process is no longer in the foreground. When the call
 * service reports it went offline, globalOff logs back in with the stored user credentials.
 */
package com.v1.newlinephone.im.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.v1.newlinephone.im.VphoneApp;
import com.v1.newlinephone.im.customview.LoadingDialog;
import com.v1.newlinephone.im.linphone.MyVPhoneManager;
import com.v1.newlinephone.im.modeldata.VphoneData;
import com.v1.newlinephone.im.receiver.NetworkInfoChangeReceiver;
import com.v1.newlinephone.im.utils.UserUtil;
import com.meldator.call.GlobalListener;
import com.meldator.callback.LoginVphoneListener;
import com.meldator.service.VICService;
import com.meldator.util.VPhoneManagerUtil;
import com.meldator.util.VPhoneRequestUtil;

import java.util.List;

import org.afinal.simplecache.ACache;

/**
 * GlobalListener delivers the globalOn and globalOff call-service state callbacks.
 */
public abstract class BaseActivity extends Activity implements GlobalListener{
	protected Context mContext;
	protected Activity mActivity;
	protected Application mApplication;
	protected static final boolean D=true;
	private LoadingDialog loadingDialog;
	private Toast mToast;

	protected ACache mACache = null;
	protected Resources res;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private NetworkInfoChangeReceiver networkBroadcast = new NetworkInfoChangeReceiver(false);
	private SharedPreferences pre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before any content is set, so this call comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The subclass returns a layout resource id, and that layout is inflated here.
		setContentView(setContentView());
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkBroadcast, filter);
		// Binding runs after the layout is set so the annotated views can be found.
		ButterKnife.bind(this);
		mActivity=this;
		// mContext is the application context, while mActivity keeps the activity itself for
		// dialogs that need a window.
		mContext=getApplicationContext();
		mApplication=getApplication();
		res=getResources();
		mACache = ACache.get(mContext);
		loadingDialog = new LoadingDialog(mActivity);
		pre= PreferenceManager.getDefaultSharedPreferences(mContext);
		VPhoneManagerUtil.registerListener(this);
		//加入管理类
		MyActivityManager.getInstance().addActivity(mActivity);
		// The hooks run last so that every field above is ready when they execute.
		initView();
		initData();
		setListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkBroadcast);
		MyActivityManager.getInstance().removeActivity(mActivity);
		// ButterKnife.unbind() 方法，注意调用！
		ButterKnife.unbind(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		boolean isActive = isAppOnForeground();
		// isActive holds the foreground result at this point, so the flag is only ever written as
		// false here.
		if (!isAppOnForeground()){
			pre.edit().putBoolean("isActive", isActive).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing flag reads as false and is then written as true.
		boolean isActive = pre.getBoolean("isActive", false);
		if (!isActive) {
			isActive = true;
			pre.edit().putBoolean("isActive", isActive).commit();
		}
	}

	public boolean isAppOnForeground() {
		boolean isForeground = false;
		// Returns a list of application processes that are running on the device
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return isForeground;

		// The app counts as foreground only when a process named after the package has
		// IMPORTANCE_FOREGROUND. A null process list yields false.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isForeground = true;
				break;
			}
		}
		return isForeground;
	}

	//布局文件
	protected abstract int setContentView();
	//初始化布局
	protected abstract void initView();
	//初始化数据
	protected abstract void initData();
	//设置监听
	protected abstract void setListener();
	//统一点击事件处理
	public abstract void onClick(View v);

	/**
	 * 吐司（防止重复出现）
	 *
	 * @param info
	 */
	public void showToast(String info) {
		// Null or empty text is ignored. A single Toast is reused and only its text updated, so
		// rapid calls replace the message instead of stacking toasts.
		if (!TextUtils.isEmpty(info)) {
			if (mToast == null) {
				mToast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
			}
			mToast.setText(info);
			mToast.show();
		}
	}
	/**
	 * 显示等待框
	 */
	protected void showLoading() {
		// Exceptions from showing the dialog are caught and printed and never reach the caller.
		try {
			if (loadingDialog!=null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 取消等待框
	 */
	protected void dismissLoading() {
		try {
			if(loadingDialog!=null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**************************************************************************************/
	//触摸空余地方隐藏键盘

	private boolean isHideInput(View v, MotionEvent ev) {
		boolean flag = false;
		// Returns true only for an EditText when the touch falls outside its window rectangle. The
		// comparisons are strict, so for left 100 and width 200 a touch at x = 300 counts as
		// outside.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top
					&& ev.getY() < bottom)) {
				flag = true;
			}
		}
		return flag;
	}

	private void HideSoftInput(IBinder token) {
		// A null window token is ignored.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void globalOff(String s) {
		Log.e("vphoneState","globalOff---------->2222222"+s);
		String userId = UserUtil.getInstance(mContext).getUserId();
		String password =UserUtil.getInstance(mContext).getPassword();
		// A re-login is attempted only when the stored password is non-null and non-empty.
		if (!"".equals(UserUtil.getInstance(mContext).getPassword()) && UserUtil.getInstance(mContext).getPassword() != null){
			MyVPhoneManager.getInstance().loginVphone(VphoneApp.getContext(), "LXAPPA", userId, new LoginVphoneListener() {
				@Override
				public void success(String s) {
					// On success the call service is started, the chat file address from the login
					// response is cached, and group and single messages are synchronised.
					startService(new Intent(Intent.ACTION_MAIN).setClass(mContext, VICService.class));
					Gson gson= new Gson();
					VphoneData vphoneData = gson.fromJson(s, VphoneData.class);
					mACache.put("key_chat_file_addr", vphoneData.getServerAddress().getChatFsAddr());
					VPhoneRequestUtil vPhoneRequestUtil = new VPhoneRequestUtil();
					vPhoneRequestUtil.synGroupMessage("",false);
					vPhoneRequestUtil.synchronizeMessage("",false);
					Log.e("vphoneState","restart------success---->3333333"+ vphoneData.toString());
				}

				@Override
				public void failed(String s) {
					Log.e("vphoneState","restart------failed---->4444444"+ s);
				}

				@Override
				public void onLogining(String s) {
					Log.e("vphoneState","restart------onLogining---->5555555"+ s);
				}
			});
		}

	}

	@Override
	public void globalOn(String s) {
		Log.e("vphoneState","globalOn-------->6666666"+s);
	}
}
