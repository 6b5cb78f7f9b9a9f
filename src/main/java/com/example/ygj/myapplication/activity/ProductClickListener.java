/*
 * Opens DetailActivity for one product when its cell is tapped. It carries the product name, image
 * URL, id, total, current buy count and single price in a Bundle under the "data" extra. The id is
 * stored as a string, which DetailRefreshListener and DetailTabListener later read with
 * getString("productId").
 */
package com.example.ygj.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.ygj.myapplication.bean.FenLeiInBean;

class ProductClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final FenLeiInBean.ListBean bean;
    final String imageUrl;
    final int total;
    final int currentBuy;

    ProductClickListener(ProductAdapter adapter, FenLeiInBean.ListBean bean, String imageUrl, int total, int currentBuy) {
        this.adapter = adapter;
        this.bean = bean;
        this.imageUrl = imageUrl;
        this.total = total;
        this.currentBuy = currentBuy;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("productName", bean.getProductName());
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("productId", bean.getProductId() + "");
        bundle.putInt("total", total);
        bundle.putInt("currentBuy", currentBuy);
        bundle.putInt("singlePrice", bean.getSinglePrice());
        intent.putExtra("data", bundle);
        // The owning DisplayActivity, reached through the adapter, is used both as the intent's
        // context and to start the screen.
        adapter.activity.startActivity(intent);
    }
}
