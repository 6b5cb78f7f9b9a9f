/*
 * Opens DetailActivity for a product row, passing its name, image URL, id, total price, bought
 * count and single price in a bundle stored under the extra key data.
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.ygj.myapplication.bean.FenLeiInBean;

class OpenDetailListener implements View.OnClickListener {
    final FengLeiItemAdapter adapter;
    final FenLeiInBean.ListBean bean;
    final String picUrl;
    final int productPrice;
    final int currentBuyCount;

    OpenDetailListener(FengLeiItemAdapter itemAdapter, FenLeiInBean.ListBean bean, String picUrl, int productPrice, int currentBuyCount) {
        this.adapter = itemAdapter;
        this.bean = bean;
        this.picUrl = picUrl;
        this.productPrice = productPrice;
        this.currentBuyCount = currentBuyCount;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("productName", bean.getProductName());
        bundle.putString("imageUrl", picUrl);
        // The product id is sent as a string while price and counts are ints, so the receiver must
        // read each key with the matching type.
        bundle.putString("productId", bean.getProductId() + "");
        bundle.putInt("total", productPrice);
        bundle.putInt("currentBuy", currentBuyCount);
        bundle.putInt("singlePrice", bean.getSinglePrice());
        intent.putExtra("data", bundle);
        adapter.activity.startActivity(intent);
    }
}
