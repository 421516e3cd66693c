/*
 * One page of home-feed items plus a total count as a string; each item is the empty
 * HomeNewestData subtype of HomeListBeanSecond.
 */
package com.v1.newlinephone.im.modeldata;

import java.util.List;

/**
 * 首页信息列表(index/list)
 */
public class HomeIndexListData {
    private String count;
    private List<HomeNewestData> list;

    public String getCount() {
        return count;
    }

    public List<HomeNewestData> getList() {
        return list;
    }

    /**
     * 首页信息
     */
    public static class HomeNewestData extends HomeListBeanSecond {
    }
}
