/*
 * Stops DuoBaoFragment's swipe-refresh spinner on any message, whatever it holds, so a delayed
 * message can end a refresh later.
 */
package com.example.ygj.myapplication.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final DuoBaoFragment fragment;
    RefreshHandler(DuoBaoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.swipeRefresh.setRefreshing(false);
    }
}
