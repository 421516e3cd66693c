// Stand-in for Baidu's com.baidu.mapapi.SDKInitializer: the stand-in map needs no engine or key,
// so there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
