/*
 * Camera choice in ShareActivity's popup menu. It opens the camera only while fewer than 3 photos
 * are in PhotoSelection and otherwise shows a toast about the 3-image limit. The popup is
 * dismissed in both cases.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;
import android.widget.Toast;

import com.example.ygj.myapplication.photo.util.PhotoSelection;

class SharePickListener implements View.OnClickListener {
    final ShareActivity activity;

    SharePickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public void onClick(View view) {
        if (PhotoSelection.selectedPhotos.size() < 3) {
            this.activity.openCamera();
        } else {
            Toast.makeText(this.activity, "最多可上传3张图片，谢谢", Toast.LENGTH_SHORT).show();
        }
        this.activity.menuPopup.dismiss();
        this.activity.popupLayout.clearAnimation();
    }
}
