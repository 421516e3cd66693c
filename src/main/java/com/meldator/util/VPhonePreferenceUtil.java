/*
 * Reads and writes small string values in four private SharedPreferences files. These hold a
 * per-key uid-to-sip-id map, the logged-in uid and appId, and per-key comma-joined mid lists, kept
 * in separate files for single and group chats. Every write uses commit, so it completes before
 * returning. The two put-mid methods append to the stored list and return the whole list only once
 * it holds ten or more entries; the list keeps growing until the matching clear method is called.
 */
package com.meldator.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** 
 * 描述：一些状态或数据的缓存获取
 */

public class VPhonePreferenceUtil {

	/**
	 * 保存mids
	 */
	private static final String MIDS_NAME = "mids";
	
	/**
	 * 保存群 mids
	 */
	private static final String GROUP_MIDS_NAME = "g_mids";

	/**
	 * 保存vphone uid-sip_id对应关系配置文件名
	 */
	private static final String SIP_IDS_NAME = "sip_ids";

	private static SharedPreferences getSipIdsPreferences(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SIP_IDS_NAME, Context.MODE_PRIVATE);
		return sharedPreferences;
	}

	/**
	 * 保存uid-sip_id
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putSipId(Context context, String key, String value) {
		SharedPreferences sharedPreferences = getSipIdsPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value).commit();
	}

	/**
	 * 获取key对应的sip_id
	 * 
	 * @param context
	 * @param key
	 */
	public static String getSipId(Context context, String key) {
		// A null context yields an empty string without touching preferences, and a missing key
		// also gives an empty string.
		String sipId = "";
		if (context != null) {
			SharedPreferences sharedPreferences = getSipIdsPreferences(context);
			sipId = sharedPreferences.getString(key, "");
		}
		return sipId;
	}

	/**
	 * 用来保存用户信息配置文件
	 */
	private static final String USER_INFO = "user";

	private static SharedPreferences getUserInfoPreferences(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				USER_INFO, Context.MODE_PRIVATE);
		return sharedPreferences;
	}

	/**
	 * 保存登录用户Uid
	 * 
	 * @param value
	 */
	public static void putUid(Context context, String value) {
		SharedPreferences sharedPreferences = getUserInfoPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("uid", value).commit();
	}
	
	/**
	 * 获取登录uid
	 * 
	 * @param context
	 */
	public static String getUid(Context context) {
		SharedPreferences sharedPreferences = getUserInfoPreferences(context);
		// Returns an empty string when no uid was saved, which is the same value clearUid leaves
		// behind.
		return sharedPreferences.getString("uid", "");
	}

	/**
	 * 清除登录uid
	 * 
	 * @param context
	 */
	public static void clearUid(Context context) {
		SharedPreferences sharedPreferences = getUserInfoPreferences(context);
		// Clearing stores an empty string rather than removing the key, so getUid cannot tell a
		// cleared uid from one never set.
		sharedPreferences.edit().putString("uid", "").commit();
	}
	
	/**
	 * 保存appId
	 * 
	 * @param value
	 */
	public static void putAppId(Context context, String value) {
		SharedPreferences sharedPreferences = getUserInfoPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("appId", value).commit();
	}
	
	/**
	 * 获取appId
	 * 
	 * @param context
	 */
	public static String getAppId(Context context) {
		SharedPreferences sharedPreferences = getUserInfoPreferences(context);
		return sharedPreferences.getString("appId", "");
	}

	private static SharedPreferences getMidsPreferences(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				MIDS_NAME, Context.MODE_PRIVATE);
		return sharedPreferences;
	}
	/**
	 * 保存对应key的mid，累计不足10条时返回空串
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static String putMid(Context context, String key, String value) {
		String tempValue = value;
		// An empty stored list takes the value as is; otherwise the new mid is appended after a
		// comma, and duplicates are kept.
		if(TextUtils.isEmpty(getMids(context, key))) {
			value = tempValue;
		} else {
			value = getMids(context, key) + "," + tempValue;
		}
		SharedPreferences sharedPreferences = getMidsPreferences(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value).commit();
		// The entries are counted after saving. With nine stored, a tenth gives ten parts and the
		// full joined list is returned; fewer than ten returns an empty string. Every later call
		// also returns the full list until clearMids runs.
		String[] split = value.split(",");
		if(split.length < 10) {
			value = "";
		}
		return value;
	}
	
	/**
	 * 获取对应key的mid
	 * 
	 * @param context
	 * @param key
	 */
	public static String getMids(Context context, String key) {
		SharedPreferences sharedPreferences = getMidsPreferences(context);
		return sharedPreferences.getString(key, "");
	}
	
	/**
	 * 清除对应key的mid
	 * 
	 * @param context
	 * @param key
	 */
	public static void clearMids(Context context, String key) {
		SharedPreferences sharedPreferences = getMidsPreferences(context);
		// Writes an empty string, which putMid treats as an empty list, so the next mid starts a
		// new one.
		sharedPreferences.edit().putString(key, "").commit();
	}
	
	private static SharedPreferences getGroupMidsPref(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				GROUP_MIDS_NAME, Context.MODE_PRIVATE);
		return sharedPreferences;
	}
	/**
	 * 保存群对应key的mid，累计不足10条时返回空串
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static String putGroupMid(Context context, String key, String value) {
		// Uses the same append-and-threshold rule as putMid, but stores into the g_mids file, so
		// group and single lists with equal keys stay separate.
		String tempValue = value;
		if(TextUtils.isEmpty(getGroupMids(context, key))) {
			value = tempValue;
		} else {
			value = getGroupMids(context, key) + "," + tempValue;
		}
		SharedPreferences sharedPreferences = getGroupMidsPref(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value).commit();
		String[] split = value.split(",");
		if(split.length < 10) {
			value = "";
		}
		return value;
	}
	
	/**
	 * 获取群对应key的mid
	 * 
	 * @param context
	 * @param key
	 */
	public static String getGroupMids(Context context, String key) {
		SharedPreferences sharedPreferences = getGroupMidsPref(context);
		return sharedPreferences.getString(key, "");
	}
	
	/**
	 * 清除群对应key的mid
	 * 
	 * @param context
	 * @param key
	 */
	public static void clearGroupMids(Context context, String key) {
		SharedPreferences sharedPreferences = getGroupMidsPref(context);
		sharedPreferences.edit().putString(key, "").commit();
	}
}
