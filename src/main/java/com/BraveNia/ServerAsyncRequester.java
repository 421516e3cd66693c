/*
 * Runs ServerInterface.request off the main thread with AsyncTask and reports the outcome to a
 * ResponseListener. A NetworkException becomes an ErrorResult in the background step.
 * onPostExecute then calls onFailure for an ErrorResult and onResponse for anything else.
 */
package com.BraveNia;

import android.os.AsyncTask;

/**
 * 基于AsyncTask 实现的异步请求
 */
final class ServerAsyncRequester {

    private ServerInterface mServerInterface;
    private static final String TAG = "NetworkAsyncRequester";


    ServerAsyncRequester(ServerInterface serverInterface) {
        this.mServerInterface = serverInterface;
    }

    public void request(String api, RequestParams requestParams, ResponseListener callback) {
        // A new AsyncRequester is created per call because an AsyncTask instance can be executed
        // only once. The argument order (api, params, callback) must match the casts in
        // doInBackground.
        new AsyncRequester().execute(api, requestParams, callback);
    }


    private class AsyncRequester extends AsyncTask<Object, Void, ResponseResult> {

        /**
         * Set on the background thread and read in onPostExecute; AsyncTask runs onPostExecute
         * after doInBackground returns, so the value is visible there.
         */
        ResponseListener mResponseListener;

        @Override
        protected ResponseResult doInBackground(Object... params) {
            ResponseResult response;
            String api = (String) params[0];
            RequestParams requestParams = (RequestParams) params[1];
            mResponseListener = (ResponseListener) params[2];
            // Only NetworkException is caught; any other exception escapes doInBackground, and the
            // listener is not called.
            try {
                response = mServerInterface.request(api, requestParams);
            } catch (NetworkException e) {
                response = new ErrorResult(e.getNetworkStatus(), e.getMessage());
            }
            return response;
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            if (result instanceof ErrorResult) {
                ErrorResult errorResponse = (ErrorResult) result;
                // The status from NetworkException.getNetworkStatus reaches the listener through
                // ErrorResult.errorCode, including UNKNOW_STATUS (-1) for wrapped exceptions.
                mResponseListener.onFailure(errorResponse.errorCode, errorResponse.detailMessage);
            } else {
                mResponseListener.onResponse(result);
            }
        }
    }


}
