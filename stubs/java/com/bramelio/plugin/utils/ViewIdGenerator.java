// Stand-in for the payment plug-in's ViewIdGenerator (com.bramelio.plugin.utils), which is missing
// from the tree: view ids.
package com.bramelio.plugin.utils;

import android.view.View;

public class ViewIdGenerator {
    public static int generateId() {
        return View.generateViewId();
    }
}
