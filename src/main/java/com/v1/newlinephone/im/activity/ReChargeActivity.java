/*
 * Lets the user pick a recharge method from a popup list, enter an amount, and start a payment. A
 * popup item click stores the chosen position in type and swaps the selection row into view; the
 * next-step button then checks that a method was chosen and an amount entered, and branches on
 * type. For Alipay, PayEngine creates an order whose bean is signed and passed to PayTask on a
 * worker thread, with the result coming back through mHandler; position 1 opens JDpayActivity with
 * the amount. For UnionPay, PayEngine creates an order, its notify URL is downloaded on a worker
 * thread, and unionHandler either shows a retry dialog or launches the UnionPay plugin, whose
 * result arrives in onActivityResult.
 */
package com.v1.newlinephone.im.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.adapter.RechargeAdapter;
import com.v1.newlinephone.im.alipay.PayEngine;
import com.v1.newlinephone.im.alipay.PayResult;
import com.v1.newlinephone.im.alipay.SignUtils;
import com.v1.newlinephone.im.base.BaseActivity;
import com.v1.newlinephone.im.customview.DetailDialog;
import com.v1.newlinephone.im.modeldata.AliPayBean;
import com.v1.newlinephone.im.modeldata.JdPayBean;
import com.v1.newlinephone.im.modeldata.UnionPayBean;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/*
充值
提交充值订单请求  支付宝、银联先请求服务器，服务器返回数据后再拉取sdk
 */
