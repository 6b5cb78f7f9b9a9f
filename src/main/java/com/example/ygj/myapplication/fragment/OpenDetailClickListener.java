/*
 * Opens OpenedDetailActivity for one revealed prize in DuoBaoFragment's jiangPinList. The detail
 * url puts the item's product id in place of "10465" in openedDetailUrl, and the period number,
 * period id and a status of 0 go along as extras.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Intent;
import android.view.View;

import com.example.ygj.myapplication.activity.OpenedDetailActivity;
import com.example.ygj.myapplication.utils.ApiUrls;

class OpenDetailClickListener implements View.OnClickListener {

    final DuoBaoFragment fragment;
    /**
     * position is fixed when the listener is created, so jiangPinList must still hold that index at
     * click time.
     */
    final int position;

    OpenDetailClickListener(DuoBaoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Example: product id 2001 turns the "10465" in the template into "2001".
        String openedUrl = ApiUrls.openedDetailUrl.replace("10465", fragment.jiangPinList.get(position).getProductId() + "");
        Intent intent = new Intent(fragment.getActivity(), OpenedDetailActivity.class);
        intent.putExtra("url", openedUrl);
        intent.putExtra("productPeriod", fragment.jiangPinList.get(position).getProductPeriod());
        intent.putExtra("periodId", fragment.jiangPinList.get(position).getSpellbuyProductId());
        intent.putExtra("status", 0);
        fragment.startActivity(intent);
    }
}
