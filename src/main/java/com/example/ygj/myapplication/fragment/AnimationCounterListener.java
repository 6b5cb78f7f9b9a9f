/*
 * Counts the PagerFragment's running animations in its shared pendingCount field and clears its
 * overlay once the count returns to zero. One listener can therefore sit on several animations at
 * once.
 */
package com.example.ygj.myapplication.fragment;

import android.view.animation.Animation;

class AnimationCounterListener implements Animation.AnimationListener {
    final PagerFragment fragment;
    AnimationCounterListener(PagerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        fragment.pendingCount++;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        fragment.pendingCount--;
        if (fragment.pendingCount == 0) {
            // No more animations, we can remove overlay now
            fragment.overlay.removeAllViews();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
