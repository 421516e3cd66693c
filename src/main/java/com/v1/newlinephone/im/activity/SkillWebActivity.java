/*
 * Shows a skill's web page inside an in-app WebView. initView reads the base URL, skill id and
 * optional detail extra from the launching intent, builds the final address, enables JavaScript,
 * file access and zoom, and then loads it; links opened later load in the same view.
 */
package com.v1.newlinephone.im.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.utils.UserUtil;

/**
 * 个人中心--- 技能网页
 */
public class SkillWebActivity extends BaseActivity {
    private WebView webView;
    private String jumpUrl;//地址
    private String skillId;
    private String listDetail;//详情
    private String webUrl;

    @Override
    protected int setContentView() {
        return R.layout.activity_skill_web;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webView);
        jumpUrl = getIntent().getStringExtra("jumpUrl");
        skillId = getIntent().getStringExtra("skillId");
        listDetail = getIntent().getStringExtra("listDetail");

        // For skill 10003 the user id is added as a query string, so base "h/" becomes
        // "h/?userId=42".
        webUrl = jumpUrl;

        if (skillId.equals("10003")) {
            webUrl = webUrl + "?userId=" + UserUtil.getInstance(mContext).getUserId();
            Log.e("url","=====================00000000000========webUrl="+webUrl);
        }

        WebSettings webSettings = webView.getSettings();
        // 设置WebView支持JavaScript
        webSettings.setJavaScriptEnabled(true);// 设置js可用
        webSettings.setAllowFileAccess(true);//support access to local file
        // 设置支持缩放
        webSettings.setBuiltInZoomControls(true);

        if (listDetail != null) {
            // Puts the skill id right after the base URL and keeps any suffix added above:
            // "h/?userId=42" becomes "h/10003?userId=42". With no suffix the result is just the
            // base plus the id.
            webUrl = jumpUrl + skillId + webUrl.substring(jumpUrl.length());
        }
        Log.e("url", "======webView加载==========webUrl=" + webUrl);
        webView.loadUrl(webUrl);
        //设置不用系统浏览器打开，直接显示在当前Webview
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps every navigation inside this
                // view.
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

}
