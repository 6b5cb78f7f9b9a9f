/*
 * Runs when the vertical scroll animation of a JDAdverView ends. It resets both item views, binds
 * the first child to the next adapter item and moves it to index 1.
 */
package com.example.ygj.myapplication.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 广告动画监听
 */

class AdverAnimListener extends AnimatorListenerAdapter {

    final JDAdverView adverView;

    AdverAnimListener(JDAdverView adverView) {
        this.adverView = adverView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        adverView.firstItemView.setTranslationY(0);
        adverView.secondItemView.setTranslationY(0);
        //把第一条放到最后一条
        View firstView = adverView.getChildAt(0);
        adverView.position++;
        // The modulo wraps the index: with 3 items, position 3 binds item 0. An adapter count of 0
        // would throw on the division.
        adverView.adapter.setItem(firstView, adverView.adapter.getItem(adverView.position % adverView.adapter.getCount()), adverView.position % adverView.adapter.getCount());
        adverView.removeView(firstView);
        // After the removal the old second child is at index 0, so the rebound view goes right
        // behind it.
        adverView.addView(firstView, 1);
    }
}
