// Stand-in for the payment plug-in's StringUtils (com.bramelio.plugin.utils), which is missing from
// the tree: string checks.
package com.bramelio.plugin.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
