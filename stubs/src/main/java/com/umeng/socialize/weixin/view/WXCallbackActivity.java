// Stand-in for Umeng's WeChat callback screen com.umeng.socialize.weixin.view.WXCallbackActivity:
// WeChat is not here, so there is no result to take in; the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
