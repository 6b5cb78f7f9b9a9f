/*
 * Dialog button handler that closes the dialog, then sets cancelUpdate to true on the
 * UpdateManager it received at construction.
 */
package com.example.ygj.myapplication.utils;

import android.content.DialogInterface;

class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final UpdateManager updateManager;

    CancelClickListener(UpdateManager updatemanager)
    {
        updateManager = updatemanager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        updateManager.cancelUpdate = true;
    }
}
