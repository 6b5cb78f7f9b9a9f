// Stand-in for the payment plug-in's ShadowLayout (com.bramelio.plugin.view.shadow), which is
// missing from the tree: a frame with a shadow, drawn as the view's elevation.
package com.bramelio.plugin.view.shadow;

import android.app.Activity;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private ShadowDepth depth;

    public ShadowLayout(Activity activity) {
        super(activity);
    }

    public void setShape(ShadowShape shape) {
    }

    public void setDepth(ShadowDepth depth) {
        this.depth = depth;
    }

    public void setTargetDepth(ShadowTargetDepth depth) {
    }

    public void initShadow() {
    }

    public void applyShadow() {
        setElevation(depth == null ? 0 : 4 * getResources().getDisplayMetrics().density);
    }
}
