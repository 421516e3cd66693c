package com.v1.newlinephone.im.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

//微信分享微信会回调这个activity
public class WXEntryActivity extends WXCallbackActivity {
}
