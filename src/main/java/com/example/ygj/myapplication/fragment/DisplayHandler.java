/*
 * Handler tied to one DisplayFragment whose only job is to set that fragment's reloadOnFinish
 * field when a message arrives on its looper.
 */
package com.example.ygj.myapplication.fragment;

import android.os.Handler;
import android.os.Message;

//处理消息的Handler
class DisplayHandler extends Handler {
    final DisplayFragment displayFragment;

    DisplayHandler(DisplayFragment displayFragment) {
        this.displayFragment = displayFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message, whatever its what, sets reloadOnFinish.
        displayFragment.reloadOnFinish =true;
    }
}
