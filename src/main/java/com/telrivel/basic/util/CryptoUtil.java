/*
 * Encrypts and decrypts UTF-8 text with AES/CBC/PKCS5Padding and carries the ciphertext as
 * single-line Base64. The key and IV strings are used as their raw UTF-8 bytes. The key must
 * therefore encode to 16, 24 or 32 bytes and the IV to exactly 16, or init throws.
 */
package com.telrivel.basic.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    public static String encrypt(String key, String iv, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        byte[] cipherBytes = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(cipherBytes, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String iv, String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        // NO_WRAP matches encrypt. Malformed Base64, or a key or IV that does not fit the
        // ciphertext, surfaces as an exception from decode or doFinal.
        byte[] bytes = Base64.decode(cipherText, Base64.NO_WRAP);
        byte[] plainBytes = cipher.doFinal(bytes);
        return new String(plainBytes, StandardCharsets.UTF_8);
    }
}
