/*
 * Sends payment-order and wallet-bill requests for the current login user and hands the parsed
 * results to caller callbacks. The three order methods share one request shape (user id, amount, a
 * fixed partner id, pay type, business type) and the same endpoint, and differ only in the bean
 * type parsed from the response. Each one disables the triggering TextView until a response
 * arrives, which blocks repeat taps while a request is in flight. getOrderInfo is a pure string
 * builder that works on its own.
 */
package com.v1.newlinephone.im.alipay;

import android.app.Activity;
import android.widget.TextView;

import com.v1.newlinephone.im.activity.NerghborEngine;
import com.v1.newlinephone.im.base.BaseInfo;
import com.v1.newlinephone.im.modeldata.AliPayBean;
import com.v1.newlinephone.im.modeldata.JdPayBean;
import com.v1.newlinephone.im.modeldata.UnionPayBean;
import com.v1.newlinephone.im.modeldata.WalletListBean;
import com.v1.newlinephone.im.net.ApiUtils;
import com.v1.newlinephone.im.net.OnRequestTCallBack;
import com.v1.newlinephone.im.utils.ToastUtil;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 支付统一网络请求处理类
 */
public class PayEngine {

	/**
	 * The Activity is used for the user lookup, the toasts and the ApiUtils instance created here.
	 */
	private Activity mContext;
	private ApiUtils apiUtils;

	/**
	 * 统一支付网络请求接口
	 *
	 * @param mContext 上下文对象
	 */
	public PayEngine(Activity mContext) {
		this.mContext = mContext;
		apiUtils = new ApiUtils(mContext);
	}

	/**
	 * @param amount       支付金额
	 * @param payType      支付方式
	 * @param businessType 业务类型
	 */
	public void creatOrder(String amount, String payType,
						   String businessType, final NerghborEngine.CallBackForT<AliPayBean> callBackForT, final TextView tv) {
		// The view stays disabled until onSuccess or onError re-enables it.
		tv.setEnabled(false);
		Map<String, Object> bodyParams = new HashMap<>();
		bodyParams.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
		bodyParams.put("amount", amount);
		bodyParams.put("partnerId", "lx_linli");
		bodyParams.put("payType", payType);
		bodyParams.put("businessType", businessType);
		apiUtils.httpRequestPost("commonPay", "http://payment.example/lxpay/commonPay", bodyParams, null, new OnRequestTCallBack<BaseInfo<AliPayBean>>() {

			@Override
			public void onSuccess(BaseInfo<AliPayBean> result) {
				// A result code of "1000" means success and passes the payload on. Any other code
				// shows the server's description as a toast, and the callback is not called.
				if (result.getBody().getResultCode().equals("1000")) {
					callBackForT.finish(result.getBody().getData());
				} else {
					ToastUtil.show(mContext, result.getBody().getResultDesc());
				}
				tv.setEnabled(true);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				tv.setEnabled(true);
			}

			@Override
			public void onFinished() {

			}
		});

	}

	/**
	 * create the order info. 创建订单信息
	 */
	public String getOrderInfo(String partner, String seller_id, String subject,
							   String body, String price, String orderId, String notify_url) {

		// 合作商户ID
		String orderInfo = "partner=" + "\"" + partner + "\"";
		// 收款支付宝账号
		orderInfo += "&seller_id=" + "\"" + seller_id + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";
		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		// 未付款交易的超时时间：30分钟
		orderInfo += "&it_b_pay=\"30m\"";
		// 支付宝处理完请求后，当前页面跳转到的路径
		orderInfo += "&return_url=\"m.alipay.com\"";
		// Each value is wrapped in double quotes and the pairs are joined with "&". For example,
		// partner "P" and orderId "O" give a string that starts partner="P"&seller_id=... and
		// contains out_trade_no="O". The fixed service, charset, 30-minute timeout and return
		// fields are always appended at the end.
		return orderInfo;
	}

	/**
	 * 钱包列表
	 */
	public void getWalletList(String currPage, String pageSize, final NerghborEngine.CallBackForT<BaseInfo<ArrayList<WalletListBean>>> callBackForT) {

		// currPage and pageSize are passed through unchanged as paging parameters.
		Map<String, Object> bodyParams = new HashMap<>();
		bodyParams.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
		bodyParams.put("currPage", currPage);
		bodyParams.put("pageSize", pageSize);
		apiUtils.httpRequestPost("getWalletBillList", "http://portal.example/wallet/getWalletBillList", bodyParams, null, new OnRequestTCallBack<BaseInfo<ArrayList<WalletListBean>>>() {

			@Override
			public void onSuccess(BaseInfo<ArrayList<WalletListBean>> result) {
				// The whole response wrapper is handed on without checking the result code, so the
				// caller must inspect it. On error the callback is not called.
				callBackForT.finish(result);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * @param amount       支付金额
	 * @param payType      支付方式
	 * @param businessType 业务类型
	 */
	public void createOrderForJD(String amount, String payType,
								 String businessType, final NerghborEngine.CallBackForT<JdPayBean> callBackForT, final TextView tv) {
		tv.setEnabled(false);
		Map<String, Object> bodyParams = new HashMap<>();
		bodyParams.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
		bodyParams.put("amount", amount);
		bodyParams.put("partnerId", "lx_linli");
		bodyParams.put("payType", payType);
		bodyParams.put("businessType", businessType);
		// This request uses a fresh ApiUtils instead of the shared instance.
		new ApiUtils(mContext).httpRequestPost("commonPay", "http://payment.example/lxpay/commonPay", bodyParams, null, new OnRequestTCallBack<BaseInfo<JdPayBean>>() {

			@Override
			public void onSuccess(BaseInfo<JdPayBean> result) {
				// A null result or body is skipped entirely, and in that case the view is also
				// left disabled.
				if (result != null && result.getBody() != null) {
					if (result.getBody().getResultCode().equals("1000")) {
						callBackForT.finish(result.getBody().getData());
					} else {
						ToastUtil.show(mContext, result.getBody().getResultDesc());
					}
					tv.setEnabled(true);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				tv.setEnabled(true);
			}

			@Override
			public void onFinished() {

			}
		});

	}

	/**
	 * 创建银联 订单号
	 */
	public void createUnionOrder(String amount, String payType,
								 String businessType, final NerghborEngine.CallBackForT<UnionPayBean> callBackForT, final TextView tv) {
		// Follows the same flow as creatOrder but parses the union-pay bean.
		tv.setEnabled(false);
		Map<String, Object> bodyParams = new HashMap<>();
		bodyParams.put("loginUserId", UserUtil.getInstance(mContext).getUserId());
		bodyParams.put("amount", amount);
		bodyParams.put("partnerId", "lx_linli");
		bodyParams.put("payType", payType);
		bodyParams.put("businessType", businessType);
		apiUtils.httpRequestPost("commonPay", "http://payment.example/lxpay/commonPay", bodyParams, null, new OnRequestTCallBack<BaseInfo<UnionPayBean>>() {

			@Override
			public void onSuccess(BaseInfo<UnionPayBean> result) {
				if (result.getBody().getResultCode().equals("1000")) {
					callBackForT.finish(result.getBody().getData());
				} else {
					ToastUtil.show(mContext, result.getBody().getResultDesc());
				}
				tv.setEnabled(true);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				tv.setEnabled(true);
			}

			@Override
			public void onFinished() {

			}
		});

	}


}
