/*
 * Process-wide SDK state: a static context, a list of reserved parameter key names filled once
 * when the class loads, and a reset of config and flag values.
 */
package com.bramelio.plugin.constant;

import android.content.Context;

import com.bramelio.plugin.settings.SdkConfig;

import java.util.ArrayList;

/**
 * SDK全局状态
 */

public final class SdkGlobals {
    /**
     * 应用上下文，静态对象传参
     */
    public static Context appContext = null;

    /**
     * Raw list of String names, filled with five entries by the static block.
     */
    public static ArrayList reservedKeys;
    static {
        reservedKeys=new ArrayList();
        reservedKeys.add("mhtOrderTimeOut");
        reservedKeys.add("payChannelType");
        reservedKeys.add("mhtReserved");
        reservedKeys.add("consumerId");
        reservedKeys.add("consumerName");
    }

    /**
     * 重置SDK状态
     */
    public static void resetSdkState() {
        // The reset sets enabled to false, although SdkConfig declares it true initially.
        SdkConfig.platform = "acmepay";
        SdkConfig.enabled = false;
        SdkFlags.initialized = false;
    }

}
