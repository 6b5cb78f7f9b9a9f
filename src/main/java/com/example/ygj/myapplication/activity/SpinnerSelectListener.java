/*
 * Copies the dayOptions entry at the chosen position into defaultDayOption. When nothing is
 * selected, the last stored value is kept.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;
import android.widget.AdapterView;

// WinProductActivity 的下拉框的选择监听器
// 作用：记录选中的选项
class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final WinProductActivity activity;

    SpinnerSelectListener(WinProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position must be valid in dayOptions, so the spinner has to be showing that same
        // list.
        activity.defaultDayOption = activity.dayOptions.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
