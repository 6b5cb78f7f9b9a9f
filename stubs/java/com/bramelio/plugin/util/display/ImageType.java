// Stand-in for the payment plug-in's ImageType (com.bramelio.plugin.util.display), which is missing
// from the tree: the plug-in's pictures.
package com.bramelio.plugin.util.display;

public enum ImageType {
    BACK, BRAMELIO_LOGO
}
