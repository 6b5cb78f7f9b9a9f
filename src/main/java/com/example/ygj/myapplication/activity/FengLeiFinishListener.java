/*
 * Closes the FengLeiActivity on click by calling finish on the activity it was built with.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

class FengLeiFinishListener implements View.OnClickListener {

    final FengLeiActivity activity;

    FengLeiFinishListener(FengLeiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
