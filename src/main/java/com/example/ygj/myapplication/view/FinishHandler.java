/*
 * Handler made by startCountdown. Any message it gets, such as the delayed one from
 * TickTimer.onFinish, calls the owner's finishListener, which must be set by then.
 */
package com.example.ygj.myapplication.view;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时结束并延迟后，回调完成监听
 */

class FinishHandler extends Handler{
    final MyTimeTextView textView;

    FinishHandler(MyTimeTextView owner) {
        this.textView = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        textView.finishListener.onFinish();
    }

}
