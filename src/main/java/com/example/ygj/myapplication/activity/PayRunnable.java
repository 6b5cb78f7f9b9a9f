/*
 * Runs the Alipay PayTask with the order string and posts the result string to the activity's
 * handler as what = 1, the case that PayResultHandler parses.
 */
package com.example.ygj.myapplication.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    final PayActivity activity;
    final String payInfo;

    PayRunnable(PayActivity payActivity, String str) {
        this.activity = payActivity;
        this.payInfo = str;
    }

    public void run() {
        // PayTask.pay blocks until the payment flow returns, so this runnable has to run off the
        // main thread.
        String result = new PayTask(this.activity).pay(this.payInfo, true);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        this.activity.handler.sendMessage(message);
    }
}
