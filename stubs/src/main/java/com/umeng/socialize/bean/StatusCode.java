// Stand-in for Umeng's com.umeng.socialize.bean.StatusCode: the result codes of a share.
package com.umeng.socialize.bean;

public final class StatusCode {

    public static final int ST_CODE_SUCCESSED = 200;
    /** Nothing was set to share. */
    public static final int ST_CODE_ERROR = 40000;

    private StatusCode() {
    }
}
