/*
 * Process-wide mutable settings, a platform string and an enabled flag, both overwritten by
 * SdkGlobals.resetSdkState.
 */
package com.bramelio.plugin.settings;

/**
 * SDK配置
 */

public final class SdkConfig {

    private static ConfigHolder configHolder = new ConfigHolder();

    /**
     * 平台标识
     */
    public static String platform = "";

    public static boolean enabled = true;
}
