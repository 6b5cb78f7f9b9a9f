/*
 * Binds the district rows of the address screen's drop-down menu. Each row shows the district name
 * in a text size scaled from the screen width. Its radio button is checked only when the row's id
 * equals the activity's districtId, so the shared field alone marks the chosen district.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.QuXianBean;
import com.example.ygj.myapplication.utils.ScaleUtils;

import java.util.List;

class DistrictAdapter extends BaseListAdapter<QuXianBean.ListBean> {
    final AddressActivity activity;

    DistrictAdapter(AddressActivity activity, Context context, List<QuXianBean.ListBean> list, int layoutID) {
        super(context, list, layoutID);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, ViewHolder holder, QuXianBean.ListBean t) {
        final RadioButton radioButton = (RadioButton) holder.findView(R.id.radio_item_spunner);
        // Setting the check in both branches keeps every row's state tied to districtId, whatever
        // the row showed before.
        if (activity.districtId == t.getCid()) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        TextView cityTextView = (TextView) holder.findView(R.id.tv_item_spunner);
        // The text is the scaled base size plus two.
        cityTextView.setTextSize(ScaleUtils.scaleToBaseWidth(activity.screenWidth) + 2);
        cityTextView.setText(t.getCname());
    }
}
