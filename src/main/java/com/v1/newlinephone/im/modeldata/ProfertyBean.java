/*
 * Serializable holder for payment details linked to a community id: company name, charge bank,
 * charge account, payee name and phone. Setters store and getters return each string unchanged,
 * with no validation. An account number or phone therefore arrives exactly as supplied and reads
 * back null if never set.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;

public class ProfertyBean implements Serializable
{
    private String communityId;
    private String companyName;
    private String chargeBank;
    private String chargeAccount;
    private String payeeName;
    private String tel;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setChargeBank(String chargeBank) {
        this.chargeBank = chargeBank;
    }

    public void setChargeAccount(String chargeAccount) {
        this.chargeAccount = chargeAccount;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getChargeBank() {
        return chargeBank;
    }

    public String getChargeAccount() {
        return chargeAccount;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getTel() {
        return tel;
    }
}
