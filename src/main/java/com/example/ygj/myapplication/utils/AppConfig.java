/*
 * Process-wide static values: fixed key strings passed to CryptoUtils, and session values set
 * after login and read by other screens.
 */
package com.example.ygj.myapplication.utils;

/**
 * 全局配置：加密参数所用的密钥常量，以及登录后在各界面之间传递的会话值。
 * The keys are shared with the server, which decrypts the parameters the same way (see CryptoUtils).
 */
public class AppConfig {
    // 加密密钥
    public static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER";
    /**
     * Used as the text key for CryptoUtils, which derives the real AES key from it with MD5.
     */
    public static final String cryptoKey = "CRYPTO_KEY_PLACEHOLDER";
    /**
     * The card lists decrypt the same card numbers that WinCardActivity decrypts with cryptoKey.
     */
    public static final String cardKey = cryptoKey;
    /**
     * Application identifier constant; the shown code only declares it.
     */
    public static final String appId = "APP_ID_PLACEHOLDER";
    /**
     * Appended to the server's "interests" field to make the user's own key (充值加密密钥).
     */
    public static final String interestsSuffix = "INTERESTS_SUFFIX_PLACEHOLDER";

    // 登录用户信息
    public static String interests;
    /**
     * Session fields are plain statics, so they live until the process ends unless something
     * resets them.
     */
    public static String monthlyIncome;
    public static String openId;
    public static String faceImg;
    public static String userName;
    public static String chooseNo;

    // 待刷新到"我的"界面的值，读取后置空
    public static String avatarPath;
    /**
     * A name waiting for the 我的 screen, cleared to null once read there, as avatarPath is.
     */
    public static String pendingUserName;

    // 头像已选好，回到个人资料页时上传
    public static boolean photoUpdated;
}
