/*
 * On a district pick, shows the chosen district's name, stores its id in districtId, checks the
 * clicked row's radio button and closes the popup. DistrictAdapter reads districtId to decide
 * which row is checked.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.example.ygj.myapplication.R;

// AddressActivity 的地区下拉菜单消息监听器
// 作用：地区下拉菜单点击消息处理，选中，关闭菜单，并将选中项的值显示在页面上
class DistrictItemClickListener implements AdapterView.OnItemClickListener {
    final AddressActivity activity;

    DistrictItemClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes districtList directly, so the menu must be showing that same list.
        activity.tvDistrict.setText(activity.districtList.get(position).getCname());
        activity.districtId = activity.districtList.get(position).getCid();
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_item_spunner);
        radioButton.setChecked(true);
        activity.popupWindow.dismiss();
    }
}
