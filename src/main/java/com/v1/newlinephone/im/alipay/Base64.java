/*
 * Thin wrappers over android.util.Base64: encode emits one line (NO_WRAP), while decode uses
 * DEFAULT, which tolerates line breaks.
 */
package com.v1.newlinephone.im.alipay;

/**
 * 标准 Base64（RFC 2045 字母表），编码不换行；解码接受带换行的输入。
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
