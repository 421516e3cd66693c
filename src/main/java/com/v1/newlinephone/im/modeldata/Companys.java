/*
 * Company id, name and member count; count is the only field with a setter, so it alone can change
 * after the object is filled.
 */
package com.v1.newlinephone.im.modeldata;

/**
 * 公司
 */
public class Companys {
    private String companyId;
    private String name;
    /** 成员数 */
    private String count;

    public String getCompanyId() {
        return companyId;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
