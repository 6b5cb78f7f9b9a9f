/*
 * Turns the four-button function menu into a launcher. The checked button's string tag, parsed as
 * an int, picks one of four activities, and the button is then unchecked so the same one can be
 * tapped again.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.ygj.myapplication.activity.DisplayActivity;
import com.example.ygj.myapplication.activity.FengLeiActivity;
import com.example.ygj.myapplication.activity.HelpActivity;
import com.example.ygj.myapplication.activity.ShaiDanActivity;
import com.example.ygj.myapplication.utils.ApiUrls;

class FunctionMenuListener implements RadioGroup.OnCheckedChangeListener {

    final DuoBaoFragment fragment;

    FunctionMenuListener(DuoBaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        // The tag must be a numeric string or parseInt throws. Tags other than 0 to 3 start
        // nothing but still clear the check.
        switch (Integer.parseInt((String) radioButton.getTag())) {
            case 0:
                Intent intent = new Intent(fragment.getActivity(), FengLeiActivity.class);
                fragment.startActivity(intent);
                break;
            case 1:
                intent = new Intent(fragment.getActivity(), DisplayActivity.class);
                // Tag 1 reuses DisplayActivity for the ten-yuan area, passing the list url and the
                // screen title as extras.
                intent.putExtra("url", ApiUrls.tenYuanAreaUrl);
                intent.putExtra("title", "10元专区");
                fragment.startActivity(intent);
                break;
            case 2:
                intent = new Intent(fragment.getActivity(), ShaiDanActivity.class);
                fragment.startActivity(intent);
                break;
            case 3:
                intent = new Intent(fragment.getActivity(), HelpActivity.class);
                fragment.startActivity(intent);
                break;
        }
        radioButton.setChecked(false);
    }
}
