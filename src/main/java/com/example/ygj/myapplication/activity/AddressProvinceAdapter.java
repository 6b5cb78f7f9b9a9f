/*
 * Binds the province rows of AddressActivity's list. Each row's radio button is checked only when
 * the activity's provinceId equals the row's pid, and its label shows the province name. Both
 * values and the screen width used for text size are read from the activity on every bind.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.ShengBean;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.List;

class AddressProvinceAdapter extends BaseListAdapter<ShengBean.ListBean> {
    final AddressActivity activity;

    AddressProvinceAdapter(AddressActivity addressActivity, Context context, List list, int i) {
        super(context, list, i);
        this.activity = addressActivity;
    }

    @Override
    public void bindView(int i, BaseListAdapter.ViewHolder viewHolder, ShengBean.ListBean listBean) {
        RadioButton radioButton = (RadioButton) viewHolder.findView(R.id.radio_item_spunner);
        // Both branches set the state, so a recycled row never keeps the check from the province
        // it showed before.
        if (this.activity.provinceId == listBean.getPid()) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        TextView textView = (TextView) viewHolder.findView(R.id.tv_item_spunner);
        textView.setTextSize(ScaleUtils.scaleToBaseWidth(this.activity.screenWidth) + 2);
        textView.setText(listBean.getPname());
    }
}
