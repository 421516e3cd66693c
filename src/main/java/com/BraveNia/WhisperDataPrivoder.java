/*
 * Wraps NetworkDataService.callServerInterface so that callers receive results through a
 * ResponseListener that copes with a null result and with a null listener of their own.
 */
package com.BraveNia;

public class WhisperDataPrivoder {

    private static final String TAG = WhisperDataPrivoder.class.getSimpleName();
    
    /**
     * 调用接口封装接口
     * @param url 接口地址
     * @param params 接口请求参数
     * @param listener 回调监听
     */
    public static void executeNetworkApi(String url, RequestParams params, final ResponseListener listener) {
        NetworkDataService.getNetworkDataService().callServerInterface(url, params, new ResponseListener() {

            @Override
            public void onResponse(ResponseResult result) {
                // A null result is reported to the caller as a failure with status 0 and an empty
                // message, not passed through as a response.
                if (result == null) {
                    if(listener != null){
                        listener.onFailure(0, "");
                    }
                    return;
                } else {
                    if (9001 == result.status) {

                    }
                    if(listener != null){
                        listener.onResponse(result);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String detailMessage) {
                // Server-side failures pass their status code and detail message straight through;
                // with no caller listener, the outcome is dropped.
                if(listener != null){
                    listener.onFailure(statusCode, detailMessage);
                }
            }
        });
    }
}
