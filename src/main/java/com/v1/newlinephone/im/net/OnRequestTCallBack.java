package com.v1.newlinephone.im.net;

import org.xutils.common.Callback;

public interface OnRequestTCallBack<ResultType>{

    /**
     * 网络请求成功返回结果
     * @param result 泛型回参
     */
    public void onSuccess(ResultType result);

    /**
     * 网络请求失败 地址错误 网络异常等
     * @param ex          异常
     * @param isOnCallback 过程
     */
    public void onError(Throwable ex, boolean isOnCallback);

    /**
     * 网络请求取消，xutil返回此方法
     * @param cex 异常
     */
    public void onCancelled(Callback.CancelledException cex);

    /**
     * 网络请求结束
     */
    public void onFinished();

    /**
     * 请求监听.     用于文件下载
     * @param <ResultType>
     */
    public interface ProgressCallback<ResultType> extends OnRequestTCallBack<ResultType>{
        /**
         * These match the xUtils progress callback one for one, so the download wrapper can
         * forward each event unchanged.
         */
        public void onWaiting();
        public void onStarted();
        public void onLoading(long total, long current, boolean isDownloading);
    }
}
