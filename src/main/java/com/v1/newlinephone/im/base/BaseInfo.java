/*
 * Gson-mapped envelope for portal responses. body carries the result code, description, data typed
 * by T and optional paging; fields are filled by reflection and only read through getters.
 */
package com.v1.newlinephone.im.base;

/**
 * 门户接口的返回外壳：{"body":{"resultCode":"1000","resultDesc":"...","data":...,"page":{...}}}。
 * resultCode 为 "1000" 表示成功；data 的类型由回调声明的泛型决定（Gson 按类型参数解析）。
 */
public class BaseInfo<T> {

    private BodyInfo<T> body;

    public BodyInfo<T> getBody() {
        return body;
    }

    public static class BodyInfo<T> {
        private String resultCode;
        private String resultDesc;
        private T data;
        /**
         * Null when the response has no page block, so callers must check it before reading the
         * totals.
         */
        private PageInfo page;

        public String getResultCode() {
            return resultCode;
        }

        public String getResultDesc() {
            return resultDesc;
        }

        public T getData() {
            return data;
        }

        public PageInfo getPage() {
            return page;
        }

        /**
         * 分页信息：总页数与总条数。
         */
        public static class PageInfo {
            /**
             * Left at 0 when the JSON omits the field.
             */
            private int totalPage;
            private int totalCount;

            public int getTotalPage() {
                return totalPage;
            }

            public int getTotalCount() {
                return totalCount;
            }
        }
    }
}
