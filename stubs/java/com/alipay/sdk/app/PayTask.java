// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). The SDK is served on Maven Central
// (com.alipay.sdk:alipaysdk-android), but a real payment needs Alipay's servers, which can't be
// reached here. A billing stand-in: every payment answers unpaid (resultStatus 6001, the user
// cancelled). Only a test's own call to setNextResult may set another answer, for the next
// payment only.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the next payment, in Alipay's result form. */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }

    private static synchronized String takeResult() {
        String result = nextResult != null ? nextResult : UNPAID;
        nextResult = null;
        return result;
    }

    /** Runs the payment of orderInfo (the caller runs it off the main thread). */
    public String pay(String orderInfo, boolean showPayLoading) {
        // Ignores orderInfo and showPayLoading and shows no pay screen; the real PayTask sends the
        // order to Alipay and returns the user's outcome in this form.
        return takeResult();
    }
}
