/*
 * Fetches a user's profile and logs in against a remote API, each call running off the caller's
 * thread and reporting through a listener. Parsed responses land in the static userInfo field, so
 * the latest call wins. A successful login hands the result to doLogin, which Base64-decodes the
 * user id and SIP domain on another thread and writes them, with the password, to the default
 * SharedPreferences. saveCreatedAccount relies on mPref, which only doLogin assigns.
 */
package com.BraveNia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UserInfoUtil {
	/**
	 * Assigned only inside doLogin; writePreference dereferences it, so saveCreatedAccount must
	 * not run before a login has set it.
	 */
	private static SharedPreferences mPref;
	private static Context ctx;
	/**
	 * Overwritten by every successful fetch or login response, from worker threads.
	 */
	public static UserInfoVO userInfo;
	/**
	 * Sent as appId in both direct HTTP requests; setAppId changes it for every later call.
	 */
	private static String APP_ID = "YOUR_APP_ID";
	private static final String TAG = "UserInfoUtil";
	private static final boolean D = true;

	/**
	 * AppId
	 * 
	 * @return
	 */
	public static String getAppId() {
		return APP_ID;
	}

	/**
	 * 设置 AppId
	 */
	public static void setAppId(String APPID) {
		APP_ID = APPID;
	}

	/**
	 * 
	 * @param userId
	 *            应用的id
	 * @param context
	 *            上下文
	 * @param listener
	 *            回调监听
	 */
	public static void getFriendInfo(final String userId, final Context context, final ResponseListener listener) {
		new Thread() {
			public void run() {
				// Gives the new worker thread a Looper; the listener callbacks below run on this
				// thread, not the caller's.
				Looper.prepare();

				HttpClient httpClient = new DefaultHttpClient();
				// 构建请求方式和地址
				String httpUrl = "https://vlogin.example/api/GetVPhoneAppInfo?v=2.3&appId="
						+ getAppId() + "&appKey=" + userId;
				HttpGet getMethod = new HttpGet(httpUrl);

				// Only HTTP 200 is parsed; any other status, and protocol or I/O errors, report
				// onFailure with code 0 and getFriendInfoFail.
				try {
					// 执行请求
					HttpResponse httpResponse = httpClient.execute(getMethod);
					// 判断是否请求成功
					if (200 == httpResponse.getStatusLine().getStatusCode()) {
						// 获取返回的数据
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						Gson mGson = new Gson();
						userInfo = mGson.fromJson(strResult, UserInfoVO.class);
						if (listener != null)
							listener.onResponse(userInfo);
					} else {
						if (listener != null)
							listener.onFailure(0, "getFriendInfoFail");
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					if (listener != null)
						listener.onFailure(0, "getFriendInfoFail");
				} catch (IOException e) {
					e.printStackTrace();
					if (listener != null)
						listener.onFailure(0, "getFriendInfoFail");
				}
			}
		}.start();

	}

	public static void loginIn(final String userId, final Context context, final LoginListener listener) {
		new Thread() {
			public void run() {
				Looper.prepare();

				HttpClient httpClient = new DefaultHttpClient();
				// 构建请求方式和地址
				String httpUrl = "https://vlogin.example/api/VPhoneLogin?v=2.3&appId="
						+ getAppId() + "&appKey=" + userId;
				HttpGet getMethod = new HttpGet(httpUrl);

				try {
					// 执行请求
					HttpResponse httpResponse = httpClient.execute(getMethod);
					// 判断是否请求成功
					if (200 == httpResponse.getStatusLine().getStatusCode()) {
						// 获取返回的数据
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						Gson mGson = new Gson();
						Log.e("UserInfoUtil loginIn", "response received");
						userInfo = mGson.fromJson(strResult, UserInfoVO.class);
						// doLogin only starts a thread, so onSuccess below can fire before the
						// credentials are written to preferences.
						doLogin(userInfo, context);
						if (listener != null)
							listener.onSuccess();
					} else {
						if (listener != null)
							listener.onFail();
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					if (listener != null)
						listener.onFail();
				} catch (IOException e) {
					e.printStackTrace();
					if (listener != null)
						listener.onFail();
				}
			}
		}.start();
	}

	public interface LoginListener {
		public void onSuccess();

		public void onFail();
	}

	/**
	 * 用户的用户名密码登陆，登陆成功之后不进行页面跳转
	 * 
	 * @param userId
	 *            应用的id
	 * @param password
	 *            应用的密码
	 * @param context
	 *            上下文
	 * @param listener
	 *            回调监听
	 */
	public static void loginIn(String userId, String passwrod, final Context context, final ResponseListener listener) {
		// userId goes out as appId and the second argument as appKey, unlike the other loginIn,
		// which sends the static APP_ID and puts userId in appKey.
		RequestParams params = new RequestParams("sdk");
		params.put("appId", userId);
		params.put("appKey", passwrod);
		params.put("v", "2.3");

		WhisperDataPrivoder.executeNetworkApi("VPhoneLogin", params, new ResponseListener() {

			@Override
			public void onResponse(ResponseResult responseResult) {
				// The cast and assignment happen before the status check, so userInfo is replaced
				// even when the status means failure.
				userInfo = (UserInfoVO) responseResult;
				// Status 2000, 2004 and 2005 count as success, and the listener hears of it before
				// doLogin starts saving the account; any other status goes to onFailure with
				// loginFail.
				if (2004 == responseResult.status || 2005 == responseResult.status
						|| 2000 == responseResult.status) {
					if (listener != null)
						listener.onResponse(userInfo);
					UserInfoUtil.doLogin(userInfo, context);
					return;
				}
				if (listener != null)
					listener.onFailure(responseResult.status, "loginFail");
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				if (listener != null)
					listener.onFailure(errorCode, msg);
			}
		});
	}



	private static void doLogin(final UserInfoVO userInfoVo, final Context context) {
		// The try covers only creating and starting the thread; an exception inside run, such as
		// bad Base64 input, surfaces on the worker thread instead.
		try {
			Thread mDataThread = new Thread() {
				public void run() {
					Looper.prepare();
					// userId 和 sipDomain 在响应信息中为 Base64 编码
					String userId = new String(Base64.decode(userInfoVo.getUserid(), Base64.NO_WRAP));
					String Password = userInfoVo.getPassword();
					String sipDomain = new String(Base64.decode(userInfoVo.getSipDomain(), Base64.NO_WRAP));
					Log.e("whw", "userId ==============================userName=== " + userId);
					Log.e("sharePre", "password ==============================password=== received");

					// ctx and mPref are set here, just before the save that needs mPref.
					ctx = context;
					mPref = PreferenceManager.getDefaultSharedPreferences(context);
					saveCreatedAccount(userId, Password, sipDomain);
					Log.e("sharePre", "saveCreatedAccount ===============saveSharePreference===============Token=== saved");
				}
			};
			mDataThread.start();
		} catch (Exception e) {
		}
	}

	public static void logout(Context ctx) {
	}


	public static void saveCreatedAccount(String username, String password, String domain) {
		writePreference("pref_username_key", username);
		writePreference("pref_passwd_key", password);
		// The domain is stored with port 443 appended, so example.org becomes example.org:443.
		writePreference("pref_domain_key", domain + ":443");
	}
	
	private static void writePreference(String key, String value) {
		// commit writes to storage synchronously on the calling worker thread.
		mPref.edit().putString(key, value).commit();

	}
}
