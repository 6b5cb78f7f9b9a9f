// Stand-in for the payment plug-in's Presenter (com.bramelio.plugin.presenter.contract), which is
// missing from the tree: the presenter contract.
package com.bramelio.plugin.presenter.contract;

import com.bramelio.plugin.core.model.result.PayResult;

public interface Presenter {
    void onPayResult(PayResult payResult);
}
