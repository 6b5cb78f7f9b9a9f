/*
 * Dialog button handler that closes the dialog first, then calls requestPermission on the
 * UpdateManager passed to its constructor.
 */
package com.example.ygj.myapplication.utils;

import android.content.DialogInterface;

class PermissionClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final UpdateManager updateManager;

    PermissionClickListener(UpdateManager updatemanager)
    {
        updateManager = updatemanager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        updateManager.requestPermission();
    }
}
