/*
 * Checked exception that carries a network status code with a message or a wrapped cause. It
 * reports UNKNOW_STATUS (-1) when it is built from another exception.
 */
package com.BraveNia;

/**
 * 网络操作的异常
 */
public class NetworkException extends Exception {

    public static final int UNKNOW_STATUS = -1;
    private static final long serialVersionUID = 8740567601464736005L;
    private int mNetworkStatus = UNKNOW_STATUS;

    public NetworkException(Exception e) {
        super(e);
    }

    /**
     * ServerAsyncRequester turns this status and message into the ErrorResult passed to
     * ResponseListener.onFailure.
     */
    public NetworkException(int networkStatus, String detailMessage) {
        super(detailMessage);
        this.mNetworkStatus = networkStatus;
    }

    public int getNetworkStatus() {
        return mNetworkStatus;
    }
}
