/*
 * Resources of one person under a display time label; the entries use the nested DataEntity, which
 * adds a status code.
 */
package com.v1.newlinephone.im.modeldata;

import java.util.List;

/**
 * 某人的资源, 按时间分组
 */
public class ResourceForPerson {
    private String showTime;
    /**
     * Inside this class the simple name DataEntity means the nested subclass, which is why its
     * extends clause spells out the package name for the top-level class.
     */
    private List<DataEntity> data;

    public String getShowTime() {
        return showTime;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * 资源条目, 带上架状态
     */
    public static class DataEntity extends com.v1.newlinephone.im.modeldata.DataEntity {
        /** 1正常 2下架中 3已失效 4已删除 */
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
