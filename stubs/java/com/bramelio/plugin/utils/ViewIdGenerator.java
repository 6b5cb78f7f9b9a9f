package com.bramelio.plugin.utils;

import android.view.View;

/** Stand-in for the payment plug-in's missing part (billing):  view ids. */
public class ViewIdGenerator {
    public static int generateId() {
        return View.generateViewId();
    }
}
