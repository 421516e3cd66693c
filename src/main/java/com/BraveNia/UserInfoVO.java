package com.BraveNia;

/**
 * VPhoneLogin / GetVPhoneAppInfo 的应答, 与 modeldata.VphoneData 同键; userid 和 sipDomain 为 Base64 编码.
 * 要作为 ResponseResult 交给 ResponseListener, 所以不能继承 VphoneData.
 */
public class UserInfoVO extends ResponseResult {

    private String userid;
    private String password;
    private String sipDomain;

    public String getUserid() {
        return userid;
    }

    public String getPassword() {
        return password;
    }

    public String getSipDomain() {
        return sipDomain;
    }
}
