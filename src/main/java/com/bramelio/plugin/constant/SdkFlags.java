/*
 * Holds a process-wide mutable flag that records SDK initialization.
 */
package com.bramelio.plugin.constant;

/**
 * SDK流程的标记位
 */

public final class SdkFlags {

    public static boolean initialized = false;

}
