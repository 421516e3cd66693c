// Stand-in for Alipay's com.alipay.sdk.app.PayTask (billing): no payment can be made here, so
// every pay answers "cancelled by the user" (resultStatus 6001) and nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
