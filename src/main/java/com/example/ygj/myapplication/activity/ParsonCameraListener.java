/*
 * Handles the camera choice in ParsonActivity's photo popup, dismissing the popup and clearing the
 * animation of ll_pop on every click.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

import com.example.ygj.myapplication.photo.util.PhotoSelection;
import com.example.ygj.myapplication.utils.AppConfig;

class ParsonCameraListener implements View.OnClickListener {
    final ParsonActivity activity;

    ParsonCameraListener(ParsonActivity parsonActivity) {
        this.activity = parsonActivity;
    }

    public void onClick(View view) {
        // The camera opens only while no image is selected, with photoUpdated set first. The popup
        // closes either way.
        if (PhotoSelection.selectedPhotos.size() < 1) {
            AppConfig.photoUpdated = true;
            this.activity.openCamera();
        }
        this.activity.pop.dismiss();
        this.activity.ll_pop.clearAnimation();
    }
}
