/*
 * Holds card-key entries but does no binding of its own: each row is handed to
 * WinCardActivity.bindCardItem, so that one method sets how these rows look.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;

import com.example.ygj.myapplication.adapter.BaseListAdapter;
import com.example.ygj.myapplication.bean.CardKeyBean;

import java.util.List;

class CardKeyAdapter extends BaseListAdapter<CardKeyBean.JsonMapBean> {
    final WinCardActivity activity;

    CardKeyAdapter(WinCardActivity activity, Context context, List<CardKeyBean.JsonMapBean> list, int layoutID) {
        super(context, list, layoutID);
        this.activity = activity;
    }

    @Override
    public void bindView(int position, ViewHolder holder, CardKeyBean.JsonMapBean t) {
        // Position, holder and entry are passed through unchanged, so the row shows only what
        // bindCardItem sets on it.
        activity.bindCardItem(position, holder, t);
    }
}
