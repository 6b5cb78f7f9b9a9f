// Stand-in for the payment plug-in's PayOptions (com.bramelio.plugin.data.model.option), which is
// missing from the tree: the pay window's options.
package com.bramelio.plugin.data.model.option;

public class PayOptions {
}
