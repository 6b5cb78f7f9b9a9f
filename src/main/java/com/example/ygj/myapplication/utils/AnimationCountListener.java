/*
 * Counts animations in the host helper's shared runningAnimations field: each start adds one and
 * each end subtracts one.
 */
package com.example.ygj.myapplication.utils;

import android.view.animation.Animation;

class AnimationCountListener implements Animation.AnimationListener {

    final FlyAnimationHelper host;

    AnimationCountListener(FlyAnimationHelper host) {
        this.host = host;
    }

    @Override public void onAnimationStart(Animation animation) {
        host.runningAnimations++;
    }

    @Override public void onAnimationEnd(Animation animation) {
        host.runningAnimations--;
        // Only the end of the last running animation clears the overlay, so overlapping animations
        // keep their views until all finish.
        if (host.runningAnimations == 0) {
            host.overlayContainer.removeAllViews();
        }
    }

    @Override public void onAnimationRepeat(Animation animation) {}
}
