package com.bramelio.plugin.util.display;

/** Stand-in for the payment plug-in's missing part (billing):  the plug-in's pictures. */
public enum ImageType {
    BACK, BRAMELIO_LOGO
}
