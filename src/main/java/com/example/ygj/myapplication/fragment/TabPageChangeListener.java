/*
 * Keeps DuoBaoFragment's tabs in step with its ViewPager: selecting a page checks the radio button
 * at that index and sets the right-hand icon. Page 3 gets a checked icon and other pages an
 * unchecked one, each in the up or down form chosen by isUpArrow.
 */
package com.example.ygj.myapplication.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.example.ygj.myapplication.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final DuoBaoFragment fragment;
    TabPageChangeListener(DuoBaoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 3) {
            // The flag is set before the button is checked, so TabCheckListener can tell a swipe
            // from a direct tap; it clears the flag afterwards.
            fragment.checkedByPaging = true;
            if (fragment.isUpArrow) {
                fragment.setRightIcon(R.mipmap.checked_up);
            } else {
                fragment.setRightIcon(R.mipmap.checked_low);
            }
        } else {
            if(fragment.isUpArrow) {
                fragment.setRightIcon(R.mipmap.no_check_up);
            } else {
                fragment.setRightIcon(R.mipmap.no_check_low);
            }
        }
        ((RadioButton) fragment.categoryGroup.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
