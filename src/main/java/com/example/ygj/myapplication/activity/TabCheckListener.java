/*
 * Drives MainActivity's bottom tabs. When a tab button is checked, all four icons are redrawn,
 * MainActivity.showTab maps the tab to a fragment index, and every fragment but that one is
 * hidden. Each tab button carries its index as a string tag, which selects entries in both icon
 * arrays and is the value passed to showTab.
 */
package com.example.ygj.myapplication.activity;

import android.graphics.BitmapFactory;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.ygj.myapplication.utils.BitmapUtils;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    TabCheckListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        RadioButton radioButton = (RadioButton) this.activity.tabGroup.findViewById(checkedId);
        String tag = (String) radioButton.getTag();
        int checkedTabIndex = Integer.parseInt(tag);
        if (radioButton.isChecked()) {
            int index = 0;
            while (true) {
                // Redraws all four tab icons, each scaled to a square of screenWidth / 15 (72 px
                // on a 1080 px screen). The checked index takes tabIconsChecked and the others take
                // tabIconsUnchecked.
                if (index < 4) {
                    if (index == checkedTabIndex) {
                        this.activity.tabIconViews.get(index).setImageBitmap(new BitmapUtils().scaleBitmap(this.activity.screenWidth / 15, this.activity.screenWidth / 15, BitmapFactory.decodeResource(this.activity.getResources(), this.activity.tabIconsChecked[index])));
                    } else {
                        this.activity.tabIconViews.get(index).setImageBitmap(new BitmapUtils().scaleBitmap(this.activity.screenWidth / 15, this.activity.screenWidth / 15, BitmapFactory.decodeResource(this.activity.getResources(), this.activity.tabIconsUnchecked[index])));
                    }
                    index++;
                } else {
                    // The fragment index that showTab returns, not the tab index, decides which
                    // fragment stays visible.
                    int tabIndex2show = Integer.parseInt(tag);
                    int fragmentIndex = MainActivity.showTab(this.activity, tabIndex2show);
                    // Each fragment gets its own transaction and commit. For example, with five
                    // fragments and fragmentIndex 3, fragments 0, 1, 2 and 4 are hidden and 3 is
                    // shown.
                    for (int i2 = 0; i2 < this.activity.fragments.size(); i2++) {
                        if (i2 != fragmentIndex) {
                            this.activity.fragmentManager.beginTransaction().hide(this.activity.fragments.get(i2)).commit();
                        } else {
                            this.activity.fragmentManager.beginTransaction().show(this.activity.fragments.get(i2)).commit();
                        }
                    }
                    // Landing on fragment 2 sets confirmExit; every other index returns without
                    // touching it, so the flag keeps its earlier value.
                    if (fragmentIndex == 2) {
                        this.activity.confirmExit = true;
                        return;
                    }
                    return;
                }
            }
        }
    }
}