public class ReChargeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.iv_title_more)
    ImageView ivTitleMore;
    @Bind(R.id.iv_line)
    ImageView ivLine;
    @Bind(R.id.include_top_layout)
    RelativeLayout includeTopLayout;
    @Bind(R.id.et_act_recharge_type)
    TextView etActRechargeType;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.et_act_change_new_pass)
    EditText etActChangeNewPass;
    @Bind(R.id.tv_next_step)
    TextView tvNextStep;
    @Bind(R.id.ll_type)
    RelativeLayout ll_type;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_recharge_name)
    TextView tvRechargeName;
    @Bind(R.id.tv_recharge_des)
    TextView tvRechargeDes;
    private TextView tv_chose_other_type;
    private PopupWindow popupWindow;
    private ListView typeListView;
    /**
     * payType and businessType go unchanged to creatOrder; the UnionPay order passes the literal
     * "unionpay" instead of payType but shares businessType.
     */
    private String payType = "alipay";
    private String businessType = "lx.wallet.recharge";
    private DetailDialog dialog;
    private DetailDialog dialogForUni;
    private AliPayBean alipayBean;
    private JdPayBean jdPayBean;
    private PayEngine engine;
    /**
     * type holds the list position last picked in the popup: 0 Alipay, 1 JDpayActivity, 2
     * UnionPay; it starts at 0, but onClick refuses to proceed until a pick has hidden
     * etActRechargeType.
     */
    private int type = 0;
    /**
     * SDK_PAY_FLAG tags the Alipay result messages; mHandler ignores messages with any other what
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created as a field on the main thread, so the result string posted from the Alipay worker
     * thread is parsed and toasted on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay; PayResult splits out the
                    // status that selects one of the three toasts.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //成功
                        ToastUtil.show(mContext, "支付成功");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.show(mContext, "支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败
                            ToastUtil.show(mContext, "支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Two dialog instances keep the UnionPay network-error prompt and the payment-result
        // prompt apart, each with its own text and buttons.
        dialog = new DetailDialog(this);
        dialogForUni = new DetailDialog(this);
        engine = new PayEngine(this);
        tvTitleName.setText(R.string.str_act_recharge_title);
    }

    @Override
    protected void setListener() {
        tvNextStep.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        etActRechargeType.setOnClickListener(this);
        ll_type.setOnClickListener(this);

        etActChangeNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button's look changes: green once the field holds any character, gray
                // when it is empty; clicks are still handled either way. A single space turns it
                // green, yet onClick trims it and rejects the amount.
                if (s.toString().length() > 0) {
                    tvNextStep.setBackgroundResource(R.drawable.btn_green_corner);
                } else {
                    tvNextStep.setBackgroundResource(R.drawable.btn_gray_corner);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping either the placeholder text or the chosen-method row builds a fresh popup
            // and shows it at the bottom of the tapped view's window.
            case R.id.et_act_recharge_type:
            case R.id.ll_type:
                initPopWindow();
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_next_step:
                // etActRechargeType stays visible until a popup item is picked, so its visibility
                // tells whether a method has been chosen.
                if (etActRechargeType.getVisibility() == View.VISIBLE) {
                    ToastUtil.show(mContext, "请选择充值方式");
                    return;
                }
                // The amount is trimmed before this check and before every use, so "  " is
                // rejected and " 50 " is sent as "50".
                if (TextUtils.isEmpty(etActChangeNewPass.getText().toString().trim())) {
                    ToastUtil.show(mContext, "请输入您要充值的金额");
                    return;
                }
                switch (type) {
                    case 0://支付宝
                        // The callback runs once PayEngine has the order bean; it stores the bean
                        // and then signs and launches the Alipay payment from it.
                        engine.creatOrder(etActChangeNewPass.getText().toString().trim(), payType, businessType, new NerghborEngine.CallBackForT<AliPayBean>() {
                            @Override
                            public void finish(AliPayBean aliPayBean) {
                                alipayBean = aliPayBean;
                                //拉取支付宝
                                alipay();
                            }
                        }, tvNextStep);
                        finish();
                        break;
                    case 1://京东
                        // Position 1 hands the trimmed amount to JDpayActivity's intent factory
                        // and closes this screen.
                        startActivity(JDpayActivity.getIntent(mContext, etActChangeNewPass.getText().toString().trim()));
                        finish();
                        break;
                    case 2://银联
                        //先拉取服务器获取流水号
                        engine.createUnionOrder(etActChangeNewPass.getText().toString().trim(), "unionpay", businessType, new NerghborEngine.CallBackForT<UnionPayBean>() {
                            @Override
                            public void finish(UnionPayBean unionpayBean) {
                                unionPayBean = unionpayBean;
                                TN_URL = unionPayBean.getNotify_url();
                                //调取银联sdk
                                startNewThread();
                            }
                        }, tvNextStep);
                        break;
                }

                break;
            case R.id.tv_back:
                finish();
                break;

        }
    }

    /**
     * Downloads the whole response at TN_URL on a new thread, since network access cannot run on
     * the main thread, and posts a message to unionHandler carrying either the body as text or
     * null when building the URL, connecting or reading threw.
     */
    private void startNewThread() {
        Thread da = new Thread() {
            @Override
            public void run() {
                super.run();
                URL url;
                String TN = null;
                try {
                    url = new URL(TN_URL);
                    URLConnection urlConnection = url.openConnection();
                    // 1000 * 120 ms is a two-minute connect timeout; no read timeout is set, so a
                    // stalled read can keep this thread waiting.
                    urlConnection.setConnectTimeout(1000 * 120);
                    InputStream in = urlConnection.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int ch;
                    // Reads one byte at a time until read returns -1 at end of stream, collecting
                    // everything in memory.
                    while ((ch = in.read()) != -1) {
                        bos.write(ch);
                    }
                    // ByteArrayOutputStream.toString decodes the bytes with the platform default
                    // charset.
                    TN = bos.toString();
                    in.close();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The message is sent after a failure too, so the UI side always hears back, with
                // null standing for a failed download.
                Message message = unionHandler.obtainMessage();
                message.obj = TN;
                unionHandler.sendMessage(message);
            }
        };
        da.start();
    }

    private Handler unionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null body from a failed download and an empty body both lead to the one-button
            // network-error dialog; the right button is hidden and the listener set through the
            // callback only dismisses it.
            if (msg.obj == null || ((String) msg.obj).length() == 0) {
                dialogForUni.getTv_dialog_content().setText("网络连接失败，请重试");
                dialogForUni.getLeftTv().setText("确定");
                dialogForUni.getRightTv().setVisibility(View.GONE);
                dialogForUni.setButtonOnClick(dialogForUni.getRightTv(), dialogForUni.getLeftTv(), new DetailDialog.CallBack() {
                    @Override
                    public void finish(TextView tv_cancle, TextView tv_sure) {
                        tv_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogForUni.dismiss();
                            }
                        });
                    }
                });
                dialogForUni.show();
            } else {

                String serverTn = (String) msg.obj;
                // Any non-empty body goes on to unionPay, which starts the plugin with the tn held
                // on unionPayBean.
                unionPay();
            }
        }
    };

    /**
     * Starts the UnionPay payment activity from the plugin jar, passing the tn from the server
     * order bean and the fixed mode string; the plugin's outcome comes back through
     * onActivityResult.
     */
    private void unionPay() {
        String mode = "00";
        UPPayAssistEx.startPayByJAR(mActivity, PayActivity.class,
                null, null, unionPayBean.getTn(), mode);
    }

    /**
     * Does nothing when no order bean is set. Otherwise builds the order string from the bean's
     * fields, signs it with the key carried by the bean, URL-encodes only the signature, and runs
     * PayTask.pay on a new thread because that call blocks until the Alipay flow ends.
     */
    private void alipay() {
        AliPayBean bean = alipayBean;
        try {
            if (bean != null) {
                String orderInfo = engine.getOrderInfo(alipayBean.getPartner(), alipayBean.getSeller_id(), alipayBean.getSubject(), alipayBean.getBody(), alipayBean.getTotal_fee(), alipayBean.getOrderId(), alipayBean.getNotify_url());
                // 对订单做RSA 签名
                String sign = sign(orderInfo, alipayBean.getPrivate_key());
                try {
                    // 仅需对sign 做URL编码
                    sign = URLEncoder.encode(sign, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 完整的符合支付宝参数规范的订单信息
                final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"" + alipayBean.getSign_type() + "\"";
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(ReChargeActivity.this);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(payInfo);

                        // The result goes to mHandler because the toasts that report it have to be
                        // shown on the main thread.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jdPay() {

    }

    /**
     * Builds a new full-screen, focusable popup on every call; the empty BitmapDrawable background
     * together with outside-touchable lets outside touches and the back key close it, and a tap on
     * the popup's root view closes it as well.
     */
    private void initPopWindow() {
        View popView = getLayoutInflater().inflate(
                R.layout.popwindow_recharge, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(popView);
        typeListView = (ListView) popView.findViewById(R.id.lv_pop);
        tv_chose_other_type = (TextView) popView.findViewById(R.id.tv_chose_other_type);
        //设置加载项点击事件
        final RechargeAdapter adapter = new RechargeAdapter(mContext);
        typeListView.setAdapter(adapter);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position becomes type directly, so the row order in RechargeAdapter
                // must match the cases in onClick: 0 Alipay, 1 JDpayActivity, 2 UnionPay.
                type = position;
                adapter.setChosePosition(position);
                adapter.notifyDataSetChanged();
                switch (position) {
                    case 0:
                        ivIcon.setImageResource(R.drawable.icon_alipay);
                        tvRechargeName.setText("支付宝充值");
                        tvRechargeDes.setText("推荐有支付宝账号的用户使用");
                        break;
                    case 1:
                        ivIcon.setImageResource(R.drawable.icon_jd);
                        tvRechargeName.setText("京东充值");
                        tvRechargeDes.setText("推荐有京东账号的用户使用");
                        break;
                    case 2:
                        ivIcon.setImageResource(R.drawable.icon_unionpay);
                        tvRechargeName.setText("银联卡支付");
                        tvRechargeDes.setText("只支持储蓄卡支付");
                        break;
                }
                dismissPopWindow();
                // Hiding the placeholder and showing the selection row is what lets the check in
                // onClick pass on the next tap.
                etActRechargeType.setVisibility(View.GONE);
                tvNextStep.setText("确认充值");
                ll_type.setVisibility(View.VISIBLE);
            }
        });
        tv_chose_other_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
    }

    private void dismissPopWindow() {

        // Closes the popup only when it has been built and is showing; otherwise nothing happens.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    private String sign(String content, String RSA_PRIVATE) {
        // The private key comes from the order bean sent by the server, not from this class.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * TN_URL starts empty and is set only in the UnionPay order callback, just before the download
     * thread starts.
     */
    private String TN_URL = "";
    private UnionPayBean unionPayBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定黄油刀
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            msg = " 支付成功！ ";
            showResultDialog(msg);
        } else if (str.equalsIgnoreCase("fail")) {
            msg = " 支付失败！ ";
            showResultDialog(msg);
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = " 你已取消了本次订单的支付！ ";
            showResultDialog(msg);
        }
    }

    /**
     * Reuses the single result dialog: sets the message, relabels the left button, hides the right
     * one, and makes both views handed back by the callback dismiss it.
     */
    private void showResultDialog(String msg) {
        dialog.getTv_dialog_content().setText(msg);
        dialog.getLeftTv().setText("确定");
        dialog.getRightTv().setVisibility(View.GONE);
        dialog.setButtonOnClick(dialog.getRightTv(), dialog.getLeftTv(), new DetailDialog.CallBack() {
            @Override
            public void finish(TextView tv_cancle, TextView tv_sure) {
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });
        dialog.show();

    }


}
