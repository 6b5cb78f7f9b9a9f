/*
 * Selects which header BasePage builds and caches for a page.
 */
package com.bramelio.plugin.view.page;

public enum HeaderType {
    HEADER_DEFAULT,
    HEADER_BACK
}
