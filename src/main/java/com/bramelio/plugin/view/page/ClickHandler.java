/*
 * Keeps its page; subclasses make the click listener that BasePage attaches to header back
 * buttons.
 */
package com.bramelio.plugin.view.page;

import android.view.View;

public abstract class ClickHandler {
    final BasePage page;

    public ClickHandler(final BasePage basePage){
        super();
        this.page = basePage;
    }

    public abstract View.OnClickListener createClickListener();

}
