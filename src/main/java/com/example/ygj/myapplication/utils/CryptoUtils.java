/*
 * Encrypts and decrypts strings with AES under a key derived from a text key, producing Base64
 * text. encrypt and decrypt each build a fresh Cipher and key through makeKey, so calls share no
 * state. Text made by encrypt with one key comes back from decrypt with the same key. Cipher and
 * Base64 failures are printed and become null.
 */
package com.example.ygj.myapplication.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数与卡密的加解密。
 * Format: Base64(NO_WRAP) of AES/ECB/PKCS5Padding over the UTF-8 text, AES-128 key = MD5 of the key string's UTF-8 bytes.
 */
public class CryptoUtils {
    /**
     * ECB encrypts each 16-byte block on its own, and PKCS5 padding always adds 1 to 16 bytes: 5
     * bytes of text give 16 bytes, which is 24 Base64 characters, and 16 bytes of text give 32.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Returns null when the text cannot be encrypted.
     */
    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, makeKey(key));
            // A null plain throws NullPointerException, which this catch does not cover.
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null when the text is not a ciphertext made with this key.
     */
    public static String decrypt(String cipherText, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, makeKey(key));
            // DEFAULT decoding also accepts the unbroken NO_WRAP text from encrypt; malformed
            // Base64 throws IllegalArgumentException and ends in null.
            byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static SecretKeySpec makeKey(String key) throws GeneralSecurityException {
        // MD5 always yields 16 bytes, so a key string of any length becomes an AES-128 key.
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
