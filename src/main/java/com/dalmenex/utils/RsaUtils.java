/*
 * Loads an RSA public key from PEM text and encrypts bytes with it using PKCS#1 v1.5 padding.
 */
package com.dalmenex.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（支付密码以 assets/rsa_public_key.pem 的公钥加密后再 Base64 提交）。
 */
public class RsaUtils {
    /**
     * PKCS#1 v1.5 limits one block to the key size in bytes minus 11, for example 245 bytes with a
     * 2048-bit key; longer data makes doFinal fail.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** 读取 PEM 格式（-----BEGIN PUBLIC KEY----- ... -----END PUBLIC KEY-----）的公钥，流会被关闭 */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII))) {
            boolean inKey = false;
            for (String line; (line = reader.readLine()) != null; ) {
                // Lines before the BEGIN header are skipped, the END footer stops reading, and the
                // body lines are trimmed and joined into one Base64 string.
                if (line.startsWith("-----BEGIN")) inKey = true;
                else if (line.startsWith("-----END")) break;
                else if (inKey) sb.append(line.trim());
            }
        }
        byte[] der = java.util.Base64.getDecoder().decode(sb.toString());
        // X509EncodedKeySpec expects a SubjectPublicKeyInfo key, which is the BEGIN PUBLIC KEY
        // form; other encodings make generatePublic throw.
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static PublicKey getPublicKey(InputStream in) throws Exception {
        return loadPublicKey(in);
    }

    /** 公钥加密，失败时返回 null */
    public static byte[] encrypt(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            CommonUtils.logError("RSA encrypt: " + e);
            return null;
        }
    }
}
