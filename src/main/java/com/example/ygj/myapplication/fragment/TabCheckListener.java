package com.example.ygj.myapplication.fragment;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final DuoBaoFragment fragment;
    TabCheckListener(DuoBaoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int which = Integer.parseInt((String) ((RadioButton)fragment.categoryGroup.findViewById(checkedId)).getTag());
        // checkedByPaging is true only when page 3 was reached by paging, so ignoreClick is set
        // only for a direct tap on tab 3.
        if (which == 3 && !fragment.checkedByPaging) {
            fragment.ignoreClick = true;
        }
        fragment.viewPager.setCurrentItem(which);
        // This is cleared after setCurrentItem, which may have set it again through
        // onPageSelected.
        fragment.checkedByPaging = false;
        // categoryLine is indexed by tab tag, and only the selected underline gets the colour.
        for (int i = 0; i < fragment.categoryLine.size(); i++) {
            if (i == which) {
                fragment.categoryLine.get(i).setBackgroundColor(Color.argb(255, 224, 49, 90));
            } else {
                fragment.categoryLine.get(i).setBackgroundColor(Color.WHITE);
            }
        }
    }
}
