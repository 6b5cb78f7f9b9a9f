package com.bramelio.plugin.core.model.result;

/** Stand-in for the payment plug-in's missing part (billing):  a pay's result: a respCode ("00" paid, "01" failed, "02" cancelled, "03" unknown),
 * b errorCode, c respMsg. */
public class PayResult {
    public String a, b, c;

    public PayResult(String respCode, String errorCode, String respMsg) {
        a = respCode;
        b = errorCode;
        c = respMsg;
    }
}
