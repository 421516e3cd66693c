/*
 * Holds the parameters of one order for the lxpay/commonPay request, all as strings, the amount
 * total_fee included. It has getters only, so the values stay null until whatever builds the
 * object fills them in; field names mix snake_case and camelCase.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 支付宝下单参数(lxpay/commonPay)
 */
public class AliPayBean {
    private String partner;
    private String seller_id;
    private String orderId;
    private String subject;
    private String body;
    private String total_fee;
    private String notify_url;
    private String sign_type;
    private String private_key;

    public String getPartner() {
        return partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getPrivate_key() {
        return private_key;
    }
}
