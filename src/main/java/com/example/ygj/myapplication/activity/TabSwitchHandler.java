/*
 * Switches MainActivity's tabs and fragments in response to messages. What 1 brings back fragment
 * 3 and what 2 brings up fragment 4, both under showTab(3). What 3 checks the first tab, and any
 * other value stores arg1 in lastTabIndex and checks tab 3. One transaction is opened per message
 * and committed at the end, even when nothing was hidden or shown.
 */
package com.example.ygj.myapplication.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;

class TabSwitchHandler extends Handler {
    final MainActivity activity;

    TabSwitchHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        FragmentTransaction fragmentTransaction = this.activity.fragmentManager.beginTransaction();
        if (message.what == 1) {
            // Only whether lastTabIndex is zero matters here: any non-zero value checks child 2
            // and clears it instead of swapping fragments.
            if (this.activity.lastTabIndex != 0) {
                ((RadioButton) this.activity.tabGroup.getChildAt(2)).setChecked(true);
                this.activity.lastTabIndex = 0;
            } else {
                MainActivity.showTab(this.activity, 3);
                fragmentTransaction.hide(this.activity.fragments.get(4));
                fragmentTransaction.show(this.activity.fragments.get(3));
            }
        } else if (message.what == 2) {
            RadioButton detail_radio = (RadioButton) this.activity.tabGroup.getChildAt(3);
            // While tab 3 is unchecked, checking it hands the switch to the group's check
            // listener; only an already checked tab swaps fragment 3 for 4 here.
            if (!detail_radio.isChecked()) {
                detail_radio.setChecked(true);
            } else {
                MainActivity.showTab(this.activity, 3);
                fragmentTransaction.hide(this.activity.fragments.get(3));
                fragmentTransaction.show(this.activity.fragments.get(4));
            }
        } else if (message.what == 3) {
            RadioButton qi_radio = (RadioButton) this.activity.tabGroup.getChildAt(0);
            qi_radio.setChecked(true);
        } else {
            this.activity.lastTabIndex = message.arg1;
            ((RadioButton) this.activity.tabGroup.getChildAt(3)).setChecked(true);
        }
        fragmentTransaction.commit();
    }
}
