/*
 * Returns the text between "(" and ")": "x(y)z" gives "y". Null or empty input comes back
 * unchanged.
 */
package com.v1.newlinephone.im.utils;

import android.text.TextUtils;

public class RegexUtil {
    /**
     * 获取括号之间的内容
     */
    public static String getBracketContent(String targetStr) {
        String regexBefore = "^.*\\(";
        String regexAfter = "\\).*";
        String result = targetStr;
        if (!TextUtils.isEmpty(targetStr)) {
            result = targetStr.replaceAll(regexBefore, "").replaceAll(regexAfter, "");
        }
        return result;
    }
}
