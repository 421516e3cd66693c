/*
 * Response listing the user's groups: status, message and a list of Data entries.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的群组(getGroupListByUserId)
 */
public class GroupListData {
    /** "2000"为成功 */
    private String status;
    private String message;
    /**
     * Only Data is Serializable, not this wrapper, so caching must store the list or its entries
     * rather than the whole response.
     */
    private ArrayList<Data> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * 群组, 与GroupDataInfo相同; 缓存在ACache中
     */
    public static class Data extends GroupDataInfo implements Serializable {
    }
}
