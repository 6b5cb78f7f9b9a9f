/*
 * Turns a checked tab in ShaiDanActivity into a page switch. The button's string tag, such as "1",
 * is parsed to an index, the pager shows that page, and only the line at that index takes the
 * accent colour.
 */
package com.example.ygj.myapplication.activity;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ShaiDanTabListener implements RadioGroup.OnCheckedChangeListener {
    final ShaiDanActivity activity;

    ShaiDanTabListener(ShaiDanActivity shaiDanActivity) {
        this.activity = shaiDanActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Every button in the group needs a numeric string tag, or parseInt throws.
        String tag = (String) ((RadioButton) this.activity.radioGroup.findViewById(checkedId)).getTag();
        int radio_tag = Integer.parseInt(tag);
        this.activity.viewPager.setCurrentItem(Integer.parseInt(tag));
        for (int i2 = 0; i2 < this.activity.lines.size(); i2++) {
            if (i2 == radio_tag) {
                // The opaque accent line marks the chosen tab; the others are white.
                this.activity.lines.get(i2).setBackgroundColor(Color.argb(255, 224, 49, 90));
            } else {
                this.activity.lines.get(i2).setBackgroundColor(Color.WHITE);
            }
        }
    }
}
