/*
 * Counts overlay animations still running in DisplayActivity through its shared pendingCount. It
 * clears overlayLayout only when the last one ends, so images of animations still in flight are
 * not removed early.
 */
package com.example.ygj.myapplication.activity;

import android.view.animation.Animation;

class DisplayAnimationListener implements Animation.AnimationListener {
    final DisplayActivity activity;

    DisplayAnimationListener(DisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.pendingCount++;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.pendingCount--;
        // For example, with two animations started the count goes 2, 1, 0, and the overlay views
        // are removed only on the second end.
        if (activity.pendingCount == 0) {
            //移除布局中的图片
            activity.overlayLayout.removeAllViews();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
