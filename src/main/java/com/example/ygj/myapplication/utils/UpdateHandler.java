/*
 * Routes messages for the UpdateManager it was given. A what of 1 copies its progress field into
 * mProgress, a what of 2 calls installApk, and any other what is ignored.
 */
package com.example.ygj.myapplication.utils;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler
{
    final UpdateManager updateManager;

    UpdateHandler(UpdateManager updatemanager)
    {
        updateManager = updatemanager;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 1:
            updateManager.mProgress.setProgress(updateManager.progress);
            return;

        case 2:
            updateManager.installApk();
            return;
        }
    }
}
