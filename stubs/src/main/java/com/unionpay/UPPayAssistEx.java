// Stand-in for UnionPay's com.unionpay.UPPayAssistEx (billing): starts the payment activity, which
// answers "cancel" (see com.unionpay.uppay.PayActivity); nothing is paid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    /** Started, as the plugin reports when it is present. */
    private static final int PLUGIN_VALID = 0;
    private static final int REQUEST_PAY = 10;

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
                                    String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_PAY);
        return PLUGIN_VALID;
    }
}
