/*
 * Opens AlbumActivity from ParsonActivity's popup with a slide animation after setting
 * AppConfig.photoUpdated, then dismisses the popup and clears the animation left on its layout.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.view.View;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.photo.activity.AlbumActivity;
import com.example.ygj.myapplication.utils.AppConfig;

class ParsonAlbumListener implements View.OnClickListener {
    final ParsonActivity activity;

    ParsonAlbumListener(ParsonActivity parsonActivity) {
        this.activity = parsonActivity;
    }

    public void onClick(View view) {
        AppConfig.photoUpdated = true;
        Intent intent = new Intent(this.activity, AlbumActivity.class);
        this.activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity directly to apply to that
        // transition.
        this.activity.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
        this.activity.pop.dismiss();
        this.activity.ll_pop.clearAnimation();
    }
}
