/*
 * Hands out one SPUtil per preferences file name. Each is created on first request in private mode
 * and cached in a static map, so every caller asking for the same name shares one wrapper.
 */
package com.v1.newlinephone.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.v1.newlinephone.im.VphoneApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 按文件名取 SharedPreferences 的封装，同名文件共用一个 SPUtil。
 */
public class SPManagement {

    private static final Map<String, SPUtil> instances = new HashMap<>();

    public static synchronized SPUtil getSPUtilInstance(String name) {
        SPUtil util = instances.get(name);
        if (util == null) {
            util = new SPUtil(VphoneApp.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
            instances.put(name, util);
        }
        return util;
    }

    public static class SPUtil {
        private final SharedPreferences sp;

        /**
         * Package-private, so code outside the package gets instances only through
         * getSPUtilInstance.
         */
        SPUtil(SharedPreferences sp) {
            this.sp = sp;
        }

        public String getString(String key, String defValue) {
            return sp.getString(key, defValue);
        }
    }
}
