package com.bramelio.plugin.utils;

/** Stand-in for the payment plug-in's missing part (billing):  string checks. */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
