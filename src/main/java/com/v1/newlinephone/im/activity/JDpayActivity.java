/*
 * Takes a recharge amount, creates an order through PayEngine when the pay button is pressed, then
 * builds a URL-encoded form from the returned trade info and POSTs it to the cashier page inside
 * an embedded WebView. Every exit goes through the overridden finish, which reports
 * RESULT_CANCELED and shows the unfinished-payment toast. The WebView is destroyed in onDestroy.
 */
package com.v1.newlinephone.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.alipay.PayEngine;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.modeldata.JdPayBean;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 京东支付充值：先向支付服务下单（payType "jdpay"），再把服务端签好的交易表单提交到返回的京东收银台网页，
 * 在网页里付款。到账以支付服务收到的通知为准，本页不判断付款成功；离开本页时只提示支付未完成。
 */
public class JDpayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key shared by getIntent, which writes the amount, and initData, which reads it.
     */
    private static final String EXTRA_AMOUNT = "amount";
    private static final String PAY_TYPE = "jdpay";
    private static final String BUSINESS_TYPE = "lx.wallet.recharge";

    private TextView tvBack;
    private TextView tvTitleName;
    private TextView tvAmount;
    private TextView tvPay;
    private WebView webView;

    /**
     * The amount string is shown and sent to order creation as it is. Nothing here parses or
     * checks its format.
     */
    private String amount;

    public static Intent getIntent(Context context, String amount) {
        Intent intent = new Intent(context, JDpayActivity.class);
        intent.putExtra(EXTRA_AMOUNT, amount);
        return intent;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_jdpay;
    }

    @Override
    protected void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        tvAmount = (TextView) findViewById(R.id.tv_jd_pay_amount);
        tvPay = (TextView) findViewById(R.id.tv_jd_pay_sure);
        webView = (WebView) findViewById(R.id.wv_jd_pay);
        // JavaScript is on for the cashier page. A plain WebViewClient makes links load inside
        // this WebView instead of opening a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        tvTitleName.setText(R.string.str_jd_pay_title);
        amount = getIntent().getStringExtra(EXTRA_AMOUNT);
        tvAmount.setText(getString(R.string.str_jd_pay_amount, amount));
    }

    @Override
    protected void setListener() {
        tvBack.setOnClickListener(this);
        tvPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_jd_pay_sure:
                // The order bean reaches openCashier through the callback.
                new PayEngine(this).createOrderForJD(amount, PAY_TYPE, BUSINESS_TYPE, new NerghborEngine.CallBackForT<JdPayBean>() {
                    @Override
                    public void finish(JdPayBean jdPayBean) {
                        openCashier(jdPayBean);
                    }
                }, tvPay);
                break;
            default:
                break;
        }
    }

    /**
     * 把交易信息以表单 POST 到收银台地址。
     */
    private void openCashier(JdPayBean bean) {
        JdPayBean.TradeInfoEntity trade = bean.getTradeInfo();
        // The URL in the trade info is preferred, with the top-level one as the fallback. If the
        // trade info is missing or both URLs are empty, a toast is shown and the pay button stays
        // visible.
        String serverUrl = trade != null && !TextUtils.isEmpty(trade.getServerUrl()) ? trade.getServerUrl() : bean.getServerUrl();
        if (trade == null || TextUtils.isEmpty(serverUrl)) {
            ToastUtil.show(this, getString(R.string.str_jd_pay_order_failed));
            return;
        }
        StringBuilder form = new StringBuilder();
        appendField(form, "version", trade.getVersion());
        appendField(form, "token", trade.getToken());
        // merchantNum comes from the outer bean, while every other field comes from the trade
        // info.
        appendField(form, "merchantNum", bean.getMerchantNum());
        appendField(form, "merchantRemark", trade.getMerchantRemark());
        appendField(form, "tradeNum", trade.getTradeNum());
        appendField(form, "tradeName", trade.getTradeName());
        appendField(form, "tradeDescription", trade.getTradeDescription());
        appendField(form, "tradeTime", trade.getTradeTime());
        appendField(form, "tradeAmount", trade.getTradeAmount());
        appendField(form, "currency", trade.getCurrency());
        appendField(form, "notifyUrl", trade.getNotifyUrl());
        appendField(form, "merchantSign", trade.getMerchantSign());
        // Hiding the button once the form is posted means this screen cannot submit the same order
        // a second time.
        tvPay.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        try {
            // postUrl sends the form as the request body. UTF-8 is always available in Java, so
            // the catch is not reached in practice.
            webView.postUrl(serverUrl, form.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static void appendField(StringBuilder form, String name, String value) {
        // Null values leave their field out entirely, while an empty string still produces
        // "name=".
        if (value == null) {
            return;
        }
        try {
            // The separator goes only between fields, so the first field present has none even
            // when earlier fields were skipped.
            if (form.length() > 0) {
                form.append('&');
            }
            // URLEncoder encodes spaces as '+', so a trade name "Top up" becomes
            // "tradeName=Top+up".
            form.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // 本页无法确认付款结果，一律按未支付回复
        setResult(RESULT_CANCELED);
        // The toast appears on every exit, including the back button and a finish after a
        // completed payment.
        ToastUtil.show(mContext, getString(R.string.str_jd_pay_unfinished));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are freed while the
        // activity is still tearing down.
        webView.destroy();
        super.onDestroy();
    }
}
