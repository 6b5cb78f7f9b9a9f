/*
 * Empty final class whose only constructor is protected, so it is reachable within its package.
 */
package com.bramelio.plugin.settings;

public final class ConfigHolder {

    protected ConfigHolder() {

    }
}
