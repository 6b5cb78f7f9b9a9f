/*
 * Marker type for a View click listener that ActionHandler subclasses create.
 */
package com.bramelio.plugin.view.page;

import android.view.View;

public abstract interface ActionListener extends View.OnClickListener{

}
