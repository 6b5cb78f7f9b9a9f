/*
 * Holds a raw payment result and, once parseResult has run, the resultStatus value taken from it;
 * getResultStatus returns null before that.
 */
package com.example.ygj.myapplication.alipay;

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={...};result={...}。
 * Only resultStatus is read: "9000" paid, "8000" being confirmed, anything else not paid.
 */
public class AlipayResult {
    private String rawResult;
    private String resultStatus;

    public AlipayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Takes the value between the braces of the resultStatus part; the other parts are skipped. A
     * null or differently shaped result leaves the status null.
     */
    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        // Splits on every semicolon and keeps the last matching part, so
        // resultStatus={9000};memo={} gives 9000.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
