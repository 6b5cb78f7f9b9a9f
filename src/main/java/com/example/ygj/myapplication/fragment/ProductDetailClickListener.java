/*
 * Opens DetailActivity for a tapped product card, packing the card's values into one Bundle sent
 * as the "data" extra. The id goes in as a string.
 */
package com.example.ygj.myapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.ygj.myapplication.activity.DetailActivity;
import com.example.ygj.myapplication.bean.ViewPagerBean;

class ProductDetailClickListener implements View.OnClickListener {
    final PagerItemAdapter adapter;
    final ViewPagerBean.ListBean bean;
    final String imageUrl;
    /**
     * total, currentBuy and imageUrl are fixed at bind time. The name, id and single price are
     * read from the bean when the card is clicked.
     */
    final int total;
    final int currentBuy;

    ProductDetailClickListener(PagerItemAdapter adapter, ViewPagerBean.ListBean bean,
                               String imageUrl, int total, int currentBuy) {
        this.adapter = adapter;
        this.bean = bean;
        this.imageUrl = imageUrl;
        this.total = total;
        this.currentBuy = currentBuy;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), DetailActivity.class);
        Bundle dataBundle = new Bundle();
        dataBundle.putString("productName", bean.getProductName());
        dataBundle.putString("imageUrl", imageUrl);
        dataBundle.putString("productId", bean.getProductId() + "");
        dataBundle.putInt("total", total);
        dataBundle.putInt("currentBuy", currentBuy);
        dataBundle.putInt("singlePrice",bean.getSinglePrice());
        intent.putExtra("data", dataBundle);
        adapter.fragment.startActivity(intent);
    }
}
