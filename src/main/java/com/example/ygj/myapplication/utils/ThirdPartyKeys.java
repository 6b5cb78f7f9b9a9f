/*
 * Holds the app identifiers and secret keys for the WeChat and QQ SDK sign-ins as string
 * constants.
 */
package com.example.ygj.myapplication.utils;

public class ThirdPartyKeys {
    // wechat
    public static final String wxAppId = "YOUR_WECHAT_APP_ID";
    public static final String wxAppSecret = "YOUR_WECHAT_APP_SECRET";

    // qq
    public static final String qqAppId = "YOUR_QQ_APP_ID";
    public static final String qqAppKey = "YOUR_QQ_APP_KEY";
}
