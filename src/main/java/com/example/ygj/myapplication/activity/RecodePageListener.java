/*
 * Keeps the record screen's radio tabs in step with its ViewPager: when a page is selected, the
 * radio button at the same index is checked. The radioGroup's children must therefore be
 * RadioButtons in page order, one per page.
 */
package com.example.ygj.myapplication.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class RecodePageListener implements ViewPager.OnPageChangeListener{
    final DuoBaoRecodeActivity activity;

    RecodePageListener(DuoBaoRecodeActivity duoBaoRecodeActivity) {
        activity=duoBaoRecodeActivity;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        RadioButton tempButton = (RadioButton) activity.radioGroup.getChildAt(position);
        // Checking the button fires RecodeTabListener, which moves the pager to the page already
        // shown and recolors the tab markers.
        tempButton.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
