/*
 * Holds win-card entries but leaves each row to WinCardActivity.bindCardItem, the same method the
 * card-key list calls.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;

import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.WinCardBean;

import java.util.List;

class WinCardAdapter extends BaseListAdapter<WinCardBean.CardInfoBean> {
    final WinCardActivity activity;

    WinCardAdapter(WinCardActivity activity, Context context, List<WinCardBean.CardInfoBean> list, int layoutID) {
        super(context, list, layoutID);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, ViewHolder holder, WinCardBean.CardInfoBean t) {
        // The row is passed through unchanged, so any change to these rows must be made in
        // bindCardItem.
        activity.bindCardItem(position, holder, t);
    }
}
