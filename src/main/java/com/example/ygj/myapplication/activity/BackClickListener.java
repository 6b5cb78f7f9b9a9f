/*
 * Click handler that closes the owning DisplayActivity by calling finish on it whenever the
 * attached view is tapped.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DisplayActivity activity;

    BackClickListener(DisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
