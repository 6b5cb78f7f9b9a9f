package com.bramelio.plugin.utils;

/** Stand-in for the payment plug-in's missing part (billing):  the native key lookup. No native library is here, so no key is found. */
public class NativeUtils {
    public static String getContent(String name) {
        return null;
    }
}
