// Stand-in for the payment plug-in's InfoItem (com.bramelio.plugin.view.screen.widget.item), which
// is missing from the tree: one labelled line of the order.
package com.bramelio.plugin.view.screen.widget.item;

public class InfoItem {
    public final String label, value;

    public InfoItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
