/*
 * Dismisses ParsonActivity's pop window and clears the animation on its ll_pop layout, whatever
 * view was clicked.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

class ParsonDismissListener implements View.OnClickListener {
    final ParsonActivity activity;

    ParsonDismissListener(ParsonActivity parsonActivity) {
        this.activity = parsonActivity;
    }

    public void onClick(View view) {
        this.activity.pop.dismiss();
        this.activity.ll_pop.clearAnimation();
    }
}
