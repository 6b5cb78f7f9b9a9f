package com.example.ygj.myapplication.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.example.ygj.myapplication.R;

// AddressActivity 的省份下拉菜单消息监听器
// 作用：省份下拉菜单点击消息处理，重置城市和地区，选中，关闭菜单，并将选中项的值显示在页面上
class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Handles a pick from the province dropdown in the address form.
     */
    final AddressActivity activity;

    ProvinceItemClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new province makes the earlier city and district choices stale, so their labels go
        // back to the prompts and their ids to 0.
        activity.cityId = 0;
        activity.districtId = 0;
        activity.tvCity.setText("请选择所在城市");
        activity.tvDistrict.setText("请选择所在地区");
        activity.tvProvince.setText(activity.provinceList.get(position).getPname());
        // The province id is kept for later lookups, and the name is shown on the page.
        activity.provinceId = activity.provinceList.get(position).getPid();
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_item_spunner);
        // The radio button on the tapped row is checked before the popup closes.
        radioButton.setChecked(true);
        activity.popupWindow.dismiss();
    }
}
