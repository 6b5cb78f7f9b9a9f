// Stand-in for the payment plug-in's ResourceHelper (com.bramelio.plugin.util.display), which is
// missing from the tree: the plug-in's pictures: one plain shape each.
package com.bramelio.plugin.util.display;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ResourceHelper {
    private static final ResourceHelper INSTANCE = new ResourceHelper();

    public static ResourceHelper getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(ImageType type, int width, int height) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(type == ImageType.BACK ? Color.WHITE : Color.rgb(0x1e, 0x88, 0xe5));
        d.setSize(width, height);
        return d;
    }

    public void clearCache() {
    }
}
