package com.bramelio.plugin.data.model;

/** Stand-in for the payment plug-in's missing part (billing):  the last pay error. */
public class PayErrorHolder {
    private static final PayErrorHolder INSTANCE = new PayErrorHolder();
    private String code, message;

    public static PayErrorHolder getInstance() {
        return INSTANCE;
    }

    public void setError(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
