/*
 * OK handler of the confirm-receipt dialog. It sets confirmingReceipt on the activity, builds the
 * confirm-order URL by swapping in the period id and user id, and starts a JsonRequestTask with
 * the activity passed to it.
 */
package com.example.ygj.myapplication.activity;

import android.content.DialogInterface;

import com.example.ygj.myapplication.application.DuoBaoApplication;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.JsonRequestTask;

class WinProductConfirmListener implements DialogInterface.OnClickListener {
    final WinProductActivity activity;

    WinProductConfirmListener(WinProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set before the request starts, so it is already true by the time the task
        // runs.
        activity.confirmingReceipt = true;
        // Every occurrence of "10389" in the URL is replaced with periodId, so a periodId of 200
        // turns "…10389…" into "…200…". The user id then replaces "1001656238" the same way.
        String moreUrl = ApiUrls.confirmOrderUrl.replace("10389", activity.periodId + "");
        moreUrl = moreUrl.replace("1001656238", DuoBaoApplication.userId);
        new JsonRequestTask<>(activity, String.class).execute(new String[]{moreUrl});
    }
}
