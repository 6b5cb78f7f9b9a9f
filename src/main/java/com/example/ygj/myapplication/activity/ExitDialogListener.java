/*
 * Click handler for a MainActivity dialog that keeps a reference to the activity, so the positive
 * button can end it through finish() and return to whatever lies beneath it in the task.
 */
package com.example.ygj.myapplication.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Only BUTTON_POSITIVE closes the activity. Any other button does nothing here.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
