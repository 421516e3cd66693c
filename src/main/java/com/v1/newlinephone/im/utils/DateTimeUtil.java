/*
 * Formats the current time, or reformats a timestamp string, with SimpleDateFormat, and names
 * today's weekday in Chinese. The two formatting methods return an empty string when the pattern
 * or input is invalid.
 */
package com.v1.newlinephone.im.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtil {

	/**
	 * 描述：取系统当前时间，并转换为指定的格式.
	 *
	 * @param format 待转换的格式
	 * @return java.lang.String 返回时间值
	 */
	public static String getFormatDate(String format) {
		String temp = "";

		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);

			temp = sdf.format(new Date(System.currentTimeMillis()));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return temp;
	}

	public static String formatDateToFormatDate(String strFormatDate, String format) {
		String temp = "";

		try {
			// Input must match this fixed pattern; anything else makes parse throw, which is
			// caught and yields "".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date dateValue = sdf.parse(strFormatDate);

			SimpleDateFormat sf = new SimpleDateFormat(format);

			temp = sf.format(dateValue);

		} catch (Exception e) {
			e.printStackTrace();

		}

		return temp;
	}

	public static String getWeek() {
		Calendar c = Calendar.getInstance();

		// The zone is fixed to GMT+8, so the weekday is for that zone whatever the device's zone
		// is.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

		// 获取星期
		String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));

		// Calendar numbers the days from 1 for Sunday to 7 for Saturday.
		if ("1".equals(mWay)) {
			mWay = "日";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}

		return "星期" + mWay;
	}
}
