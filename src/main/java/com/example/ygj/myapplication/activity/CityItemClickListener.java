/*
 * On a city pick, the district label goes back to its prompt and the chosen city's name and id are
 * stored. The clicked row's radio button is checked and the popup closes. CityAdapter reads the
 * stored cityId to mark the chosen row.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.example.ygj.myapplication.R;

// AddressActivity 的城市下拉菜单消息监听器
// 作用：城市下拉菜单点击消息处理，选中，关闭菜单，并将选中项的值显示在页面上
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final AddressActivity activity;

    CityItemClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A district belongs to a city, so a new city sends the district label back to its prompt.
        activity.tvDistrict.setText("请选择所在地区");
        // The position indexes cityList directly, so that list must be the one the menu is
        // showing.
        activity.tvCity.setText(activity.cityList.get(position).getCname());
        activity.cityId = activity.cityList.get(position).getCid();
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_item_spunner);
        radioButton.setChecked(true);
        activity.popupWindow.dismiss();
    }
}
