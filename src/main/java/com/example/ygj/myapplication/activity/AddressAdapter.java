/*
 * Binds each shipping address entry into a list row: consignee, phone and the joined address are
 * filled in, text and the two action buttons are sized from the activity's screen width, and both
 * button clicks go to the owning AddressActivity. Each button carries its row position as its tag,
 * so the activity's single click handler can tell which entry was pressed and act on it.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.AddressBean;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.List;

class AddressAdapter extends BaseListAdapter<AddressBean.ListBean> {

    final AddressActivity activity;

    AddressAdapter(AddressActivity activity, Context context, List<AddressBean.ListBean> list,
                   int itemLayoutId) {
        super(context, list,itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(final int position, ViewHolder holder,
                         final AddressBean.ListBean bean){
        final TextView name = (TextView) holder.findView(
                R.id.tv_name_item_activity_address);
        final TextView phone = (TextView) holder.findView(
                R.id.tv_phone_item_activity_address);
        final TextView address = (TextView) holder.findView(
                R.id.tv_address_item_activity_address);
        final Button delBtn = (Button) holder.findView(R.id.btn_del_item_activity_address);
        final Button upDateBtn = (Button) holder.findView(R.id.btn_update_item_activity_address);

        // Province, city, district and street are joined with no separator, so the row shows one
        // continuous string.
        address.setText(bean.getProvince() + bean.getCity() + bean.getDistrict() +
                bean.getAddress());
        name.setText("收货人：" + bean.getConsignee());
        phone.setText(bean.getPhone());

        address.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth));
        name.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth));
        phone.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth));
        delBtn.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth));
        upDateBtn.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth));

        // The position tag is set on every bind so it always matches the entry the row currently
        // shows.
        delBtn.setTag(position);
        upDateBtn.setTag(position);
        // Buttons are one eighth of the screen width wide and one tenth tall; on a 1080-pixel-wide
        // screen that is 135 by 108 pixels.
        delBtn.setWidth(activity.screenWidth / 8);
        delBtn.setHeight(activity.screenWidth / 10);
        upDateBtn.setWidth(activity.screenWidth / 8);
        upDateBtn.setHeight(activity.screenWidth / 10);

        delBtn.setOnClickListener(activity);
        upDateBtn.setOnClickListener(activity);
    }
}
