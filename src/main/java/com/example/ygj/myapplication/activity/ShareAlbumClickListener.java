/*
 * Opens the album screen with a slide transition. It then dismisses the share menu popup and
 * clears the animation left on the popup's layout.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.view.View;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.photo.activity.AlbumActivity;

// ShareActivity 的分享菜单点击"相册"的监听器
// 作用：跳转到相册页面，并将菜单关闭
class ShareAlbumClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareAlbumClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        activity.startActivity(intent);
        // Android applies a custom transition only when this is called right after startActivity,
        // so the order matters.
        activity.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
        activity.menuPopup.dismiss();
        // Drops the slide-in animation that ShareItemClickListener started on popupLayout when it
        // showed the menu.
        activity.popupLayout.clearAnimation();
    }
}
