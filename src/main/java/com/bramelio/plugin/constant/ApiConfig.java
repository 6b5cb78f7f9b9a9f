/*
 * Holds the server base address in a mutable static string.
 */
package com.bramelio.plugin.constant;

/**
 * 服务器主地址
 */

public final class ApiConfig {

    public static String baseUrl = "http://api.acmepay.example";
}
