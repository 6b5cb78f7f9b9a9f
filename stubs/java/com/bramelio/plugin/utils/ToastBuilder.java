// Stand-in for the payment plug-in's ToastBuilder (com.bramelio.plugin.utils), which is missing
// from the tree: toasts.
package com.bramelio.plugin.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastBuilder {
    private final Context context;
    private String text;
    private int duration;

    public ToastBuilder(Context context) {
        this.context = context;
    }

    public ToastBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public ToastBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public Toast build() {
        return Toast.makeText(context, text, duration);
    }
}
