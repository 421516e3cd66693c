/*
 * Stores group names in a private SharedPreferences file keyed by group id; saveGroupName writes
 * synchronously with commit, and getGroupName returns "" for an unknown id.
 */
package com.v1.newlinephone.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 缓存本地群组groupId对应的群名称
 *
 */
public class CacheGroupIds {
    private static final String SP_NAME = "cache_group_name";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }


    public static void saveGroupName(Context context, String gId, String gName) {
        getSp(context).edit().putString(gId, gName).commit();
    }


    public static String getGroupName(Context context, String gId) {
        return getSp(context).getString(gId, "");
    }

}
