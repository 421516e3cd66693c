/*
 * Holds the data for one payment request: an amount, a name, a server address and a merchant
 * number, plus a nested block of trade details. Each accessor only stores or returns a string or
 * the nested object, with no checks or formatting, so whatever builds the request must fill in
 * both levels. The outer class and the nested block each keep their own copy of the amount, name
 * and server address.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so every field, including tradeInfo, starts
 * null.
 */
public class JdPayBean implements Serializable{

    /**
     * The amount is a string, so its format is whatever the caller supplies; nothing here converts
     * it or checks it.
     */
    private String tradeAmount;
    private String tradeName;
    /**
     * tradeInfo stays null until setTradeInfo is called, so callers must check it before reading
     * nested values.
     */
    private TradeInfoEntity tradeInfo;
    private String serverUrl;
    /**
     * merchantNum is the one field whose getter and setter are declared after the others; it works
     * exactly like them.
     */
    private String merchantNum;



    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setTradeInfo(TradeInfoEntity tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public TradeInfoEntity getTradeInfo() {
        return tradeInfo;
    }

    public String getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(String merchantNum) {
        this.merchantNum = merchantNum;
    }



    /**
     * Carries its own tradeAmount, tradeName and serverUrl. Setting these on the outer bean does
     * not change them here, and the reverse is also true, so both must be filled when both are
     * read.
     */
    public static class TradeInfoEntity {

        private String notifyUrl;
        private String currency;
        private String tradeAmount;
        private String tradeTime;
        private String tradeDescription;
        private String tradeName;
        private String tradeNum;
        private String merchantRemark;
        /**
         * The signature is stored exactly as given; this class neither computes it nor checks it
         * against the other fields.
         */
        private String merchantSign;
        /**
         * token and version are plain strings that are passed through unchanged.
         */
        private String token;
        private String serverUrl;
        private String version;
        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setTradeAmount(String tradeAmount) {
            this.tradeAmount = tradeAmount;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public void setTradeDescription(String tradeDescription) {
            this.tradeDescription = tradeDescription;
        }

        public void setTradeName(String tradeName) {
            this.tradeName = tradeName;
        }

        public void setTradeNum(String tradeNum) {
            this.tradeNum = tradeNum;
        }

        public void setMerchantRemark(String merchantRemark) {
            this.merchantRemark = merchantRemark;
        }

        public void setMerchantSign(String merchantSign) {
            this.merchantSign = merchantSign;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTradeAmount() {
            return tradeAmount;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public String getTradeDescription() {
            return tradeDescription;
        }

        public String getTradeName() {
            return tradeName;
        }

        public String getTradeNum() {
            return tradeNum;
        }

        public String getMerchantRemark() {
            return merchantRemark;
        }

        public String getMerchantSign() {
            return merchantSign;
        }

        public String getToken() {
            return token;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public String getVersion() {
            return version;
        }
    }
}
