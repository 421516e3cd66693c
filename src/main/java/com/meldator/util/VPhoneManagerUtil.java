/*
 * Static helpers that connect the Linphone core to the app. They rate the active network as fast
 * or slow. They hold one listener each for chat messages, call states and core global state, and
 * route incoming messages and state changes to those listeners. Each register method overwrites
 * its static field, and the dispatch methods call those fields directly, so the matching listener
 * must be registered before dispatch runs. The class also stores a login response in the default
 * shared preferences. For images, it decodes a local file to a fixed width by reading its bounds,
 * subsampling, scaling, center-cropping and then rotating it by its EXIF orientation.
 */
package com.meldator.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.meldator.call.CallListener;
import com.meldator.call.GlobalListener;
import com.meldator.callback.LinPhoneMessageListener;
import com.meldator.model.BaseMessage;
import com.meldator.model.BurnMessage;
import com.meldator.model.ChatMessage;
import com.meldator.model.DeleteMessage;
import com.meldator.model.LogoutMessage;
import com.meldator.model.ReadMessage;
import com.meldator.model.SimplePushMessage;
import com.meldator.model.VPhoneResource;
import com.meldator.vphone.LinphoneManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCore.GlobalState;

/**
 * 管理工具
 *
 */
public class VPhoneManagerUtil {
	
	/**
	 * 网络连接慢
	 */
	public static final String NETWORK_STATUS_BAD = "1";
	
