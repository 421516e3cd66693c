/*
 * Parses the raw Alipay result string by splitting on ';' and pulling the resultStatus and result
 * values out of key={value} segments. Other segments are ignored, and empty input leaves both
 * fields null.
 */
package com.v1.newlinephone.im.alipay;

import android.text.TextUtils;

/**
 * 支付宝 SDK 返回的结果串，形如
 * resultStatus={9000};memo={...};result={...}（memo 不用）
 * resultStatus 为 "9000" 表示支付成功，"8000" 表示结果确认中，其余为失败或取消。
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested first, because startsWith("result") also matches a
            // resultStatus segment.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /**
     * 取 key={value} 中花括号里的值。
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        // Example: "resultStatus={9000}" has prefix length 14 and last '}' at 18, so substring(14,
        // 18) gives "9000". A missing prefix or closing brace returns null.
        if (start != 0 || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
