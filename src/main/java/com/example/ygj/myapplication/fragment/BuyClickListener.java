/*
 * Handles a card's cart button: it plays the fly-to-cart animation, then adds a batch of the
 * product to the ShopCarDatabase. The batch is 10 for items priced 10 and 5 for items priced 1,
 * cut down to what is left when fewer remain.
 */
package com.example.ygj.myapplication.fragment;

import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.example.ygj.myapplication.bean.ViewPagerBean;
import com.example.ygj.myapplication.database.ShopCarDatabase;

class BuyClickListener implements View.OnClickListener {

    final PagerItemAdapter adapter;
    final NetworkImageView image;
    final ViewPagerBean.ListBean bean;
    /**
     * total is the product price and currentBuy is the count already bought, both captured when
     * the card was bound.
     */
    final int total;
    final int currentBuy;
    final String imageUrl;

    BuyClickListener(PagerItemAdapter adapter, NetworkImageView networkImageView,
                     ViewPagerBean.ListBean bean, int total, int currentBuy, String imageUrl) {
        this.adapter = adapter;
        this.image = networkImageView;
        this.total = total;
        this.currentBuy = currentBuy;
        this.imageUrl = imageUrl;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.animateToCart(image);
        ShopCarDatabase database = ShopCarDatabase.getInstance(adapter.fragment.getActivity());
        // Example: total 100 and currentBuy 95 leave 5, so a price-10 item adds 5 rather than 10,
        // and the remaining 5 is passed as well. A price other than 1 or 10 adds nothing, though
        // the animation still runs.
        if ((bean.getSinglePrice() == 10) && (total - currentBuy >= 10)) {
            database.addItem(bean.getProductName(), 10, imageUrl, total, total - currentBuy, bean.getProductId(), bean.getSinglePrice());
        } else if (bean.getSinglePrice() == 10 && (total - currentBuy) < 10) {
            database.addItem(bean.getProductName(), total - currentBuy, imageUrl, total, total - currentBuy, bean.getProductId(), bean.getSinglePrice());
        } else if (bean.getSinglePrice() == 1 && (total - currentBuy >= 5)) {
            database.addItem(bean.getProductName(), 5, imageUrl, total, total - currentBuy, bean.getProductId(), bean.getSinglePrice());
        } else if (bean.getSinglePrice() == 1 && (total - currentBuy) < 5) {
            database.addItem(bean.getProductName(), total - currentBuy, imageUrl, total, total - currentBuy, bean.getProductId(), bean.getSinglePrice());
        }
    }
}
