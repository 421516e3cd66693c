/*
 * Bank id and name matched from a card number; read-only and Serializable.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

/**
 * 卡号对应的银行(bank/matchBank)
 */
public class BankInfo implements Serializable {
    private String bankId;
    private String bankName;

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }
}
