/*
 * Reacts to a record tab being checked by moving the ViewPager to that tab's page and highlighting
 * that tab's marker view. The page index comes from the button's tag, so each tab must carry its
 * index as a String tag.
 */
package com.example.ygj.myapplication.activity;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class RecodeTabListener implements RadioGroup.OnCheckedChangeListener{
     final DuoBaoRecodeActivity activity;
    RecodeTabListener(DuoBaoRecodeActivity activity){
        this.activity=activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton tempButton = ((RadioButton) radioGroup.findViewById(i));
        // A tag that is not a String of digits makes this line throw.
        int id = Integer.parseInt((String) tempButton.getTag());
        activity.viewPager.setCurrentItem(id);
        // Every marker in tabViews is repainted: the one at the chosen index gets the accent
        // color, all others white, so exactly one stays highlighted.
        for (int j = 0; j < activity.tabViews.size(); j++) {
            if (j != id) {
                activity.tabViews.get(j).setBackgroundColor(Color.WHITE);
            } else {
                activity.tabViews.get(j).setBackgroundColor(Color.argb(255,224,49,90));
            }
        }
    }
}
