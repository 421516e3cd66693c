/*
 * Builds time labels for chat screens. The last shown timestamp of each conversation, a
 * millisecond string, is kept in a private SharedPreferences file, and getTimeIfNeedToShow returns
 * a label only when a message comes at least two minutes after that timestamp, then records the
 * new one. The formatting methods render times with a dash-separated pattern, split the text into
 * year, month, day, hour and minute, and compare them with the current time to choose an
 * hour:minute label, a "昨天" label or a date. getHanZiNumbenr maps two-digit month strings to
 * Chinese numerals.
 */
package com.v1.newlinephone.im.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 聊天界面显示时间用到的逻辑处理
 *
 */
public class ChatTimeUtil {

    private static final String SPNAME = "chat_time";
    private static SharedPreferences getPreference(Context context) {
        return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
    }

    public static void setTime(Context context,String id,String time){
        SharedPreferences preference =
                getPreference(context);
        SharedPreferences.Editor edit = preference.edit();
        edit.putString(id,time);
        // commit writes synchronously, so a following getTime sees the new value.
        edit.commit();
    }


    public static String getTime(Context context,String id){

        // Returns "" when nothing has been stored for this id.
        return getPreference(context).getString(id,"");
    }

    /**
     * 与上次显示的时间相隔2分钟及以上时返回格式化后的时间，否则返回空串
     **/

    public static String getTimeIfNeedToShow(Context context, String id,String time){
        String resultTime = "";

        // An empty cache, meaning the first message seen for this id, always gets a label.
        String cacheTime = getTime(context, id);

        // The time is recorded only when a label is shown, so the two-minute gap counts from the
        // last label, not the last message: messages one and two minutes after a label get none
        // and a label.
        if(TextUtils.isEmpty(cacheTime) || isNeedShowTime(cacheTime,time)){
            setTime(context,id,time);
            resultTime = formateTime(time);
            LogUtil.ys_tag("resultTime = "+resultTime);
        }
        return resultTime;
    }

    public static boolean isNeedShowTime(String cacheTime,String chatTime){
        if(!TextUtils.isEmpty(chatTime)){
            // Both strings are parsed as epoch milliseconds, so non-numeric text throws
            // NumberFormatException; an empty chatTime returns false.
            long chatTimeMillis = Long.parseLong(chatTime);
            // Integer division gives whole seconds: a cache of 1,000,000 ms and a chat time of
            // 1,120,000 ms give 1000 s and 1120 s, a difference of 120, which returns true.
            long chatTime_s = chatTimeMillis/1000;
            long cacheTimeMillis = Long.parseLong(cacheTime);
            long cacheTime_s = cacheTimeMillis/1000;

            LogUtil.ys_tag("chatTime = "+chatTime_s+" , cacheTime = "+cacheTime_s);
            // A chat time earlier than the cached one gives a negative difference and returns
            // false.
            if(chatTime_s - cacheTime_s >= 2 * 60){

                return true;
            }
        }
        return false;
    }

    public static String formateTime(String chatTime){
        String formateTime = "";
        long cacheTimeL = System.currentTimeMillis();
        // The current time and the message time are both formatted in the default time zone.
        String strCacheTime = getTimeString(cacheTimeL);
        long parseLong = Long.parseLong(chatTime);
        String strChatTime = getTimeString(parseLong);
        //比对时间
        String[] splitCacheTime = strCacheTime.split("-");
        String[] splitChatTime = strChatTime.split("-");
        if (splitCacheTime.length == 5 && splitChatTime.length == 5) {
            // An earlier year or month gives "M月D日 HH:mm". In the same month, a day exactly one
            // earlier gives "昨天 HH:mm", an older day gives the month-day form, and the same day
            // gives "HH:mm". Days are compared within a month, so a message from the last day of
            // the previous month takes the month branch, and a time later than now leaves "".
            if(Integer.parseInt(splitCacheTime[0]) > Integer.parseInt(splitChatTime[0])){
                formateTime = splitChatTime[1] + "月"+splitChatTime[2] + "日 "+splitChatTime[3]+":"+splitChatTime[4];
            }else if(Integer.parseInt(splitCacheTime[0]) == Integer.parseInt(splitChatTime[0])){
                if(Integer.parseInt(splitCacheTime[1]) > Integer.parseInt(splitChatTime[1])){
                    formateTime = splitChatTime[1] + "月"+splitChatTime[2] + "日 "+splitChatTime[3]+":"+splitChatTime[4];
                }else if(Integer.parseInt(splitCacheTime[1]) == Integer.parseInt(splitChatTime[1])){
                    if(Integer.parseInt(splitCacheTime[2]) > Integer.parseInt(splitChatTime[2])){
                        if(Integer.parseInt(splitCacheTime[2])-Integer.parseInt(splitChatTime[2]) == 1){
                            formateTime = "昨天 "+splitChatTime[3]+":"+splitChatTime[4];
                        }else {
                            formateTime = splitChatTime[1] + "月"+splitChatTime[2] + "日 "+splitChatTime[3]+":"+splitChatTime[4];
                        }
                    }else if(Integer.parseInt(splitCacheTime[2]) == Integer.parseInt(splitChatTime[2])){
                        formateTime = splitChatTime[3]+":"+splitChatTime[4];
                    }
                }
            }

        }

        return formateTime;
    }


