// Stand-in for the payment plug-in's InfoHeadView (com.bramelio.plugin.view), which is missing from
// the tree: the order's head: its title and amount.
package com.bramelio.plugin.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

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
