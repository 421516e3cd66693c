/*
 * The user's own companies with an int count; each entry reuses Companys unchanged through the
 * empty CompanysBean subtype.
 */
package com.v1.newlinephone.im.modeldata;

import java.util.List;

/**
 * 我的公司
 */
public class CompanyListData {
    private int count;
    private List<CompanysBean> companys;

    public int getCount() {
        return count;
    }

    public List<CompanysBean> getCompanys() {
        return companys;
    }

    /**
     * 我的公司条目
     */
    public static class CompanysBean extends Companys {
    }
}
