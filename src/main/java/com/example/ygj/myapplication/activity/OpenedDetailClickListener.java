/*
 * Handles a tap on a period button. The button's tagged position becomes the activity's
 * productPeriod, and a walk over every collected button leaves only the ones with that tag
 * checked. The detail fragment is then asked to reload for the tapped period.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

import com.example.ygj.myapplication.bean.QiCountBean;
import com.example.ygj.myapplication.utils.ApiUrls;

class OpenedDetailClickListener implements View.OnClickListener {
    final OpenedDetailAdapter adapter;
    final QiCountBean.ListBean bean;

    OpenedDetailClickListener(OpenedDetailAdapter openedDetailAdapter, QiCountBean.ListBean listBean) {
        this.adapter = openedDetailAdapter;
        this.bean = listBean;
    }

    public void onClick(View view) {
        this.adapter.activity.productPeriod = ((Integer) view.getTag()).intValue();
        for (int i = 0; i < this.adapter.activity.radioButtons.size(); i++) {
            if (this.adapter.activity.productPeriod == ((Integer) this.adapter.activity.radioButtons.get(i).getTag()).intValue()) {
                this.adapter.activity.radioButtons.get(i).setChecked(true);
            } else {
                this.adapter.activity.radioButtons.get(i).setChecked(false);
            }
        }
        // String.replace swaps every "10465" in the URL for the period id; the id and count are
        // also passed on as plain values.
        this.adapter.activity.detailFragment.refreshDetail(ApiUrls.lotteryIndexJsonUrl.replace("10465", "" + this.bean.getPeriodId()), this.bean.getPeriodId(), this.bean.getCounts());
    }
}
