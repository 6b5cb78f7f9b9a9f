/*
 * Keeps MyShaiDanActivity's tab row in step with swipes: when a page is selected, the tabGroup
 * child at the same position is checked. The scroll callbacks do nothing.
 */
package com.example.ygj.myapplication.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class ShaiDanPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyShaiDanActivity activity;

    ShaiDanPageChangeListener(MyShaiDanActivity myShaiDanActivity) {
        this.activity = myShaiDanActivity;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float v, int i2) {
    }

    public void onPageSelected(int position) {
        ((RadioButton) this.activity.tabGroup.getChildAt(position)).setChecked(true);
    }
}
