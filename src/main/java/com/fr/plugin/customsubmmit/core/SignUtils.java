/*
 * Signs strings with HMAC-SHA256 under a 32-byte key filled from SecureRandom when the class
 * loads. sign turns a value into a URL-safe token, and verify recomputes that token and compares
 * it with the one a request brings back. Because the key lives only in memory, a page signed
 * before a restart no longer verifies after it.
 */
package com.fr.plugin.customsubmmit.core;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务器给页面的提交配置和下载路径带上签名，请求回来时只接受签名相符的内容，
 * 客户端不能自己指定要执行的类、写入的目录或下载的文件。密钥在每次启动时随机生成。
 */
public class SignUtils {
    private static final String ALGORITHM = "HmacSHA256";
    private static final byte[] KEY = new byte[32];

    static {
        new SecureRandom().nextBytes(KEY);
    }

    /**
     * 计算签名
     * @param value 配置或路径
     * @return 可直接放进URL的签名
     */
    public static String sign(String value) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(KEY, ALGORITHM));
            // HMAC-SHA256 gives 32 bytes, which encode to 43 URL-safe Base64 characters with no
            // '=' padding, so the token can go into a query string unescaped.
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 检查签名是否由本服务器给出
     * @param value     请求中的配置或路径
     * @param signature 请求中的签名
     * @return 相符时为true
     */
    public static boolean verify(String value, String signature) {
        // A null value or signature is refused before signing, so sign never sees null.
        // MessageDigest.isEqual checks every byte wherever they differ, and a signature of another
        // length simply fails.
        return value != null && signature != null
                && MessageDigest.isEqual(sign(value).getBytes(StandardCharsets.UTF_8), signature.getBytes(StandardCharsets.UTF_8));
    }
}
