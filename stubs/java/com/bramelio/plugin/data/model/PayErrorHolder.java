// Stand-in for the payment plug-in's PayErrorHolder (com.bramelio.plugin.data.model), which is
// missing from the tree: the last pay error.
package com.bramelio.plugin.data.model;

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
