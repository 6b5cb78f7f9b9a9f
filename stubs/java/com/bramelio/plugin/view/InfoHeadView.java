package com.bramelio.plugin.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the payment plug-in's missing part (billing):  the order's head: its title and amount. */
public class InfoHeadView extends LinearLayout {
    public InfoHeadView(Activity activity, String title, String amount) {
        super(activity);
        setOrientation(VERTICAL);
        TextView t = new TextView(activity);
        t.setText(title);
        addView(t);
        TextView a = new TextView(activity);
        a.setText(amount);
        addView(a);
    }
}
