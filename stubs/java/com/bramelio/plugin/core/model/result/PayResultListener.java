// Stand-in for the payment plug-in's pay-result callback (com.bramelio.plugin.core.model.result),
// which is missing from the tree: its one method a gets the pay's result.
package com.bramelio.plugin.core.model.result;

public interface PayResultListener {
    void a(PayResult result);
}
