// Stand-in for the payment plug-in's ShadowDepth (com.bramelio.plugin.view.shadow), which is
// missing from the tree: a shadow setting.
package com.bramelio.plugin.view.shadow;

public enum ShadowDepth {
    z_depth2
}
