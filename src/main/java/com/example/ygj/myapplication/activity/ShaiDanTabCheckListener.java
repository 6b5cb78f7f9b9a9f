/*
 * Switches MyShaiDanActivity's pager when a tab is checked. The checked button's string tag is
 * parsed as the page index, the pager moves there, and only the tabLines entry at that index takes
 * the accent colour.
 */
package com.example.ygj.myapplication.activity;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ShaiDanTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MyShaiDanActivity activity;

    ShaiDanTabCheckListener(MyShaiDanActivity myShaiDanActivity) {
        this.activity = myShaiDanActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        String tag = (String) ((RadioButton) this.activity.tabGroup.findViewById(checkedId)).getTag();
        // If the page listener then checks this same button, it is already checked, so the group
        // fires no second change.
        this.activity.viewPager.setCurrentItem(Integer.parseInt(tag));
        int curIndex = Integer.parseInt(tag);
        for (int i2 = 0; i2 < this.activity.tabLines.size(); i2++) {
            if (i2 == curIndex) {
                // The opaque accent line marks the chosen tab; the others are white.
                this.activity.tabLines.get(i2).setBackgroundColor(Color.argb(255, 224, 49, 90));
            } else {
                this.activity.tabLines.get(i2).setBackgroundColor(Color.WHITE);
            }
        }
    }
}
