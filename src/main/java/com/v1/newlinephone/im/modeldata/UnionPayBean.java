/*
 * Holds merId, tn and notify_url as Strings, each null until its setter runs, with only getters
 * and setters and no toString override.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

// 动态生成银联支付后台接口返回数据，包含请求返回的验证信息及商户号等
public class UnionPayBean implements Serializable {
	private String merId;
	private String tn;
	private String notify_url;

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getMerId() {
		return merId;
	}

	public String getTn() {
		return tn;
	}

	public String getNotify_url() {
		return notify_url;
	}
}
