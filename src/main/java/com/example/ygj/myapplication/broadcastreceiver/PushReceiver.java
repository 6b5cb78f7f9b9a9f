/*
 * Receives the app's custom push broadcast and only logs it: a fixed marker line, then the
 * intent's data string when one is present.
 */
package com.example.ygj.myapplication.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 自定义的推送广播接收者
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("tage", "PushReceiver");
        if (intent.getDataString() != null) {
            Log.i("tage", intent.getDataString());
        }
    }
}
