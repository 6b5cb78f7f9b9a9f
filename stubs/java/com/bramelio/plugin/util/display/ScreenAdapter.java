// Stand-in for the payment plug-in's ScreenAdapter (com.bramelio.plugin.util.display), which is
// missing from the tree: the screen sizes, scaled from a 720 px wide screen.
package com.bramelio.plugin.util.display;

import android.content.res.Resources;

public class ScreenAdapter {
    private static final ScreenAdapter INSTANCE = new ScreenAdapter();

    public static ScreenAdapter getInstance() {
        return INSTANCE;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int scale(int px) {
        return px * getScreenWidth() / 720;
    }
}
