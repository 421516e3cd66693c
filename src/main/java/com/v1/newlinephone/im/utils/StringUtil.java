/*
 * Static string helpers: emptiness checks, relative and message-list time text, MD5 hex digests,
 * and pattern checks for mobile numbers, landlines and identity numbers.
 */
package com.v1.newlinephone.im.utils;

import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具：判空、时间显示、MD5、手机号/电话/身份证校验。
 */
public class StringUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * null、空白或字面 "null" 都算空。
     */
    public static boolean checkNull(CharSequence s) {
        if (s == null) {
            return true;
        }
        // Trimming first makes whitespace-only text count as empty, and the "null" comparison
        // ignores case, so "NULL" counts too.
        String str = s.toString().trim();
        return str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    /**
     * 输入框内容是否为空。
     */
    public static boolean checkNull(TextView textView) {
        return textView == null || checkNull(textView.getText());
    }

    /**
     * 发布时间显示为距今多久：刚刚、N分钟前、N小时前、N天前，30 天以上显示日期。
     * 接受 "yyyy-MM-dd HH:mm:ss" 或毫秒数；无法解析时原样返回。
     */
    public static String getFormatDate(String time) {
        if (checkNull(time)) {
            return "";
        }
        // Digit-only input is read as epoch milliseconds and any other text by DATE_PATTERN; only
        // a parse failure gives -1, which makes the raw string come back.
        long millis = parseTime(time);
        if (millis < 0) {
            return time;
        }
        // A future time gives a negative diff and so yields "刚刚". For example, 90 minutes ago
        // gives 5,400,000 ms, which passes the hour bound, so 5,400,000 / 3,600,000 = 1 and the
        // text is "1小时前".
        long diff = System.currentTimeMillis() - millis;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 消息列表的时间（毫秒数）：当天 HH:mm，昨天 "昨天 HH:mm"，更早 yyyy-MM-dd。非数字原样返回。
     */
    public static String getLongFormatDate(String time) {
        if (checkNull(time)) {
            return "";
        }
        try {
            // The parse only checks that the text is a number; the original string is what goes to
            // ChatTimeUtil.
            Long.parseLong(time);
        } catch (NumberFormatException e) {
            return time;
        }
        return ChatTimeUtil.formateMessageTime(time);
    }

    private static long parseTime(String time) {
        String t = time.trim();
        if (t.matches("\\d+")) {
            return Long.parseLong(t);
        }
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(t).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * 32 位小写 MD5；空串返回空串（登录、注册据此提示“请输入密码”）。
     */
    public static String md5Encod(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 and printing two hex digits per byte turns the 16-byte digest
                // into 32 lowercase characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must provide both MD5 and UTF-8, so these checked exceptions are
            // only rewrapped.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 11 位手机号（1 开头）。
     */
    public static boolean verifyPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 联系电话：手机号，或带区号的固话（如 010-12345678）。
     */
    public static boolean validTel(String tel) {
        // The landline pattern is 0, then two or three digits, an optional hyphen and 7 or 8
        // digits, so both 010-12345678 and 01012345678 pass.
        return tel != null && (verifyPhone(tel) || tel.matches("0\\d{2,3}-?\\d{7,8}"));
    }

    /**
     * 居民身份证号：15 位数字，或 18 位（末位为校验码，可为 X）且校验码正确。
     */
    public static boolean verifyIdentity(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checkCodes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight and summed; sum % 11 indexes
            // checkCodes, so a remainder of 2 requires a final X, and x is accepted through
            // toUpperCase.
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checkCodes[sum % 11];
    }
}
