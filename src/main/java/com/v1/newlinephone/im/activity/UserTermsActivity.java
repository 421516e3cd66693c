/*
 * Displays the user terms as a fixed web page: onCreate inflates the layout and binds the WebView
 * field, and initDatas turns on JavaScript, installs a client and loads the page.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.v1.newlinephone.im.R;

/**
 * 用户条款
 */
public class UserTermsActivity extends Activity {

    @Bind(R.id.wv_user_terms)
    WebView wvUserTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_terms);
        // Binding must come after setContentView so the WebView can be found, and before
        // initDatas, which uses it.
        ButterKnife.bind(this);
        initDatas();
    }

    private void initDatas() {
        String h5_url= "http://portal.example/static/help/use_protocol.html";
        wvUserTerms.getSettings().setJavaScriptEnabled(true);

        wvUserTerms.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        wvUserTerms.loadUrl(h5_url);

    }


}
