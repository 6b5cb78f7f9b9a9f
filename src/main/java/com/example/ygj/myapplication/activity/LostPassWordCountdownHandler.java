package com.example.ygj.myapplication.activity;

import android.os.Handler;
import android.os.Message;

class LostPassWordCountdownHandler extends Handler {

    final LostPassWordActivity activity;

    LostPassWordCountdownHandler(LostPassWordActivity ctx0) {
        activity = ctx0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.checkUserButton.setText(activity.countdown + "s后重新获取");
        if (activity.countdown > 0) {
            activity.handler.sendEmptyMessageDelayed(--activity.countdown, 1000);
        } else {
            activity.checkUserButton.setClickable(true);
            activity.checkUserButton.setText("获取验证码");
        }
    }
}