	/**
	 * 网络连接好
	 */
	public static final String NETWORK_STATUS_GOOD = "2";
	//3G,4G,wifi
	public static String getNetWorkStatus(Context context) {		 
		// Maps the boolean from isHightBandwidthConnection onto the two constants, so having no
		// connection at all also yields NETWORK_STATUS_BAD.
		return isHightBandwidthConnection(context) ? NETWORK_STATUS_GOOD : NETWORK_STATUS_BAD;
	}
	
	
	public static boolean isHightBandwidthConnection(Context context) {
		  ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		  NetworkInfo info = connMgr.getActiveNetworkInfo();
		  // True only when an active network exists, is connected and passes isConnectionFast; a
		  // null active network counts as slow.
		  boolean flag = info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype());
		  return flag;
	}
	
	/**
	 * Starts from fast and only demotes. A mobile network is slow for the five listed subtypes and
	 * fast for any other subtype, Wi-Fi is always fast, and every other type is slow. Example:
	 * mobile with EDGE returns false, while mobile with LTE falls to default and returns true.
	 */
	private static boolean isConnectionFast(int type, int subType){
	      boolean result = true;
	      if(type == ConnectivityManager.TYPE_MOBILE){
	          switch(subType){
	          case TelephonyManager.NETWORK_TYPE_1xRTT:
	                     result = false; // ~ 50-100 kbps
	                     break;
	          case TelephonyManager.NETWORK_TYPE_CDMA:
	                     result = false; // ~ 14-64 kbps
	                     break;
	          case TelephonyManager.NETWORK_TYPE_EDGE:
	                     result = false; // ~ 50-100 kbps
	                     break;
	          case TelephonyManager.NETWORK_TYPE_EVDO_0:
	                     result = false; // ~ 400-1000 kbps
	                     break;
	          case TelephonyManager.NETWORK_TYPE_GPRS:
	                     result = false; // ~ 100 kbps
	                     break;
	          default:
	                     break;
	          }
	      } else if(type != ConnectivityManager.TYPE_WIFI){
	          // 非WiFi、非移动网络视为慢速
	          result = false;
	      }
	      return result;
	}
	
	/**
	 * 消息接收 
	 */
	public static LinPhoneMessageListener linPhoneMessageListener;
	
	/**
	 * 消息接收
	 * 
	 * @param listener
	 */
	public static void registerListener(LinPhoneMessageListener listener) {
		// Replaces any earlier chat listener; parseAndSendMsg and receiveCallStatus call this
		// field directly, so it must be set before either runs.
		linPhoneMessageListener = listener;
	}
	
	/**
	 * 电话状态 接收
	 */
	public static CallListener mCallListener;
	/**
	 * 电话状态接收
	 * 
	 * @param listener
	 */
	public static void registerListener(CallListener listener) {
		// receiveCallStatus calls this listener for five call states, so it must be set before the
		// first call state arrives.
		mCallListener = listener;
	}
	/**
	 * Global状态监听
	 */
	public static GlobalListener globalListener;

	/**
	 * Global状态监听
	 * 
	 * @param listener
	 */
	public static void registerListener(GlobalListener listener) {
		// globalState calls this listener for the on, off and shutdown states.
		globalListener = listener;
	}

	/**
	 * 收到消息转换并进行分发
	 * 
	 * @param msg
	 */
	public static void parseAndSendMsg(LinphoneChatMessage msg) {
		msg.toString();
		// MessageParseUtil picks the concrete subtype; a result that matches none of the six
		// checked types, null included, is dropped with no callback.
		BaseMessage baseMsg = MessageParseUtil.parseMessage(msg);
		if (baseMsg instanceof ChatMessage) {
			linPhoneMessageListener.onReceivedchatMessage((ChatMessage) baseMsg);
		} else if (baseMsg instanceof LogoutMessage) {
			LogoutMessage msg2 = (LogoutMessage) baseMsg;
			SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(LinphoneManager.getContext());
			// The logout token is compared with the password that saveLoginData stored under
			// pref_passwd_key. The listener is told only when a stored value exists and equals the
			// token exactly, so a logout carrying a different token is ignored.
			String cacheToken = pre.getString(VPhoneResource.pref_passwd_key, "");
			if(!TextUtils.isEmpty(cacheToken)){
				if(msg2.getToken().equals(cacheToken)){
					linPhoneMessageListener.onReceivedLogoutMessage("您的帐号在另一台设备登录！");
				}
			}
				
		} else if (baseMsg instanceof ReadMessage) {
			ReadMessage msg2 = (ReadMessage) baseMsg;
			// Read messages pass only the uid, while burn and delete messages pass only the mid;
			// push messages are handed over whole.
			linPhoneMessageListener.onReceivedReadMessage(msg2.getUid());
		} else if (baseMsg instanceof BurnMessage) {
			BurnMessage msg2 = (BurnMessage) baseMsg;
			linPhoneMessageListener.onReceivedBurnMessage(msg2.getMid());
		} else if (baseMsg instanceof DeleteMessage) {
			DeleteMessage msg2 = (DeleteMessage) baseMsg;
			linPhoneMessageListener.onReceivedDeleteMessage(msg2.getMid());
		} else if(baseMsg instanceof SimplePushMessage){
			SimplePushMessage msg2 = (SimplePushMessage) baseMsg;
			linPhoneMessageListener.onReceivedPushMessage(msg2);
		}
	}
	
	/**
	 *  呼叫状态
	 * @param lc
	 * @param call
	 * @param cstate
	 * @param message
	 */
	public static void receiveCallStatus(LinphoneCore lc, LinphoneCall call, State cstate, String message){
		// The chat listener receives every state first. The call listener then gets a narrower
		// callback for five states, compared by numeric value. CallEnd and PausedByRemote both map
		// to endCall, and any other state reaches only the chat listener.
		linPhoneMessageListener.onReceivedCall(lc,call,cstate,message);
		if(cstate.value() == State.CallReleased.value()){
			mCallListener.endConnect();
		}else if(cstate.value() == State.Connected.value()){
			// 接通
			mCallListener.connected();
		}else if(cstate.value() == State.Error.value()){
			// 呼叫失败
			mCallListener.rejectCall(message);
		}else if(cstate.value() == State.CallEnd.value()){
			// 挂断
			mCallListener.endCall();
		}else if(cstate.value() == State.PausedByRemote.value()){
			mCallListener.endCall();
		}
	}
	
	/**
	 * 保存登录信息到本地
	 * @param context
	 * @param result
	 */
	public static void saveLoginData(Context context, String result){
		// Preferences are written only when the status field equals the string 2000. A
		// JSONException from any required field is thrown before commit, so nothing is saved.
		try {
			JSONObject json = new JSONObject(result);
			String status = json.getString("status");
			if("2000".equals(status)){
				// 登录成功
				String userId = json.getString("userid");
				json.getString("clientToken");
				String sipDomain = json.getString("sipDomain");
				String password = json.getString("password");
				
				// Default port, used when the response has no port field.
				String port="443";
				
				if(json.has("port")){
					port = json.getString("port");
				}
				SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);
				Editor edit = pre.edit();
				
				// userid and sipDomain arrive Base64-encoded and are decoded as UTF-8 before
				// storing, while password is stored as received.
				byte[] userIdByte = Base64.decode(userId, Base64.NO_WRAP);
				userId = new String(userIdByte, "utf-8");
				
				edit.putString(VPhoneResource.pref_username_key, userId);
				edit.putString(VPhoneResource.pref_passwd_key, password);
				sipDomain = new String(Base64.decode(sipDomain, Base64.NO_WRAP), "utf-8");
				// The port is appended to the domain: a decoded domain d with no port field is
				// stored as d:443.
				edit.putString(VPhoneResource.pref_domain_key, sipDomain+":"+port);
				// commit writes synchronously, so parseAndSendMsg can read the stored password key
				// for logout checks right after this returns.
				edit.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据宽度等比例 缩放解析本地图片
	 * 
	 * @param srcFile
	 * @param fixedWidth
	 * @return
	 */
	public static Bitmap decodeBitmapInFixedWidth(String srcFile, int fixedWidth) {
		// Returns null for a null path or a non-positive width, and also when opening or decoding
		// fails, because those exceptions are only logged.
		Bitmap bitmap = null;
		// 固定为宽度，计算高度采样率
		if (srcFile == null || fixedWidth <= 0) {
			return bitmap;
		}

		// The target height keeps the source aspect ratio: a 4000x3000 file at width 800 gives
		// 3000*800/4000 = 600.
		int fixedHeight = estimateScaledHeight(srcFile, fixedWidth);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The sample size is computed on unrotated bounds (degree 0), so the decoder allocates
		// less before scaling: 4000x3000 toward 800x600 gives min(5, 5) = 5.
		opts.inSampleSize = estimateSampleSize(srcFile, fixedWidth,
				fixedHeight, 0);
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inTempStorage = new byte[16 * 1024];

		FileInputStream is = null;
		try {
			is = new FileInputStream(srcFile);
			// scaleBitmap fits the subsampled bitmap to the target size before rotation, so a 90
			// or 270 degree photo ends up with its two sides swapped.
			bitmap = scaleBitmap(
					BitmapFactory.decodeFileDescriptor(is.getFD(), null,
							opts), fixedWidth, fixedHeight);
			if (bitmap != null) {
				File f = new File(srcFile);
				// Orientation comes from the file's EXIF tag because BitmapFactory does not apply
				// it while decoding.
				int degree = readPictureDegree(f.getAbsolutePath());
				bitmap = rotaingImageView(degree, bitmap);
			}
		} catch (FileNotFoundException e) {
			 e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether decoding succeeded or not.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			System.gc();
		}
		return bitmap;
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int readPictureDegree(String path) {
		// Only the three rotation values map to an angle. Normal, mirrored or unknown orientations
		// and an unreadable file all give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 将图片按照某个角度进行旋转
	 * 
	 * @param angle
	 *            旋转角度
	 * @param bitmap
	 *            需要旋转的图片
	 * @return 旋转后的图片
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap returnBm = null;
		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		// createBitmap with this matrix produces a new bitmap sized to the rotated bounds, so a 90
		// degree turn swaps width and height.
		matrix.postRotate(angle);
		// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
		returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return returnBm;
	}

	/**
	 * 将Bitmap转换为图片格式的字节数组
	 * 
	 * @param bitmap
	 * @param quality
	 * @return
	 */
	public static byte[] compressToBytes(Bitmap bitmap, int quality) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Always JPEG, so any alpha channel is lost; quality goes straight to Bitmap.compress,
		// which expects 0 to 100.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		byte[] bytes = baos.toByteArray();
		return bytes;
	}

	/**
	 * 将Bitmap进行压缩
	 * 
	 * @param bitmap
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		// A non-positive target means no resizing, and the input itself is returned.
		if (width <= 0 || height <= 0) {
			return bitmap;
		}
		final int owidth = bitmap.getWidth();
		final int oheight = bitmap.getHeight();
		final int nwidth = width;
		final int nheight = height;
		Bitmap result = bitmap;
		try {
			// There are four cases. If both sides exceed the target, the bitmap is scaled by the
			// larger ratio so it covers the target, then the overflowing side is center-cropped.
			// If only the width exceeds, the width is cropped around the center. If only the
			// height exceeds, the height is cropped around the center. If neither exceeds, the
			// input is returned unchanged, so small images are never upscaled.
			if (owidth > nwidth) {
				if (oheight > nheight) {
					final float scaleWidth = ((float) nwidth) / owidth;
					final float scaleHeight = ((float) nheight) / oheight;
					// Example, 1000x500 to 400x400: scaleWidth 0.4 and scaleHeight 0.8, so the
					// else branch scales by 0.8 to 800x400 and crops from x = (800-400)/2 = 200.
					if (scaleWidth > scaleHeight) {
						Bitmap subBm = createScaledBitmap(bitmap, scaleWidth,
								owidth, oheight);
						if (subBm != null) {
							result = createClippedBitmap(subBm, 0,
									(subBm.getHeight() - nheight) / 2, nwidth,
									nheight);
						}
					} else {
						Bitmap subBm = createScaledBitmap(bitmap, scaleHeight,
								owidth, oheight);
						if (subBm != null) {
							result = createClippedBitmap(subBm,
									(subBm.getWidth() - nwidth) / 2, 0, nwidth,
									nheight);
						}
					}
				} else {// owidth > nwidth && oheight <= nheight
					// The original height is kept, so the result is nwidth by oheight, shorter
					// than the target.
					result = createClippedBitmap(bitmap,
							(bitmap.getWidth() - nwidth) / 2, 0, nwidth,
							oheight);
				}
			} else {
				if (owidth <= nwidth) {
					// The width already fits, so only the height is center-cropped and the
					// original width is kept.
					if (oheight > nheight) {
						result = createClippedBitmap(bitmap, 0,
								(bitmap.getHeight() - nheight) / 2, owidth,
								nheight);
					}
				}
			}
		} catch (OutOfMemoryError oom) {
			 // On OutOfMemoryError the unmodified input is returned, so callers can receive a
			 // bitmap larger than the target.
			 Log.e("linphone_tag", "OutOfMemory: " + oom + ", use original bitmap: " + bitmap);
			 result = bitmap;
		}
		return result;
	}

	/**
	 * 创建压缩版
	 * 
	 * @param bitmap
	 * @param scale
	 * @param owidth
	 * @param oheight
	 * @return
	 */
	private static Bitmap createScaledBitmap(Bitmap bitmap, float scale,
			int owidth, int oheight) {
		if (bitmap == null) {
			return null;
		}
		Matrix m = new Matrix();
		// The scale is uniform on both axes; the source rectangle starts at 0,0 with owidth and
		// oheight, so these must not exceed the bitmap's real size.
		m.postScale(scale, scale);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, owidth, oheight, m,
				true);
		return result;
	}

	/**
	 * 创建不变裁剪版
	 * 
	 * @param bitmap
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @return
	 */
	private static Bitmap createClippedBitmap(Bitmap bitmap, int x, int y,
			int width, int height) {
		if (bitmap == null) {
			return null;
		}
		// createBitmap rejects a rectangle outside the source; the callers pass offsets of half
		// the overflow, which keeps the rectangle in range.
		Bitmap result = Bitmap.createBitmap(bitmap, x, y, width, height);
		return result;
	}

	/**
	 * 计算缩放高
	 * 
	 * @param srcPath
	 * @param fixedWidth
	 * @return
	 */
	public static int estimateScaledHeight(String srcPath, int fixedWidth) {
		// 默认高0
		int outh = 0;
		if (srcPath == null) {
			return outh;
		}
		int nwidth = fixedWidth;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		opts.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(srcPath, opts);
		} catch (OutOfMemoryError e) {
			// 读取失败时按默认值处理
		}
		final int owidth = opts.outWidth;
		final int oheight = opts.outHeight;
		if (owidth != 0) {
			// Integer division truncates: 1000x333 at width 400 gives 333*400/1000 = 133.
			outh = oheight * nwidth / owidth;
		}
		return outh;
	}

	/**
	 * 获得解码采样
	 * 
	 * @param srcPath
	 * @param fixedWidth
	 * @param fixedHeight
	 * @param degree
	 * @return
	 */
	public static int estimateSampleSize(String srcPath, int fixedWidth,
			int fixedHeight, int degree) {
		int sampleSize = 0;
		if (srcPath == null || fixedWidth <= 0 || fixedHeight <= 0) {
			return sampleSize;
		}

		final int nwidth = fixedWidth;
		final int nheight = fixedHeight;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(srcPath, opts);
		} catch (OutOfMemoryError e) {
			// 读取失败时按默认值处理
		}

		int owidth = opts.outWidth;
		int oheight = opts.outHeight;
		// For a quarter turn the source sides are swapped so each ratio compares matching sides of
		// the rotated image.
		if (degree == 90 || degree == 270) {
			owidth = opts.outHeight;
			oheight = opts.outWidth;
		}
		// Taking the smaller ratio keeps both sides at or above their targets. A source smaller
		// than the target gives 0 (for example 300/400), and the decoder treats any value of 1 or
		// less as no subsampling.
		sampleSize = Math.min(owidth / nwidth, oheight / nheight);
		return sampleSize;
	}
	/**
	 * 获取本地图片的分辨率
	 * @param photoPath
	 * @return
	 */
	public static String getImagePixel(String photoPath){
		String pixel = "";
		if(!TextUtils.isEmpty(photoPath)) {
			BitmapFactory.Options options = new BitmapFactory.Options();  
			options.inJustDecodeBounds = true;  
			BitmapFactory.decodeFile(photoPath, options);
			int width = options.outWidth; 
			int height = options.outHeight;
			StringBuffer sb = new StringBuffer();
			// Formatted as {width,height}, for example {1920,1080}; an empty or null path gives an
			// empty string.
			pixel = sb.append("{").append(width).append(",").append(height).append("}").toString();
		}
		return pixel;
	}
	
	/**
	 * 检测当前网络是否是WiFi 网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifiNetwork(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		// Unlike isHightBandwidthConnection, this accepts only a connected Wi-Fi network.
		return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static void globalState(LinphoneCore liCore, GlobalState gState, String message) {
		// Off and shutdown both map to globalOff; any other state is ignored.
		if(gState == GlobalState.GlobalOff || gState == GlobalState.GlobalShutdown){
			globalListener.globalOff(message);
		} else if(gState == GlobalState.GlobalOn){
			globalListener.globalOn(message);
		}
	}
}
