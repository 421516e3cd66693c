/*
 * Client for a remote VoIP and chat service: logs in, fetches and stores SIP account details,
 * saves and deletes messages on the server, pulls offline one-to-one and group messages, and
 * uploads files. The listener-based request methods queue a task on the shared three-thread pool,
 * and that task reports through the listener passed in, on a pool thread. doGet and doPost do the
 * blocking HTTP work that those tasks share. Login is expected to run before message sync, because
 * sync reads the stored appId and uid back from preferences. uploadFile does not use the pool and
 * blocks its caller.
 */
package com.meldator.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.meldator.callback.GetSipIdListener;
import com.meldator.callback.LoginVphoneListener;
import com.meldator.callback.UploadListener;
import com.meldator.model.ChatMessage;
import com.meldator.vphone.LinphoneManager;
import com.v1.newlinephone.im.utils.IOUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created single instance whose charset field is shared by both HTTP helpers.
 */
public class VPhoneRequestUtil {
	/**
	 * Created by the first getInstance call and returned by every call after it.
	 */
	private static VPhoneRequestUtil instance = null;
	private static String uploadUrl = "http://files.service.example/upload";
	/**
	 * Used for the Accept-Charset header, for encoding POST bodies and for decoding the Base64 SIP
	 * fields; responses in doGet and doPost are read with the platform default charset instead.
	 */
	private String charset = "utf-8";
	/**
	 * Holds only the listener from the latest Login call; the queued task calls the listener
	 * parameter, not this field.
	 */
	private LoginVphoneListener mListener;
	private GetSipIdListener mSipIdListener;
	/**
	 * At most three queued requests run at once and the rest wait in order; it is public, so other
	 * code can submit work to the same pool.
	 */
	public static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(3);
	
	private final static String URL_SAVE_MSG = "http://api.service.example/api/saveMsg";
	private final static String URL_DELETE_MSG = "http://api.service.example/api/deleteMsg";
	private final static String URL_SYNCHRONIZE_MSG = "http://api.service.example/api/readMsg";
	private final static String URL_SYNCHRONIZE_G_MSG = "http://api.service.example/groupMsgApi/report";
		
	public static VPhoneRequestUtil getInstance() {
		if (instance == null) {
			instance = new VPhoneRequestUtil();
		}
		return instance;
	}
	
	/**
	 * The server response body is stored as it is and also passed to success. Null, empty or
	 * Exception outcomes call failed; any other Throwable is only logged and the listener hears
	 * nothing.
	 */
	public final void Login(final Context context, final String appKey, String userId, final LoginVphoneListener listener) {
		mListener = listener;
		// userId and appKey are appended without URL encoding, so they must hold only characters
		// valid in a query string.
		final String httpUrl = "http://api.service.example/api/VPhoneLogin"+"?v=2.3&appId="+userId+"&appKey="+appKey;
		Runnable thread = new Runnable() {
			@Override
			public void run() {
				try {
					String result = doGet(httpUrl);
					if (result != null && !"".equals(result)) {
						LogUtil.LxLogI(result);
						LinphoneManager.setLoginListener(listener);
						// Login data and the uid are saved before success fires, so a listener can
						// already read them from preferences.
						VPhoneManagerUtil.saveLoginData(context, result);
						// The appKey is stored as the uid, and the sync methods later send it as
						// target or userId.
						VPhonePreferenceUtil.putUid(context, appKey);
						listener.success(result);
					} else {
						listener.failed("result not found!");
					}
				} catch (Exception e) {
					listener.failed("result not found!");
					e.printStackTrace();
				} catch (Throwable e) {
					LogUtil.LxLogE("Error while initializing from config in first login activity");
				}
			}
		};
		fixedThreadPool.execute(thread);
	}

