/*
 * Syncs ShaiDanActivity's radioGroup with its pager: selecting page n checks child n of the group,
 * so the order of the children has to match the order of the pages.
 */
package com.example.ygj.myapplication.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class ShaiDanPageListener implements ViewPager.OnPageChangeListener {
    final ShaiDanActivity activity;

    ShaiDanPageListener(ShaiDanActivity shaiDanActivity) {
        this.activity = shaiDanActivity;
    }

    public void onPageScrolled(int i, float v, int i2) {
    }

    public void onPageSelected(int position) {
        ((RadioButton) this.activity.radioGroup.getChildAt(position)).setChecked(true);
    }

    public void onPageScrollStateChanged(int i) {
    }
}
