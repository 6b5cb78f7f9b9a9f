// Stand-in for the payment plug-in's PayResult (com.bramelio.plugin.core.model.result), which is
// missing from the tree: a pay's result, with the fields the app reads: a respCode ("00" paid,
// "01" failed, "02" cancelled, "03" unknown), b errorCode, c respMsg.
package com.bramelio.plugin.core.model.result;

public class PayResult {
    public String a, b, c;

    public PayResult(String respCode, String errorCode, String respMsg) {
        a = respCode;
        b = errorCode;
        c = respMsg;
    }
}
