package com.bramelio.plugin.presenter.contract;

import com.bramelio.plugin.core.model.result.PayResult;

/** Stand-in for the payment plug-in's missing part (billing):  the presenter contract. */
public interface Presenter {
    void onPayResult(PayResult payResult);
}
