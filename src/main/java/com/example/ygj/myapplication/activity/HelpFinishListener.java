/*
 * Closes the HelpActivity on click by calling finish on the activity passed in at construction.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

class HelpFinishListener implements View.OnClickListener {

    final HelpActivity activity;

    HelpFinishListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
