/*
 * Signs an order string for Alipay. It decodes a Base64 PKCS8 RSA private key, signs the string's
 * UTF-8 bytes with SHA1WithRSA, and returns the signature Base64-encoded on one line.
 */
package com.v1.newlinephone.im.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名：用服务端下发的 PKCS8 私钥（Base64）对订单串做 SHA1WithRSA 签名，返回 Base64 签名。
 */
public final class SignUtils {

    private static final String ALGORITHM = "RSA";
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    private static final String DEFAULT_CHARSET = "UTF-8";

    private SignUtils() {
    }

    /**
     * 私钥无效或签名失败时返回 null。
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            PrivateKey priKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            // The charset is fixed to UTF-8 so the signed bytes do not depend on the device's
            // default charset.
            signature.update(content.getBytes(DEFAULT_CHARSET));
            return Base64.encode(signature.sign());
        } catch (Exception e) {
            // Every checked or runtime failure, from bad Base64 to an unsupported algorithm, lands
            // here and ends in null.
            e.printStackTrace();
        }
        return null;
    }
}
