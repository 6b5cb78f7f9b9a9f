/*
 * Shared color ints, parsed from hex strings once when the class loads. Color.parseColor throws
 * IllegalArgumentException on a malformed string.
 */
package com.bramelio.plugin.constant;

import android.graphics.Color;

public class ColorRes {

    public static final int colorDeep = Color.parseColor("#1E2130");

    public static final int colorSlate = Color.parseColor("#2E3A4B");

    public static final int colorLight = Color.parseColor("#F5F7F9");

    public static final int colorBorder = Color.parseColor("#D8D8D8");

    /**
     * 白色
     */
    public static final int colorWhite = Color.WHITE;
}
