/*
 * Moves from the start screen to the main screen. The start activity is finished so that back does
 * not return to it.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;

class StartJumpRunnable implements Runnable {
    final StartActivity activity;

    StartJumpRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
