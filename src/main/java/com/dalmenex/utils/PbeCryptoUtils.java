/*
 * Password-based encryption with PBEWithMD5AndDES from the Java crypto provider. A password string
 * becomes a key, an 8-byte salt and a fixed iteration count form the parameters, and ciphertext
 * travels as a lowercase hex string. decrypt reverses encrypt only with the same password, salt
 * bytes and iteration count, so callers have to keep the salt from generateSalt together with the
 * ciphertext.
 */
package com.dalmenex.utils;

import java.security.Key;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * 带密码基于口令的加密计算
 */
public class PbeCryptoUtils {
    public static final String ALGORITHM = "PBEWithMD5AndDES";// 密钥算法
    /// 口令与密钥要相同
    // 迭代次数
    private static final int ITERATION_COUNT = 1000;

    // 字节数组转十六进制字符串
    public static String bytesToHex(byte[]  bytes){
        StringBuilder stringBuilder=new StringBuilder("");
        // Null or empty input gives null, not an empty string.
        if(bytes== null || bytes.length<=0){
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff"; the value 10
            // gives "a", which is padded to "0a".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    private static byte charToByte(char c) {
        String HEX = "0123456789ABCDEF";
        // indexOf gives the nibble value, e.g. 'B' gives 11; characters outside 0-9 and A-F give
        // -1.
        return (byte) HEX.indexOf(c);
    }
    /**
     * 解密
     * @param data 十六进制密文
     * @param key  密钥
     * @param salt 佐料/盐 SecureRandom().generateSeed(8)长度=8，使用
     * @return 明文
     */
    public static String decrypt(String data, String key, byte[] salt) throws Exception {
        // 原始口令 转换成 口令密钥
        Key pbeKey = generateKey(key);
        // 生成 用于密钥 和 迭代次数 的 加密规范
        PBEParameterSpec parameterSpec = new PBEParameterSpec(salt, ITERATION_COUNT);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        // 初始化Cipher 对象
        // 解密模式  // 口令密钥组
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, parameterSpec);
        // 执行解密
        byte[] decryptBytes=cipher.doFinal(hexToBytes(data));
        // encrypt's getBytes and this String constructor both use the platform default charset, so
        // both sides need the same default for non-ASCII text.
        return new String(decryptBytes);
    }

    /**
     * 加密
     *
     * @param data 源数据
     * @return 密文
     */
    public static String encrypt(String data,String key,byte[] salt) throws Exception {
        // 原始口令 转换成 口令密钥
        Key pbeKey = generateKey(key);
        // 生成 用于密钥 和 迭代次数 的 加密规范
        PBEParameterSpec parameterSpec = new PBEParameterSpec(salt, ITERATION_COUNT);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        // 初始化Cipher 对象
        // 加密模式  // 口令密钥组
        cipher.init(Cipher.ENCRYPT_MODE, pbeKey, parameterSpec);
        // 执行加密
        byte[] encryptBytes=cipher.doFinal(data.getBytes());
        return bytesToHex(encryptBytes);
    }

    /**
     * 转换 原始口令 为 口令密钥
     *
     * @param password 原始口令
     * @return 口令密钥
     */
    private static Key generateKey(String password) throws Exception {
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        return keyFactory.generateSecret(keySpec);
    }

    /**
     * 生成用于双方相同的 随机8字节盐/佐料
     */
    public static byte[] generateSalt() throws Exception {
        // Returns 8 bytes, the salt length PBEWithMD5AndDES takes.
        return  new SecureRandom().generateSeed(8);
    }

    public static byte[] hexToBytes(String hexStr) {
        if (hexStr == null || hexStr.equals("")) {
            return null;
        }
        // Uppercasing lets the lowercase output of bytesToHex be read with charToByte's uppercase
        // table.
        hexStr = hexStr.toUpperCase(Locale.ENGLISH);
        // Two characters make one byte; with an odd length the last character is never read.
        byte[] bytes = new byte[hexStr.length() / 2];
        char[] chars = hexStr.toCharArray();

        for (int i = 0; i < bytes.length; i++) {
            // The high nibble is shifted left four bits and combined with the low one, e.g. "3F"
            // gives 3 << 4 | 15 = 63.
            bytes[i] = (byte) (charToByte(chars[2 * i]) << 4 | charToByte(chars[2 * i + 1]));
        }
        return bytes;
    }

    /**
     * Round trip with a fixed password and a fresh salt; the results are discarded and only
     * exceptions are printed.
     */
    public static void testEncryptDecrypt(String[] args) {
        try {
            String str = "PBE";
            String key = "123";

            byte[] salt = generateSalt();// 盐

            // 加密
            String encryStr = encrypt(str, key, salt);

            // 解密
            decrypt(encryStr, key, salt);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
