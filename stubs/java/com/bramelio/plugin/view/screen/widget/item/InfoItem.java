package com.bramelio.plugin.view.screen.widget.item;

/** Stand-in for the payment plug-in's missing part (billing):  one labelled line of the order. */
public class InfoItem {
    public final String label, value;

    public InfoItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