	/**
	 * Fetches the SIP id, domain and port and stores them as "sipId@sipDomain@port". Any other
	 * answer, or none, is reported through failed.
	 */
	public final void getSipId(final Context context, final String appKey, String userId, final GetSipIdListener sipIdListener) {
		mSipIdListener = sipIdListener;
		// Same query layout as Login, sent to the app-info endpoint.
		final String httpUrl = "http://api.service.example/api/GetVPhoneAppInfo"+"?v=2.3&appId="+userId+"&appKey="+appKey;
		LogUtil.LxLogI("getSipId url = " + httpUrl);
		
		Runnable thread = new Runnable() {
			@Override
			public void run() {
				try {
					String result = doGet(httpUrl);
					if (result != null && !"".equals(result)) {
						LogUtil.LxLogI("\u947e\u5cf0\u5f47sipId = " + result);
						JSONObject jsonObject = new JSONObject(result);
						// A missing key makes getString throw, which is caught below and ends in
						// failed.
						String status = jsonObject.getString("status");
						
						if ("2000".equals(status)) {
							String sipDomainBase64 = jsonObject.getString("sipDomain");
							String userid = jsonObject.getString("userid");
							String port = "443";
							if (jsonObject.has("port")) {
								port = jsonObject.getString("port");
							}
							// sipDomain and userid are sent Base64 encoded
							String sipDomain = new String(Base64.decode(sipDomainBase64, Base64.NO_WRAP), charset);
			                String sipId = new String(Base64.decode(userid, Base64.NO_WRAP), charset);
			                VPhonePreferenceUtil.putSipId(context, appKey, sipId+"@"+sipDomain+"@"+port);
			                sipIdListener.success(sipId, sipDomain, port);
			                // Returning here is the only way to skip the failed call below; a null
			                // or empty body, any status other than "2000" and any exception all
			                // fall through to it.
			                return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				sipIdListener.failed("result not found!");
			}
		};
		fixedThreadPool.execute(thread);
	}
	
	/**
	 * Saves a sent message on the server.
	 * @param burn burn after reading: "1" if true, "0" otherwise
	 */
	public final void saveMsg(final String appId, final String appKey, final boolean burn, final String message) {
		// The caller learns nothing of the outcome; errors are only printed.
		Runnable thread = new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject();
					object.put("appId", appId);
					object.put("appKey", appKey);
					if (burn) {
						object.put("burn", "1");
					} else {
						object.put("burn", "0");
					}
					// message must be JSON object text; if it is not, this throws before any
					// request is sent.
					JSONObject msgObject = new JSONObject(message);
					object.put("message", msgObject);
					String result = doPost(URL_SAVE_MSG, object.toString());
					if (result != null && !"".equals(result)) {
						LogUtil.LxLogI("result = " + result);
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						if ("2000".equals(status)) {
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		fixedThreadPool.execute(thread);
	}
	
	/**
	 * Posts a delete request for one message id with the protocol version "2.3"; like saveMsg it
	 * reports no result to the caller.
	 */
	public final void deleteMsg(final String appId, final String appKey, final String type, final String mid, final String target) {
		Runnable thread = new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject();
					object.put("v", "2.3");
					object.put("appId", appId);
					object.put("appKey", appKey);
					object.put("type", type);
					object.put("mid", mid);
					object.put("target", target);
					String result = doPost(URL_DELETE_MSG, object.toString());
					if (result != null && !"".equals(result)) {
						LogUtil.LxLogI("\u9352\u72bb\u6ace\u5a11\u581f\u4f05 result = " + result);
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						if ("2000".equals(status)) {
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		fixedThreadPool.execute(thread);
	}
	
	/**
	 * Synchronizes offline messages.
	 */
	public final void synchronizeMessage(String mids, boolean isFromCache) {
		LogUtil.LxLogI("\u5a11\u581f\u4f05\u935a\u5c7e\ue11e mids = " + mids);
		final String _mids = mids;
		// If a put fails, the partly filled object is still sent.
		final JSONObject paramsObject = new JSONObject();
		try {
			paramsObject.put("mids", _mids);
			LinphoneManager.getInstance();
			String appId = VPhonePreferenceUtil.getAppId(LinphoneManager.getContext());
			paramsObject.put("appId", appId);
			LinphoneManager.getInstance();
			String uid = VPhonePreferenceUtil.getUid(LinphoneManager.getContext());
			// target is the uid that Login stored, which is the appKey from that call.
			paramsObject.put("target", uid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Runnable thread = new Runnable() {
			@Override
			public void run() {
				try {
					String result = doPost(URL_SYNCHRONIZE_MSG, paramsObject.toString());
					if (result != null && !"".equals(result)) {
						LogUtil.LxLogI("synchronizeMessage result = " + result);
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						
						if ("2000".equals(status)) {
							// Pending cached mids are cleared only after the server answers "2000"
							// and only when the request used those cached mids.
							if (isFromCache) {
								LinphoneManager.getInstance();
								Context context = LinphoneManager.getContext();
								LinphoneManager.getInstance();
								VPhonePreferenceUtil.clearMids(context, VPhonePreferenceUtil.getUid(LinphoneManager.getContext()));
							}
							// A missing "data" key throws, and the exception is logged below.
							JSONArray array = jsonObject.getJSONArray("data");
							if (array != null && array.length() > 0) {
								StringBuffer buffer = new StringBuffer();
								for (int i=0; i<array.length(); i++) {
									String msg = array.getString(i);
									// Each element is a message string that is parsed into a
									// ChatMessage. Its mid is collected even when no listener is
									// registered to receive it.
									ChatMessage chatMessage = (ChatMessage) MessageParseUtil.formatSipMessage(msg);
									if (VPhoneManagerUtil.linPhoneMessageListener != null) {
										VPhoneManagerUtil.linPhoneMessageListener.onReceivedchatMessage(chatMessage);
										LogUtil.LxLogI("\u935a\u5c7e\ue11e\u5a11\u581f\u4f05\u9359\u6226\ufffd\u4f79\u579a\u9354\ufffd");
									}
									//make MIDs
									if (i == array.length() - 1) {
										buffer.append(chatMessage.getMid());
									} else {
										buffer.append(chatMessage.getMid()+",");
									}
								}
								// Reports the received mids with isFromCache false, so the report
								// never clears the cache. This repeats for as long as the server
								// keeps returning messages and stops on an empty data array.
								if (!TextUtils.isEmpty(buffer.toString())) {
									// report the received mids back to the server
									synchronizeMessage(buffer.toString(), false);
								}
							}
						}
					}
				} catch (Exception e) {
					LogUtil.LxLogI("\u5a11\u581f\u4f05\u935a\u5c7e\ue11e params = " + e.toString());
					e.printStackTrace();
				}
			}
		};
		fixedThreadPool.execute(thread);
	}
	
	/**
	 * Synchronizes offline group messages.
	 */
	public final void synGroupMessage(String mids, boolean isFromCache) {
		LogUtil.LxLogI("\u5a11\u581f\u4f05\u935a\u5c7e\ue11e mids = " + mids);
		final String _mids = mids;
		final JSONObject paramsObject = new JSONObject();
		try {
			paramsObject.put("mids", _mids);
			LinphoneManager.getInstance();
			String appId = VPhonePreferenceUtil.getAppId(LinphoneManager.getContext());
			paramsObject.put("appId", appId);
			LinphoneManager.getInstance();
			String uid = VPhonePreferenceUtil.getUid(LinphoneManager.getContext());
			paramsObject.put("userId", uid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Runnable thread = new Runnable() {
			@Override
			public void run() {
				try {
					String result = doPost(URL_SYNCHRONIZE_G_MSG, paramsObject.toString());
					if (result != null && !"".equals(result)) {
						LogUtil.LxLogI("synchronize_g_Message result = " + result);
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.getString("status");
						
						if ("2000".equals(status)) {
							if (isFromCache) {
								LinphoneManager.getInstance();
								Context context = LinphoneManager.getContext();
								LinphoneManager.getInstance();
								VPhonePreferenceUtil.clearGroupMids(context, VPhonePreferenceUtil.getUid(LinphoneManager.getContext()));
							}
							JSONArray array = jsonObject.getJSONArray("data");
							if (array != null && array.length() > 0) {
								StringBuffer buffer = new StringBuffer();
								for (int i=0; i<array.length(); i++) {
									String msg = array.getString(i);
									ChatMessage chatMessage = (ChatMessage) MessageParseUtil.formatSipMessage(msg);
									if (VPhoneManagerUtil.linPhoneMessageListener != null) {
										VPhoneManagerUtil.linPhoneMessageListener.onReceivedchatMessage(chatMessage);
									}
									//make MIDs
									if (i == array.length() - 1) {
										buffer.append(chatMessage.getMid());
									} else {
										buffer.append(chatMessage.getMid()+",");
									}
								}
								// Acknowledges the received group mids in the same way, ending
								// when a reply has no data.
								if (!TextUtils.isEmpty(buffer.toString())) {
									// report the received mids back to the server
									synGroupMessage(buffer.toString(), false);
								}
							}
						}
					}
				} catch (Exception e) {
					LogUtil.LxLogI("\u5a11\u581f\u4f05\u935a\u5c7e\ue11e params = " + e.toString());
					e.printStackTrace();
				}
			}
		};
		fixedThreadPool.execute(thread);
	}
	
	/** 
     * Sends a GET request.
     * @return the response body
     */
	public String doGet(String url) throws Exception {

		URL localURL = new URL(url);
		URLConnection connection = openConnection(localURL);
		HttpURLConnection httpURLConnection = (HttpURLConnection) connection;

		httpURLConnection.setRequestProperty("Accept-Charset", charset);
		httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;
		StringBuffer resultBuffer = new StringBuffer();
		// Nothing is read from an unsuccessful response; the code only goes into the exception
		// message.
		if (httpURLConnection.getResponseCode() >= 300) {
			throw new Exception("HTTP Request is not success, Response code is " + httpURLConnection.getResponseCode());
		}

		try {
			inputStream = httpURLConnection.getInputStream();
			inputStreamReader = new InputStreamReader(inputStream);
			reader = new BufferedReader(inputStreamReader);
			String tempLine = null;
			while ((tempLine = reader.readLine()) != null) {
				resultBuffer.append(tempLine);
			}
		} finally {
			// Each stream is closed only if it was opened, so a failure in getInputStream still
			// closes nothing it did not open.
			if (reader != null) {
				reader.close();
			}

			if (inputStreamReader != null) {
				inputStreamReader.close();
			}

			if (inputStream != null) {
				inputStream.close();
			}
		}

		return resultBuffer.toString();
	}
	
	/**
	 * Uploads a file as multipart/form-data and reports the returned url.
	 * @param file path of the file
	 */
	public static void uploadFile(String file, final UploadListener uploadListener) {
		final String _file = file;
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";
		String suffix = null;
		// The sent name keeps only the extension: "/sdcard/pic.jpg" gives ".jpg" and "file.jpg",
		// while a path with no dot gives "file.dat".
		int last = file.lastIndexOf(".");
		if (last != -1) {
			suffix = file.substring(last, file.length());
		}
		String fileName = "";
		if (TextUtils.isEmpty(suffix)) {
			fileName += "file.dat";
		} else {
			fileName += "file"+suffix;
		}
		DataOutputStream ds = null;
		FileInputStream fStream = null;
		InputStream is = null;
		try {
			URL url = new URL(uploadUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);

			ds = new DataOutputStream(con.getOutputStream());
			// Multipart layout: boundary line, disposition header naming field file1, blank line,
			// raw file bytes, CRLF, then the closing boundary with trailing hyphens.
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; name=\"file1\";filename="+"\""+fileName +"\"" +end);
			ds.writeBytes(end);
			fStream = new FileInputStream(_file);
			int bufferSize = 1024;
			int length = -1;
			byte[] buffer = new byte[bufferSize];
			file.getBytes("utf-8");
			// Copies the file in 1024-byte chunks; the final read may be shorter, so only length
			// bytes are written.
			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(end);
			// closing boundary of the form data
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			fStream.close();
			ds.flush();
			is = con.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			int ch;
			StringBuffer b = new StringBuffer();
			// Reads the reply one character at a time as UTF-8, keeping line breaks, which trim
			// then removes from the ends.
			while ((ch = isr.read()) != -1) {
				b.append((char) ch);
			}
			String result = b.toString().trim();
			JSONObject obj = new JSONObject(result);
			LogUtil.LxLogI("\u6d93\u5a41\u7d36\u7f01\u64b4\u7049Response = " + b.toString().trim());
			// Success needs status "2000" and a non-null first fileList entry; an empty fileList
			// also makes isNull(0) true and ends in failure.
			if ("2000".equals(obj.getString("status"))) {
				JSONArray array = obj.getJSONArray("fileList");
				if (!array.isNull(0)) {
					JSONObject jsonObject = array.getJSONObject(0);
					uploadListener.onUploadSuccess(jsonObject.getString("url"));
				} else {
					uploadListener.onUploadFailed("\u6d93\u5a41\u7d36\u6fb6\u8fab\u89e6");
				}
			} else {
				uploadListener.onUploadFailed("\u6d93\u5a41\u7d36\u6fb6\u8fab\u89e6");
			}
			ds.close();
		} catch (Exception e) {
			LogUtil.LxLogI("\u6d93\u5a41\u7d36\u6fb6\u8fab\u89e6"+ e.toString());
			uploadListener.onUploadFailed("\u6d93\u5a41\u7d36\u6fb6\u8fab\u89e6");
		} finally {
			IOUtil.close(fStream, ds, is);
		}

	}
	
	
	/** 
     * Sends a POST request with a JSON body.
     * @param params the JSON body
     * @return the response body
     */
	public String doPost(String url, String params) throws Exception {

		URL localURL = new URL(url);
		URLConnection connection = openConnection(localURL);
		
		HttpURLConnection httpURLConnection = (HttpURLConnection) connection;

		httpURLConnection.setDoOutput(true);
		httpURLConnection.setDoInput(true);
		httpURLConnection.setRequestMethod("POST");
		
		httpURLConnection.setRequestProperty("Accept-Charset", charset);
		httpURLConnection.setRequestProperty("Content-Type", "application/json");
		
		httpURLConnection.setUseCaches(false);
		// The method and headers must be set before connect, since they cannot change once the
		// connection is open.
		httpURLConnection.connect();
		OutputStream outputStream = null;
		OutputStreamWriter outputStreamWriter = null;
		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;
		StringBuffer resultBuffer = new StringBuffer();
		String tempLine = null;

		try {
			outputStream = httpURLConnection.getOutputStream();
			outputStreamWriter = new OutputStreamWriter(outputStream, charset);
			outputStreamWriter.write(params);
			outputStreamWriter.flush();

			// Checked only after the body is flushed, because asking for the code is what sends
			// the request and waits for the reply.
			if (httpURLConnection.getResponseCode() >= 300) {
				throw new Exception("HTTP Request is not success, Response code is " + httpURLConnection.getResponseCode());
			}

			inputStream = httpURLConnection.getInputStream();
			inputStreamReader = new InputStreamReader(inputStream);
			reader = new BufferedReader(inputStreamReader);

			// Response lines are joined without separators, as in doGet.
			while ((tempLine = reader.readLine()) != null) {
				resultBuffer.append(tempLine);
			}

		} finally {

			// Each wrapper is closed before the stream it wraps, and null checks skip streams that
			// were never opened.
			if (outputStreamWriter != null) {
				outputStreamWriter.close();
			}

			if (outputStream != null) {
				outputStream.close();
			}

			if (reader != null) {
				reader.close();
			}

			if (inputStreamReader != null) {
				inputStreamReader.close();
			}

			if (inputStream != null) {
				inputStream.close();
			}

		}

		return resultBuffer.toString();
	}

    /**
     * Single place where both HTTP helpers obtain their connection.
     */
    private URLConnection openConnection(URL localURL) throws IOException {
        URLConnection connection=localURL.openConnection();
        return connection;
    }
}