    // 当天显示 小时:分，昨天显示 昨天 小时:分，更早显示 年-月-日
    public static String formateMessageTime(String time) {
        String formateTime = "";
        long curTimeL = System.currentTimeMillis();
        String strCurTime = getTimeString(curTimeL);
        long chatTime = 0l;
        // Null, empty or the text "null" keep chatTime at 0, the epoch start, which takes the
        // earlier-year branch and shows as a year-month-day date.
        if(!"null".equals(time) && time!=null && !"".equals(time)){
            chatTime = Long.parseLong(time);
        }
        String strChatTime = getTimeString(chatTime);
        //比对时间
        String[] splitCurTime = strCurTime.split("-");
        String[] splitChatTime = strChatTime.split("-");
        if (splitCurTime.length == 5 && splitChatTime.length == 5) {
            // Same comparison as formateTime, except that older times show as year-month-day with
            // dashes instead of the month-day text form.
            if (Integer.parseInt(splitCurTime[0]) > Integer.parseInt(splitChatTime[0])) {
                formateTime = splitChatTime[0] + "-" + splitChatTime[1] + "-" + splitChatTime[2];
            } else if (Integer.parseInt(splitCurTime[0]) == Integer.parseInt(splitChatTime[0])) {
                if (Integer.parseInt(splitCurTime[1]) > Integer.parseInt(splitChatTime[1])) {
                    formateTime = splitChatTime[0] + "-" + splitChatTime[1] + "-" + splitChatTime[2];
                } else if (Integer.parseInt(splitCurTime[1]) == Integer.parseInt(splitChatTime[1])) {
                    if (Integer.parseInt(splitCurTime[2]) > Integer.parseInt(splitChatTime[2])) {
                        if (Integer.parseInt(splitCurTime[2]) - Integer.parseInt(splitChatTime[2]) == 1) {
                            formateTime = "昨天 " + splitChatTime[3] + ":" + splitChatTime[4];
                        } else {
                            formateTime = splitChatTime[0] + "-" + splitChatTime[1] + "-" + splitChatTime[2];
                        }
                    } else if (Integer.parseInt(splitCurTime[2]) == Integer.parseInt(splitChatTime[2])) {
                        formateTime = splitChatTime[3] + ":" + splitChatTime[4];
                    }
                }
            }

        }
        return formateTime;
    }


    /**
     * 转发推送消息列表显示的时间：当天返回"0"，昨天返回"1"，其他返回 月-日
     * @param time
     * @return
     */
    public static String formateAdanamicTime(String time) {
        String formateTime = "";
        long curTimeL = System.currentTimeMillis();
        String strCurTime = getTimeString(curTimeL);
        String strChatTime;
        // Missing input, including the literal text "null", returns "" before any parsing.
        if("null".equals(time) || time == null || "".equals(time)){
            return formateTime;
        }else{
            strChatTime = getAdanamicTime(time);
        }

        //比对时间
        String[] splitCurTime = strCurTime.split("-");
        //这里只有年月日3段
        String[] splitChatTime = strChatTime.split("-");

        // Year, month and day are compared against today; an earlier year gives month-day. Text shorter
        // than 10 characters splits into one part and yields "".
        if (splitCurTime.length == 5 && splitChatTime.length == 3) {
            // An earlier month in the same year also gives month-day; a later year or month
            // matches no branch and leaves "".
            if (Integer.parseInt(splitCurTime[0]) > Integer.parseInt(splitChatTime[0])
                    || (Integer.parseInt(splitCurTime[0]) == Integer.parseInt(splitChatTime[0])
                    && Integer.parseInt(splitCurTime[1]) > Integer.parseInt(splitChatTime[1]))) {
                formateTime = splitChatTime[1] + "-" + splitChatTime[2];
            } else if (Integer.parseInt(splitCurTime[0]) == Integer.parseInt(splitChatTime[0])
                    && Integer.parseInt(splitCurTime[1]) == Integer.parseInt(splitChatTime[1])) {
                    // Within the same month, a day exactly one earlier gives "1", the same day
                    // gives "0", and any other day, including a later one, gives month-day.
                    if (Integer.parseInt(splitCurTime[2]) - Integer.parseInt(splitChatTime[2]) == 1) {
                        formateTime = "1";
                    } else if (Integer.parseInt(splitCurTime[2]) == Integer.parseInt(splitChatTime[2])) {
                        formateTime = "0";
                    } else {
                        formateTime = splitChatTime[1] + "-" + splitChatTime[2];
                    }
                }
            }

        return formateTime;
    }

    private static String getAdanamicTime(String time) {

        // Assumes the first ten characters are a year-month-day prefix joined by dashes, as the
        // three-part split expects.
        if (time.length() >= 10) {
            //只取日期部分，不要时分
            return time.substring(0, 10);
        }
        return "";
    }


    private static String getTimeString(long time){
        Date date = new Date(time);
        // Every field is separated by a dash, so the split yields five parts: year, month, day,
        // hour and minute; a new formatter is built on every call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        String dateStr = sdf.format(date);
        return dateStr;
    }

    public static String getHanZiNumbenr(String strNubmer) {
        String hanzi = "";
        // The arrays line up by index, so "01" gives "一" and "12" gives "十二"; matching is exact,
        // so "1" or "13" return "".
        String arrayRoot[] = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
        String arryInt[] = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

        for (int i = 0; i < arryInt.length; i++) {
            if(strNubmer.equals(arryInt[i])){
                return arrayRoot[i];
            }
        }
        return hanzi;
    }
}
