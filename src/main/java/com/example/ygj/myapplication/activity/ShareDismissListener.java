/*
 * Closes ShareActivity's menu popup and clears the animation left on its popupLayout, the same
 * teardown SharePickListener runs after a pick.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

class ShareDismissListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareDismissListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public void onClick(View view) {
        this.activity.menuPopup.dismiss();
        this.activity.popupLayout.clearAnimation();
    }
}
