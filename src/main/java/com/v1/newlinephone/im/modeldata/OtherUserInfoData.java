/*
 * Read-only profile whose one added field has a getter and no setter.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 他人资料, 比SearchPhoneResult多商家名
 */
public class OtherUserInfoData extends SearchPhoneResult {
    private String merchantName;

    public String getMerchantName() {
        return merchantName;
    }
}
