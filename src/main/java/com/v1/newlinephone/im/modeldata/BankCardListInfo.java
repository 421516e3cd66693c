/*
 * One bound bank card as shown in a list: id, bank name, icon and masked number; Serializable so
 * it can be written whole with Java serialization.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

/**
 * 已绑定的银行卡
 */
public class BankCardListInfo implements Serializable {
    private String bankCardId;
    private String bankName;
    /** 银行图标 */
    private String bankPic;
    /** 打码后的卡号 */
    private String fakeNum;

    public String getBankCardId() {
        return bankCardId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankPic() {
        return bankPic;
    }

    public String getFakeNum() {
        return fakeNum;
    }
}
