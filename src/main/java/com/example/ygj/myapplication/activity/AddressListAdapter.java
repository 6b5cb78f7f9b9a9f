/*
 * Fills each row of the address list on the product-claim screen. The row label joins province,
 * city, district and street with the consignee and phone. The row's radio button is tagged with
 * its position, and every row click goes to the owning WinProductActivity.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.AddressBean;

import java.util.List;

class AddressListAdapter extends BaseListAdapter<AddressBean.ListBean> {
    /**
     * Every row shares this activity as its click listener, so clicks from all rows end up in one
     * handler.
     */
    final WinProductActivity activity;

    AddressListAdapter(WinProductActivity activity, Context context, List<AddressBean.ListBean> list, int layoutID) {
        super(context, list, layoutID);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, ViewHolder holder, AddressBean.ListBean t) {
        View item_view = holder.findView(R.id.item_view);
        RadioButton radio_item_address_win_product_activity = (RadioButton) holder.findView(R.id.radio_item_address_win_product_activity);
        TextView tv_address_item_win_product_activity = (TextView) holder.findView(R.id.tv_address_item_win_product_activity);

        // The address parts are joined with no separator, so province "A", city "B", district "C"
        // and street "D" with consignee "X" and phone "1" give "ABCD(收货人：X 1)".
        String address = t.getProvince() + t.getCity() + t.getDistrict() + t.getAddress() +
                "(收货人：" + t.getConsignee() + " " + t.getPhone() + ")";
        tv_address_item_win_product_activity.setText(address);
        // The row's list position is stored on the radio button, so code that reads the tag can
        // map the button back to its entry in the list.
        radio_item_address_win_product_activity.setTag(position);
        item_view.setOnClickListener(activity);
    }
}
