/*
 * Holds the single PayPlugin, created when this class first initializes.
 */
package com.bramelio.plugin.pay;

/**
 * 插件持有者
 */
final class PayPluginHolder {
    static final PayPlugin instance = new PayPlugin();
}
