package com.example.ygj.myapplication.activity;

import android.os.Handler;
import android.os.Message;

class LogInCountdownHandler extends Handler {

    final LogInActivity activity;

    LogInCountdownHandler(LogInActivity ctx0) {
        activity = ctx0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.getCodeButton.setText(activity.countdown + "s后重新获取");
        if (activity.countdown > 0) {
            activity.handler.sendEmptyMessageDelayed(--activity.countdown, 1000);
        } else {
            activity.getCodeButton.setClickable(true);
            activity.getCodeButton.setText("获取验证码");
        }
    }
}
