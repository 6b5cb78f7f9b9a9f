// Stand-in for the payment plug-in's InfoListView (com.bramelio.plugin.view.screen.widget.list),
// which is missing from the tree: the order's lines, one text a line.
package com.bramelio.plugin.view.screen.widget.list;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.view.screen.widget.item.InfoItem;

import java.util.ArrayList;

public class InfoListView {
    private final LinearLayout layout;

    public InfoListView(Activity activity, ArrayList<InfoItem> items) {
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (InfoItem item : items) {
            TextView t = new TextView(activity);
            t.setText(item.label + "  " + item.value);
            layout.addView(t);
        }
    }

    public LinearLayout getLayout() {
        return layout;
    }
}
