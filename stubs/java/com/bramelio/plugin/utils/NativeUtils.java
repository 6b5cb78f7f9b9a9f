// Stand-in for the payment plug-in's NativeUtils (com.bramelio.plugin.utils), which is missing from
// the tree: the native key lookup. Billing: no native library is here, so no key is found.
package com.bramelio.plugin.utils;

public class NativeUtils {
    public static String getContent(String name) {
        return null;
    }
}
