package com.bramelio.plugin.core.model.result;

/** Stand-in for the payment plug-in's missing part (billing):  the app's pay-result callback. */
public interface PayResultListener {
    void a(PayResult result);
}
