/*
 * Checks a SHA256withRSA signature over a result string, given the Base64 signature and a Base64
 * X.509 public key. getPublicKey returns the key string held in the class.
 */
package com.huawei.iap.common;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付结果验签
 */
public class CipherUtil {
    private static final String TAG = "CipherUtil";

    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";

    private static final String PUBLIC_KEY = "YOUR_IAP_PUBLIC_KEY";

    /**
     * 校验签名
     *
     * @param content   结果字符串
     * @param sign      签名字符串（Base64）
     * @param publicKey IAP公钥（Base64的X.509公钥）
     * @return 是否校验通过，任何错误都返回false
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // A key string that is not valid Base64 or X.509 throws here and ends in the catch, so
            // the method returns false.
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            // The content is hashed as UTF-8 bytes, so the signer must have used the same
            // encoding.
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "doCheck error: " + e);
            return false;
        }
    }

    /**
     * 获取IAP公钥
     */
    public static String getPublicKey() {
        return PUBLIC_KEY;
    }
}
