/*
 * Lazily created process-wide singleton that forwards each call to one shared
 * ServerAsyncRequester. The getter is synchronized, so concurrent first calls still create a
 * single instance.
 */
package com.BraveNia;

/**
 * 网络接口调用服务: 在后台执行 ServerInterface 请求, 在主线程回调
 */
public class NetworkDataService {

    private static NetworkDataService sService;

    private final ServerAsyncRequester mRequester = new ServerAsyncRequester(new ServerInterface());

    public static synchronized NetworkDataService getNetworkDataService() {
        if (sService == null) {
            sService = new NetworkDataService();
        }
        return sService;
    }

    public void callServerInterface(String api, RequestParams params, ResponseListener listener) {
        mRequester.request(api, params, listener);
    }
}
