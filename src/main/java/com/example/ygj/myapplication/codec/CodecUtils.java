/*
 * Gives callers one entry point for encrypting request parameters, passing text and key straight
 * to CryptoUtils.
 */
package com.example.ygj.myapplication.codec;

import com.example.ygj.myapplication.utils.CryptoUtils;

/**
 * 参数加密
 */
public class CodecUtils {

    /**
     * Encrypts the parameter text with key in the app's request format (see CryptoUtils); null
     * when it cannot be encrypted.
     */
    public static String encode(String content, String key) {
        // A null result is passed through, so callers must check it.
        return CryptoUtils.encrypt(content, key);
    }
}
