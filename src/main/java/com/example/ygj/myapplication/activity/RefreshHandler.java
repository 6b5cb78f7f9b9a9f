/*
 * Relays refresh requests to ShareActivity's PhotoGridAdapter through this handler and ignores
 * every message code other than 1.
 */
package com.example.ygj.myapplication.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the photo grid of ShareActivity when notifyPhotoCount sends message 1.
 */
class RefreshHandler extends Handler {
    final ShareActivity.PhotoGridAdapter adapter;

    RefreshHandler(ShareActivity.PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // Runs on the thread of this handler's looper, not on the thread that sent the
            // message.
            adapter.notifyDataSetChanged();
        }
    }
}
