/*
 * Closes the share menu popup and clears the slide-in animation that ShareItemClickListener
 * started on popupLayout.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

// ShareActivity 的分享菜单关闭监听器
// 作用：关闭分享菜单
class SharePopupDismissListener implements View.OnClickListener {
    final ShareActivity activity;

    SharePopupDismissListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
        activity.popupLayout.clearAnimation();
    }
}
