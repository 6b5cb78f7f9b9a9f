/*
 * Runs the one-second countdown on the login screen's verification-code button, re-posting itself
 * until the activity's countdown reaches zero, then making the button clickable again.
 */
package com.example.ygj.myapplication.activity;

import android.os.Handler;
import android.os.Message;

class LogInCountdownHandler extends Handler {

    final LogInActivity activity;

    LogInCountdownHandler(LogInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.getCheck.setText(activity.countdown + "s后重新获取");
        if (activity.countdown > 0) {
            // The message's what holds the decremented value, but the label reads
            // activity.countdown; from 60 it shows 60s, then 59s a second later, and so on.
            activity.countdownHandler.sendEmptyMessageDelayed(--activity.countdown, 1000);
        } else {
            activity.getCheck.setClickable(true);
            activity.getCheck.setText("获取验证码");
        }
    }
}
