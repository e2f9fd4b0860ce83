/*
 * Wraps the JCA Cipher for AES in ECB mode, encrypting or decrypting a whole byte array in one
 * doFinal call. Every encrypt and decrypt overload ends in its four-argument form: raw byte keys
 * pass through toKey first. Calls that name no cipher string get the unpadded transformation, so
 * the caller sizes the data. initSecretKey makes a fresh random 128-bit key whose bytes can be
 * passed back to the byte[] overloads.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.utils;

import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具
 * <p>
 * 注意: NoPadding 模式密文长度必须是16的整数倍
 */
public class AESUtil {

    /**
     * 加密/解密算法 秘钥算法名称
     */
    private static final String KEY_ALGORITHM = "AES";
    /**
     * 加密/解密算法/工作模式/填充方式
     * <p>
     * <p>
     * Java 6支持PKCS5Padding填充方式
     * Bouncy Castle支持PKCS7Padding填充方式
     */
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/NoPadding";
    private static final String PKCS5PADDING_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * 初始化密钥
     * AES 要求密钥长度为 128
     *
     * @return byte[] 密钥
     */
    public static byte[] initSecretKey() {
        //返回生成指定算法的秘密密钥的KeyGenerator对象
        KeyGenerator kg = null;
        // If the provider has no AES generator, the stack trace is printed and an empty array is
        // returned instead of throwing, so callers must check the length before using the result
        // as a key.
        try {
            kg = KeyGenerator.getInstance(KEY_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return new byte[0];
        }
        //初始化此密钥生成器，使其具有确定的密钥大小
        // AES 要求密钥长度为 128
        kg.init(128);
        //生成一个密钥
        SecretKey secretKey = kg.generateKey();
        // For a 128-bit key, getEncoded returns the 16 raw key bytes.
        return secretKey.getEncoded();
    }

    /**
     * 转换密钥
     *
     * @param key 二进制密钥
     * @return Key 密钥
     */
    private static Key toKey(byte[] key) {
        //生成密钥
        return new SecretKeySpec(key, KEY_ALGORITHM);
    }

    /**
     * 加密数据
     *
     * @param data 待加密数据
     * @param key  密钥
     * @return byte[] 加密后的数据
     * @throws Exception
     */
    public static byte[] encrypt(byte[] data, Key key) throws Exception {
        // With no padding a 32-byte input encrypts to exactly 32 bytes, while a 20-byte input
        // makes doFinal throw IllegalBlockSizeException rather than pad it.
        return encrypt(data, key, DEFAULT_CIPHER_ALGORITHM);
    }

    /**
     * 加密数据
     *
     * @param data 待加密数据
     * @param key  二进制密钥
     * @return byte[] 加密后的数据
     * @throws Exception
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return encrypt(data, key, DEFAULT_CIPHER_ALGORITHM);
    }

    /**
     * 加密数据
     *
     * @param data   待加密数据
     * @param key    二进制密钥
     * @param cipher 加密/解密算法/工作模式/填充方式
     * @return byte[] 加密后的数据
     * @throws Exception
     */
    public static byte[] encrypt(byte[] data, byte[] key, String cipher) throws Exception {
        // The SecretKeySpec is built without a length check; Cipher.init then accepts only 16, 24
        // or 32 key bytes and throws InvalidKeyException for any other size.
        return encrypt(data, toKey(key), cipher);
    }

    /**
     * 加密数据
     *
     * @param data   待加密数据
     * @param key    密钥
     * @param cipher 加密/解密算法/工作模式/填充方式
     * @return byte[] 加密后的数据
     * @throws Exception
     */
    public static byte[] encrypt(byte[] data, Key key, String cipher) throws Exception {
        //实例化
        Cipher cip = Cipher.getInstance(cipher);
        //使用密钥初始化，设置为加密模式
        cip.init(Cipher.ENCRYPT_MODE, key);
        //执行操作
        return cip.doFinal(data);
    }

    /**
     * 解密数据
     *
     * @param data 待解密数据
     * @param key  二进制密钥
     * @return byte[]解密后的数据
     * @throws Exception
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        // Unpadded decryption returns as many bytes as it was given, so any fill the sender added
        // stays in the output for the caller to strip.
        return decrypt(data, key, DEFAULT_CIPHER_ALGORITHM);
    }

    /**
     * 解密数据
     *
     * @param data 待解密数据
     * @param key  二进制密钥
     * @return byte[]解密后的数据
     * @throws Exception
     */
    public static byte[] decrypt(byte[] data, Key key) throws Exception {
        return decrypt(data, key, DEFAULT_CIPHER_ALGORITHM);
    }

    /**
     * 解密数据
     *
     * @param data   待解密数据
     * @param key    二进制密钥
     * @param cipher 加密/解密算法/工作模式/填充方式
     * @return byte[]解密后的数据
     * @throws Exception
     */
    public static byte[] decrypt(byte[] data, byte[] key, String cipher) throws Exception {
        return decrypt(data, toKey(key), cipher);
    }

    /**
     * 解密数据
     *
     * @param data   待解密数据
     * @param key    密钥
     * @param cipher 加密/解密算法/工作模式/填充方式
     * @return byte[]解密后的数据
     * @throws Exception
     */
    public static byte[] decrypt(byte[] data, Key key, String cipher) throws Exception {
        //实例化
        Cipher cip = Cipher.getInstance(cipher);
        //使用密钥初始化，设置为解密模式
        cip.init(Cipher.DECRYPT_MODE, key);
        //执行操作
        return cip.doFinal(data);
    }

    /**
     * 将字节数组格式化为 {b1,b2,...} 形式的字符串
     */
    private static String showByteArray(byte[] data) {
        if (null == data) {
            return null;
        }
        StringBuilder sb = new StringBuilder("{");
        for (byte datum : data) {
            sb.append(datum).append(",");
        }
        // Drops the trailing comma: for {1,2} the builder holds "{1,2," at this point. An empty
        // array skips this and yields "{}".
        if (data.length > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}");
        return sb.toString();
    }
}
