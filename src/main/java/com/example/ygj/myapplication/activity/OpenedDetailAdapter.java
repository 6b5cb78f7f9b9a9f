/*
 * Binds the period rows of OpenedDetailActivity's RecyclerView, each a radio button labelled with
 * the period's count and tagged with its position. Every bound button is added to the activity's
 * radioButtons list, which OpenedDetailClickListener walks to keep a single selection. The first
 * load picks the maxCount row as productPeriod, and later binds re-check whatever row
 * productPeriod names.
 */
package com.example.ygj.myapplication.activity;

import android.content.Context;
import android.widget.RadioButton;

import com.example.ygj.myapplication.R;
import com.example.ygj.myapplication.adapter.BaseRecyclerAdapter;
import com.example.ygj.myapplication.bean.QiCountBean;
import com.example.ygj.myapplication.holder.RecyclerHolder;

import java.util.List;

class OpenedDetailAdapter extends BaseRecyclerAdapter<QiCountBean.ListBean> {
    final OpenedDetailActivity activity;
    final StringBuilder countText;

    OpenedDetailAdapter(OpenedDetailActivity openedDetailActivity, Context context, List list, int i, StringBuilder sb) {
        super(context, list, i);
        this.activity = openedDetailActivity;
        this.countText = sb;
    }

    @Override
    public void bindData(RecyclerHolder recyclerHolder, int i, QiCountBean.ListBean listBean) {
        final RadioButton radioButton = (RadioButton) recyclerHolder.findView(R.id.radio_item_avtivity_opened);
        int counts = listBean.getCounts();
        // Keeps the builder's first and last characters and puts the count between them; e.g. a
        // builder holding "[7]" with a count of 12 becomes "[12]". The builder is shared, so each
        // bind overwrites the last number.
        this.countText.replace(1, this.countText.length() - 1, "" + counts);
        radioButton.setText(this.countText.toString());
        radioButton.setTag(Integer.valueOf(i));
        this.activity.radioButtons.add(radioButton);
        // Only the first row whose count equals maxCount is auto-selected. Clearing isFirstLoad
        // stops later matches.
        if (counts == this.activity.maxCount && this.activity.isFirstLoad) {
            this.activity.productPeriod = i;
            this.activity.isFirstLoad = false;
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        // After the first load, rebinding the row at productPeriod checks it again, so the choice
        // survives scrolling and recycling.
        if (i == this.activity.productPeriod && !this.activity.isFirstLoad) {
            radioButton.setChecked(true);
        }
        radioButton.setOnClickListener(new OpenedDetailClickListener(this, listBean));
    }
}
