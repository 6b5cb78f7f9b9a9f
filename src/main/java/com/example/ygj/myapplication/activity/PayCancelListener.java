/*
 * Dialog click handler that finishes PayActivity for any button, since the button id is never
 * checked.
 */
package com.example.ygj.myapplication.activity;

import android.content.DialogInterface;

class PayCancelListener implements DialogInterface.OnClickListener {
    final PayActivity activity;

    PayCancelListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
