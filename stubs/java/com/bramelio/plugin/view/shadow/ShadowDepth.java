package com.bramelio.plugin.view.shadow;

/** Stand-in for the payment plug-in's missing part (billing):  a shadow setting. */
public enum ShadowDepth {
    z_depth2
}
