/*
 * Adds a product to the cart when its join button is pressed, choosing the quantity from the
 * product's single price and how many units remain. It then plays the fly-to-cart animation from
 * the row image to the cart counter. Price and bought count are the values captured when the row
 * was bound, not reread at click time.
 */
package com.example.ygj.myapplication.activity;

import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.example.ygj.myapplication.bean.FenLeiInBean;

class JoinClickListener implements View.OnClickListener {
    final FengLeiItemAdapter adapter;
    final FenLeiInBean.ListBean bean;
    /**
     * Total price and bought count from bind time; their difference is the remaining quantity
     * passed to the cart.
     */
    final int productPrice;
    final int currentBuyCount;
    final String picUrl;
    final NetworkImageView networkImageView;

    JoinClickListener(FengLeiItemAdapter itemAdapter, FenLeiInBean.ListBean bean, int productPrice, int currentBuyCount, String picUrl, NetworkImageView networkImageView) {
        this.adapter = itemAdapter;
        this.bean = bean;
        this.productPrice = productPrice;
        this.currentBuyCount = currentBuyCount;
        this.picUrl = picUrl;
        this.networkImageView = networkImageView;
    }

    @Override
    public void onClick(View v) {
        // Ten-unit products add ten at a time and one-unit products add five, but never more than
        // remain: with price 100 and 95 bought, a ten-unit product adds 5 rather than 10.
        if (bean.getSinglePrice() == 10 &&
                (productPrice - currentBuyCount) >= 10) {
            adapter.activity.cartManager.addItem(bean.getProductName(), 10,
                    picUrl, productPrice, productPrice - currentBuyCount, bean.getProductId(),
                    bean.getSinglePrice());
        } else if (bean.getSinglePrice() == 10 &&
                (productPrice - currentBuyCount) < 10) {
            adapter.activity.cartManager.addItem(bean.getProductName(),
                    (productPrice - currentBuyCount),
                    picUrl, productPrice, productPrice - currentBuyCount,
                    bean.getProductId(), bean.getSinglePrice());
        } else if (bean.getSinglePrice() == 1 &&
                (productPrice - currentBuyCount) >= 5) {
            adapter.activity.cartManager.addItem(bean.getProductName(), 5,
                    picUrl, productPrice, productPrice - currentBuyCount, bean.getProductId(),
                    bean.getSinglePrice());
        } else if (bean.getSinglePrice() == 1 &&
                (productPrice - currentBuyCount) < 5) {
            adapter.activity.cartManager.addItem(bean.getProductName(),
                    (productPrice - currentBuyCount),
                    picUrl, productPrice, productPrice - currentBuyCount,
                    bean.getProductId(), bean.getSinglePrice());
        }

        // The animated image size matches the row image, one sixth of the screen width per side.
        adapter.activity.flyHelper.animateToCart(this.networkImageView, adapter.activity.cartCount, adapter.activity,
                adapter.activity.screenWidth/6, adapter.activity.screenWidth/6);
    }
}
