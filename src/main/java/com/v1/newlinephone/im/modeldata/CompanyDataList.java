/*
 * One page of nearby companies with a total; count is a string here, unlike the int count in
 * CompanyListData.
 */
package com.v1.newlinephone.im.modeldata;

import java.util.List;

/**
 * 附近的公司(company/list)
 */
public class CompanyDataList {
    /** 总数 */
    private String count;
    private List<Companys> companys;

    public String getCount() {
        return count;
    }

    public List<Companys> getCompanys() {
        return companys;
    }
}
