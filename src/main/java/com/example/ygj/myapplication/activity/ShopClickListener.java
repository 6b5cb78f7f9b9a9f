/*
 * Cart-icon handler for a product cell. It starts DisplayActivity's fly-to-cart animation from the
 * product image, then adds the product to the ShopCarDatabase singleton. The quantity added
 * depends on the single price and on how many purchases remain, computed as price minus
 * currentCount. Here price holds the product's total needed count, passed in by ProductAdapter.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.example.ygj.myapplication.bean.FenLeiInBean;
import com.example.ygj.myapplication.database.ShopCarDatabase;

class ShopClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final NetworkImageView view;
    final FenLeiInBean.ListBean bean;
    final int price;
    final int currentCount;
    final String imageUrl;

    ShopClickListener(ProductAdapter adapter, NetworkImageView view, FenLeiInBean.ListBean bean, int price, int currentCount, String imageUrl) {
        this.adapter = adapter;
        this.view = view;
        this.bean = bean;
        this.price = price;
        this.currentCount = currentCount;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View view1) {
        // The animation runs on every tap, even when no branch below adds anything.
        adapter.activity.flyToCart(view);
        ShopCarDatabase db = ShopCarDatabase.getInstance(adapter.activity);
        //单价等于10元，剩余人次多余10次
        if (bean.getSinglePrice() == 10 && (price - currentCount) >= 10) {
            db.addItem(bean.getProductName(), 10, imageUrl, price, price - currentCount, bean.getProductId(), bean.getSinglePrice());
            //单价等于10元，剩余人次少于10次
        } else if (bean.getSinglePrice() == 10 && (price - currentCount) < 10) {
            db.addItem(bean.getProductName(), (price - currentCount), imageUrl, price, price - currentCount, bean.getProductId(), bean.getSinglePrice());
            //金额等于1元，剩余人次多余5次
        } else if (bean.getSinglePrice() == 1 && (price - currentCount) >= 5) {
            db.addItem(bean.getProductName(), 5, imageUrl, price, price - currentCount, bean.getProductId(), bean.getSinglePrice());
            //金额等于1元，剩余人次少于5次
        } else if (bean.getSinglePrice() == 1 && (price - currentCount) < 5) {
            db.addItem(bean.getProductName(), (price - currentCount), imageUrl, price, price - currentCount, bean.getProductId(), bean.getSinglePrice());
        }
    }
}
